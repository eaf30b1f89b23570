// Stand-in for a Play services measurement internal (app-went-to-background event); no app path reaches it.
package measurement;

public class BackgroundEvent {
    public scheduling.ScheduledCallback tracker;
    public long elapsedRealtime;
    public long timestampMillis;
}
