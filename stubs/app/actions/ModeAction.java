// Stand-in for a User Messaging Platform (consent) internal; only library branches use it.
package app.actions;

/** A consent form action of a given mode. */
public class ModeAction {
    public final int mode;

    public ModeAction(int mode) {
        this.mode = mode;
    }
}
