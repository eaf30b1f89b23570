// Stand-in for a Play services measurement internal (scheduled callback with its owner); no app path reaches it.
package scheduling;

public class ScheduledCallback {
    public Object owner;
}
