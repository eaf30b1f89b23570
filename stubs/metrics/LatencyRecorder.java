// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package metrics;

/** Records request latencies to its sink. */
public class LatencyRecorder {
    public Sink sink;

    public interface Sink {
        void recordLatency(int event, long millis);

        void recordFailure(int event, long millis, Object a, Object b, String error);
    }
}
