// Stand-in for a Play services internal; only library branches use it.
package app.brain.training;

/** Failure to store the app set ID's last used time. */
public class AppSetException extends Exception {
    public AppSetException(String message) {
        super(message);
    }
}
