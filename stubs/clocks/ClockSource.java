// Stand-in for a Google datatransport internal; only library branches use it.
package clocks;

/** A clock (wall or uptime, by kind). */
public class ClockSource {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
