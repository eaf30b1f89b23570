// Stand-in for the User Messaging Platform OnConsentFormDismissedListener under the name listeners.ConsentDismissListener.
package listeners;

public interface ConsentDismissListener {
    void onDismissed(errors.ConsentFormError error);
}
