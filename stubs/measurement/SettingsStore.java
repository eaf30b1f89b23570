// Stand-in for a Play services measurement internal (settings store); no app path reaches it.
package measurement;

public class SettingsStore {
    public SettingsStore(UploadController controller, int kind) {}

    public void initialize() {}
}
