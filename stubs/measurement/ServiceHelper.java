// Stand-in for a Play services measurement internal (measurement runtime); no app path reaches it.
package measurement;

public class ServiceHelper {
    public android.content.Context context;
    public WorkerScheduler scheduler;
    public ServiceContext logger;
    public PersistedState persistedState;
    public MeasurementConfig config;
    public EventModule eventModule;
    public MeasurementUtils utils;
    public DelayedTask uploadService;
    public Object clock;

    public static void ensureReady(Object component) {}

    public static void ensureReadyStore(Object component) {}

    public static void ensureReadyModule(Object component) {}

    public static void ensureNotNull(Object component) {}

    public ServiceClient serviceClient() { return null; }
}
