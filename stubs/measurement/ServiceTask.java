// Stand-in for a Play services measurement internal (task run on the measurement worker); no app path reaches it.
package measurement;

public class ServiceTask implements Runnable {
    public ServiceTask(ServiceClient client, int kind) {}

    @Override
    public void run() {}
}
