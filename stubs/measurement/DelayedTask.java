// Stand-in for a Play services measurement internal (delayed runnable); no app path reaches it.
package measurement;

public class DelayedTask {
    public void schedule(long delayMillis) {}

    public void cancel() {}
}
