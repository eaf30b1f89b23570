// Stand-in for the User Messaging Platform OnConsentFormLoadSuccessListener under the name app.consent.ConsentFormLoadListener.
package app.consent;

public interface ConsentFormLoadListener {
    void onConsentFormLoaded(app.consentform.ConsentForm form);
}
