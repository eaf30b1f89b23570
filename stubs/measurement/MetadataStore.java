// Stand-in for a Play services measurement internal (upload metadata store); no app path reaches it.
package measurement;

public class MetadataStore {
    public MetadataStore(UploadController controller) {}

    public void initialize() {}
}
