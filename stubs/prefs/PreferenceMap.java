// Stand-in for a Firebase Sessions internal; only library branches use it.
package prefs;

import java.util.LinkedHashMap;
import java.util.Map;

/** DataStore preferences: the values by key. */
public class PreferenceMap {
    public final Map map = new LinkedHashMap();
}
