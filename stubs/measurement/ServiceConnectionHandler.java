// Stand-in for a Play services measurement internal (service connection handler); no app path reaches it.
package measurement;

public class ServiceConnectionHandler {
    public ServiceClient client;
}
