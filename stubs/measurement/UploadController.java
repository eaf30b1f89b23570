// Stand-in for a Play services measurement internal (upload controller); no app path reaches it.
package measurement;

public class UploadController {
    public ConnectionWatcher connectionWatcher;
    public MeasurementDatabase database;
    public AppContextHolder appContext;
    public UploadState uploadState;
    public MetadataStore metadataStore;
    public SettingsStore settingsStore;
    public SessionStore sessionStore;
    public support.UploadScheduler uploadScheduler;
    public int componentsInitialized;
    public int componentsExpected;
    public final java.util.concurrent.atomic.AtomicBoolean fullyInitialized = new java.util.concurrent.atomic.AtomicBoolean();

    public static void ensureComponentReady(MeasurementDatabase database) {}

    public void scheduleUploads() {}

    public WorkerScheduler worker() { return null; }

    public MeasurementConfig config() { return null; }

    public ServiceContext logger() { return null; }

    public Object clock() { return null; }
}
