// Stand-in for a Firebase measurement internal; only library branches use it.
package app.measurement;

/** Measurement service helper: holds the service context. */
public class ServiceHelper {
    public ServiceContext context = new ServiceContext();
    public ServiceContext serviceContext = context;
    private static ServiceHelper instance;

    /** The one helper of the process; the other arguments are unused here. */
    public static synchronized ServiceHelper getInstance(android.content.Context context, Object options, Long startTime) {
        if (instance == null) instance = new ServiceHelper();
        return instance;
    }

    public static void checkInitialized(ServiceContext context) {
        if (context == null) throw new IllegalStateException("Component not created");
    }

    public static void checkReady(ServiceContext context) {
        checkInitialized(context);
    }
}
