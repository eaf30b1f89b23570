// Stand-in for a Play services measurement internal (logger with one channel per level); no app path reaches it.
package measurement;

public class ServiceContext {
    public ServiceContext debugLog, infoLog, verboseLog, warnLog, errorLog;

    public void log(String message) {}

    public void logValue(Object value, String message) {}

    public void logValues(Object first, Object second, String message) {}
}
