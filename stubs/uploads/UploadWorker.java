// Stand-in for a Google datatransport internal; only library branches use it.
package uploads;

/** Uploads transport events. */
public interface UploadWorker {
}
