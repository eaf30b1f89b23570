// Stand-in for the kotlinx.coroutines SafeCollector (checks the collecting context); no app path reaches it.
package collectors;

public class CheckedCollector implements streams.ValueCollector {
    public CheckedCollector(streams.ValueCollector collector, kotlin.coroutines.CoroutineContext context) {}

    public void release() {}
}
