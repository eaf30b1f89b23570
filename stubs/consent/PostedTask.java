// Stand-in for a User Messaging Platform internal (task posted to the form web view); no app path reaches it.
package consent;

public class PostedTask implements Runnable {
    public PostedTask(Object component, int kind) {}

    @Override
    public void run() {}
}
