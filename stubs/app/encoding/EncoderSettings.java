// Stand-in for a Firebase internal; only library branches use it.
package app.encoding;

import java.util.HashMap;
import java.util.Map;

/** JSON data-encoder settings: encoders by type, the fallback and the null-value rule. */
public class EncoderSettings {
    public Map objectEncoders = new HashMap();
    public Map valueEncoders = new HashMap();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
