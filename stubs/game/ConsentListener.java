// Stand-in for the User Messaging Platform OnConsentFormDismissedListener.
package game;

public interface ConsentListener {
    void onDismissed(consent.ConsentError error);
}
