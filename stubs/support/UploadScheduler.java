// Stand-in for a Play services measurement internal (upload scheduler of the upload controller); no app path reaches it.
package support;

public class UploadScheduler {
    public Object controller;

    public UploadScheduler(measurement.UploadController controller) { this.controller = controller; }
}
