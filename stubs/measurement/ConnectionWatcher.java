// Stand-in for a Play services measurement internal (network connection watcher); no app path reaches it.
package measurement;

public class ConnectionWatcher {
    public ConnectionWatcher(UploadController controller) {}
}
