// Stand-in for a User Messaging Platform (consent) internal; only library branches use it.
package app.callbacks;

/** A consent form callback of a given mode. */
public class ModeCallback {
    public final int mode;

    public ModeCallback(int mode) {
        this.mode = mode;
    }
}
