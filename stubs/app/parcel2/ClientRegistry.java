// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.parcel2;

import org.json.JSONObject;
import java.util.Map;

/** Registry of ads client utilities. */
public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();
    public final Utils utils = new Utils();

    public static final class Utils {
        public JSONObject toJson(Object value) {
            return value instanceof Map ? new JSONObject((Map) value) : new JSONObject();
        }
    }
}
