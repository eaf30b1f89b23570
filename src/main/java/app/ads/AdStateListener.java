/*
 * Receives ad outcomes; AdEventAdapter reports dismissal and failure.
 */
package app.ads;

public interface AdStateListener {
    void onAdDismissed();

    void onAdFailed();

    void onAdLoaded();
}
