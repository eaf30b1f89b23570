// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package values;

/** A mode value of the graph. */
public class ModeEntry {
    public final int mode;

    public ModeEntry(int mode) {
        this.mode = mode;
    }
}
