// Stand-in for a Firebase measurement internal; only library branches use it.
package app.measurement;

/** Registers trigger URIs one at a time on the measurement worker thread. */
public class TriggerRegistrar {
    public boolean registering;
    public int state;
    public Object host;

    public void checkOnWorkerThread() {
    }

    public void registerNextTrigger() {
    }
}
