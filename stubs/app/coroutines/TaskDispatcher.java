// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.coroutines;

/** A coroutine dispatcher. */
public class TaskDispatcher {
    public boolean isDispatchNeeded(Object context) {
        return true;
    }

    public void dispatch(Object context, Runnable block) {
        block.run();
    }
}
