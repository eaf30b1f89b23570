// Stand-in for an androidx.core fonts internal (posts a retrieved typeface to its callback); no app path reaches it.
package runnables;

public class CallbackRunnable implements Runnable {
    public CallbackRunnable(Object callback, int kind, Object value) {}

    @Override
    public void run() {}
}
