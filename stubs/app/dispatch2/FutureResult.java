// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.dispatch2;

/** A future's result. */
public class FutureResult {
}
