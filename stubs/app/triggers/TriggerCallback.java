// Stand-in for a Firebase measurement internal; only library branches use it.
package app.triggers;

/** Callback of one trigger-URI registration. */
public class TriggerCallback {
    public Object service;
    public Object trigger;

    public void onFailure(Throwable t) {
    }

    public void clearPending() {
    }
}
