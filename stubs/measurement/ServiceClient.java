// Stand-in for a Play services measurement internal (measurement service client); no app path reaches it.
package measurement;

public class ServiceClient {
    public Object runtime;

    public void handleServiceDisconnected(android.content.ComponentName name) {}

    public void checkOnWorkerThread() {}

    public void checkInitialized() {}

    public boolean usesRemoteService() { return false; }

    public ReviewCounter createSnapshot(boolean full) { return new ReviewCounter(); }

    public void runOnService(ServiceCall call) {}
}
