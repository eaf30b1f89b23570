// Stand-in for a Firebase measurement internal; only library branches use it.
package app.measurement;

/** Measurement service helper: holds the service context. */
public class ServiceHelper {
    public ServiceContext context = new ServiceContext();
    public ServiceContext serviceContext = context;

    public static void checkInitialized(ServiceContext context) {
        if (context == null) throw new IllegalStateException("Component not created");
    }

    public static void checkReady(ServiceContext context) {
        checkInitialized(context);
    }
}
