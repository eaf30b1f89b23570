// Stand-in for the obfuscated arch-core SafeIterableMap of the invalidation tracker's observers; only library branches use it.
package iteration;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ObserverMap {
    private final Map<Object, Object> entries = new LinkedHashMap<>();

    public MapIterator iterator() {
        return new MapIterator(((Map) entries).entrySet().iterator());
    }
}
