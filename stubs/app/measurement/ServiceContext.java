// Stand-in for a Firebase measurement internal; only library branches use it.
package app.measurement;

import android.util.Log;

/** Measurement service context: its loggers. */
public class ServiceContext {
    public final Logger verbose = new Logger();
    public final Logger debugLog = new Logger();

    public static final class Logger {
        public void log(Object value, String message) {
            Log.v("FA", message + ": " + value);
        }

        public void writeValue(Object value, String message) {
            Log.d("FA", message + ": " + value);
        }

        public void write(String message) {
            Log.d("FA", message);
        }
    }
}
