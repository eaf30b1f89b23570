// Stand-in for a Play services measurement internal (session store); no app path reaches it.
package measurement;

public class SessionStore {
    public SessionStore(UploadController controller) {}

    public void initialize() {}
}
