// Stand-in for an androidx.core fonts internal (posts a typeface failure to its callback); no app path reaches it.
package posting;

public class FailureRunnable implements Runnable {
    public FailureRunnable(Object callback, int code, int kind) {}

    @Override
    public void run() {}
}
