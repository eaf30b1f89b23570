// Stand-in for a Play services measurement internal (upload state); no app path reaches it.
package measurement;

public class UploadState {
    public final LongPreference initTimestamp = new LongPreference();

    public UploadState(UploadController controller) {}

    public void initialize() {}
}
