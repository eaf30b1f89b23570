/*
 * All methods lock the tracker, so the two collections change together. close succeeds only for a
 * name that has a latch and is not yet closing; it then marks the name closing and returns a task
 * already completed with null. removeAndRelease finishes the close by dropping both entries and
 * counting the latch down, which wakes any thread waiting on it, such as a WaitForLatchTask.
 */
package app.ads;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

import tasks.Task;

/**
 * Keeps a latch for each open name and the set of names being closed;
 * the latch of a name is released when its closing finishes.
 */
@SuppressWarnings("unchecked")
public final class CloseTracker {
    
    public static final CloseTracker INSTANCE = new CloseTracker();
    /**
     * Maps a name to its CountDownLatch; a name present here counts as pending.
     */
    public final HashMap latches;
    public final HashSet closing;
    
    /**
     * Static, so it works with any tracker; for a name without a latch it only removes the closing
     * mark.
     */
    public static void removeAndRelease(final CloseTracker closeTracker, final String s) {
        synchronized (closeTracker) {
            closeTracker.closing.remove(s);
            final CountDownLatch countDownLatch = (CountDownLatch) closeTracker.latches.remove(s);
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }
    
    public CloseTracker() {
        this.latches = new HashMap();
        this.closing = new HashSet();
    }
    
    public final synchronized boolean isClosing(final String s) {
        return this.closing.contains(s);
    }
    
    public final synchronized boolean isPending(final String s) {
        return this.latches.containsKey(s);
    }
    
    /**
     * Both failure cases return a task already set with an IllegalStateException instead of
     * throwing.
     */
    public final synchronized Task close(final String s) {
        final Task task = new Task();
        if (!this.isPending(s)) {
            task.setException(new IllegalStateException(com.google.android.gms.internal.drive.I_2.j(s, " is already closed!")));
            return task;
        }
        if (this.isClosing(s)) {
            task.setException(new IllegalStateException(com.google.android.gms.internal.drive.I_2.j(s, " is current closing!")));
            return task;
        }
        // Java monitors are re-entrant, so this nested block just re-acquires the lock the method
        // already holds.
        synchronized (this) {
            this.closing.add(s);
        }
        task.setResult(null);
        return task;
    }
}
