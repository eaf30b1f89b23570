// Stand-in for a Play services measurement internal (call run on the measurement service); no app path reaches it.
package measurement;

public class ServiceCall implements Runnable {
    public ServiceCall(ServiceClient client, ReviewCounter snapshot, int kind) {}

    @Override
    public void run() {}
}
