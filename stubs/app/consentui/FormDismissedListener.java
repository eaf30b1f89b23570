// Stand-in for the User Messaging Platform OnConsentFormDismissedListener under the name app.consentui.FormDismissedListener.
package app.consentui;

public interface FormDismissedListener {
    void forwardEvent(app.consent.ConsentFormError error);
}
