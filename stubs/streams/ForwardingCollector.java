// Stand-in for a kotlinx.coroutines internal (collector that transforms values and hands them on); no app path reaches it.
package streams;

public class ForwardingCollector implements ValueCollector {
    public ForwardingCollector(refs.ValueRef ref, ValueCollector downstream, store.Transform transform) {}
}
