// Stand-in for a Google datatransport internal (upload destination).
package destinations;

public class Destination {
    public static final Destination legacy = new Destination();
}
