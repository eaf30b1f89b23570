// Stand-in for a Play services measurement internal (trigger registration task); no app path reaches it.
package measurement;

public class TriggerTask implements Runnable {
    public TriggerTask(EventModule module, int kind) {}

    @Override
    public void run() {}
}
