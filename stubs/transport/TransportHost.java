// Stand-in for the Google datatransport runtime (event transport factory); sends nothing.
package transport;

public class TransportHost {
    private static final TransportHost INSTANCE = new TransportHost();

    public static void initialize(android.content.Context context) {}

    public static TransportHost getInstance() { return INSTANCE; }

    public TransportHost newFactory(destinations.Destination destination) { return this; }

    public Object getTransport(String name, encoding.Encoding encoding, Object transformer) { return null; }
}
