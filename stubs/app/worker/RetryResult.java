// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.worker;

/** The worker result "retry". */
public class RetryResult {
}
