// Stand-in for a Play services measurement internal (measurement utilities); no app path reaches it.
package measurement;

public class MeasurementUtils {
    public int getServiceVersion() { return 0; }

    public boolean shouldUploadImmediately(String packageName, Object overrides) { return false; }

    public void checkOnWorkerThread() {}

    public long getTriggerEligibility() { return 0L; }
}
