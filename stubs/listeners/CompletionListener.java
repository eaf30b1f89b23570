// Stand-in for a UMP internal (listener holding a pending callback under a lock); no app path reaches it.
package listeners;

public class CompletionListener {
    public final Object lock = new Object();
    public Object callback;
}
