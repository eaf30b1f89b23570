// Stand-in for the obfuscated arch-core SafeIterableMap iterator; only library branches use it.
package iteration;

import java.util.Iterator;
import java.util.Map;

public final class MapIterator implements Iterator<Map.Entry> {
    private final Iterator<Map.Entry> entries;

    public MapIterator(Iterator<Map.Entry> entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry next() {
        return entries.next();
    }
}
