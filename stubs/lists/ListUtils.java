// Stand-in for the Kotlin standard library helper that adds several elements to a collection.
package lists;

import java.util.Collection;
import java.util.Collections;

public final class ListUtils {
    @SafeVarargs
    public static <T> boolean addAll(Collection<? super T> collection, T... elements) {
        return Collections.addAll(collection, elements);
    }
}
