// Stand-in for a Play services internal; only library branches use it.
package telemetry;

import android.content.Context;

/** Telemetry logging client; with no Play services to send to, each log completes at once. */
public class TelemetryClient {
    public static final apis.ApiDescriptor API = new apis.ApiDescriptor("ClientTelemetry.API");

    public TelemetryClient(Context context, Object activity, apis.ApiDescriptor api, common.TelemetryOptions options, api.ApiSettings settings) {
    }

    public tasks.Task log(common.TelemetryRecord record) {
        tasks.TaskSource source = new tasks.TaskSource();
        source.setResult(null);
        return source.task;
    }
}
