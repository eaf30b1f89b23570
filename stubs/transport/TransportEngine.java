// Stand-in for a Google datatransport internal; only library branches use it.
package transport;

/** Transport runtime: clocks, scheduler and uploader. */
public class TransportEngine {
    public final clocks.ClockSource clock;
    public final timing.UptimeSource uptime;
    public final schedulers.EventScheduler scheduler;
    public final uploads.UploadWorker uploader;
    public final com.google.android.gms.internal.ads.zd setup;

    public TransportEngine(clocks.ClockSource clock, timing.UptimeSource uptime, schedulers.EventScheduler scheduler, uploads.UploadWorker uploader, com.google.android.gms.internal.ads.zd setup) {
        this.clock = clock;
        this.uptime = uptime;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.setup = setup;
    }
}
