// Stand-in for a Play services internal; only library branches use it.
package common;

import java.util.List;

/** A batch of telemetry method calls. */
public class TelemetryRecord {
    public final int version;
    public final List calls;

    public TelemetryRecord(int version, List calls) {
        this.version = version;
        this.calls = calls;
    }
}
