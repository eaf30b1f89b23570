// Stand-in for a Google datatransport internal; only library branches use it.
package transport;

/** A transport context: backend, priority and extras. */
public class UploadContext {
    public String backendName;
    public priorities.UploadPriority priority = priorities.UploadPriority.DEFAULT;
    public byte[] extras;

    @Override
    public String toString() {
        return "TransportContext(" + backendName + ", " + priority + ")";
    }
}
