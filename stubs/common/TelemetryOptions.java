// Stand-in for a Play services internal; only library branches use it.
package common;

/** Options of the telemetry logging client. */
public class TelemetryOptions {
    public final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }
}
