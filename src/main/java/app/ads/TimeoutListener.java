/*
 * Outcome of AdManager.loadAd: onLoaded on success, onTimeout after 20 seconds.
 */
package app.ads;

public interface TimeoutListener {
    void onTimeout();

    void onLoaded();
}
