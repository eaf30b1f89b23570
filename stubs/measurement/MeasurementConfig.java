// Stand-in for a Play services measurement internal (measurement configuration); no app path reaches it.
package measurement;

public class MeasurementConfig {
    public Object uploadOverrides;
    public AppContextHolder appContext;

    public boolean isEngagementDisabled() { return true; }

    public boolean isFeatureEnabled(String packageName, Flag flag) { return false; }

    public long getLong(String packageName, Flag flag) { return 0L; }
}
