// Stand-in for the obfuscated recyclerview runner of one batch of moves (0), changes (1) or additions (2); only library branches use it.
package recycler;

import java.util.ArrayList;

public final class PendingAnimationRunner implements Runnable {
    private final PendingAnimator animator;
    private final ArrayList batch;
    private final int kind;

    public PendingAnimationRunner(PendingAnimator animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    /** Ends the batch: its entries leave the running list. */
    @Override
    public void run() {
        ArrayList running = kind == 0 ? animator.movesList : kind == 1 ? animator.changesList : animator.additionsList;
        batch.clear();
        running.remove(batch);
    }
}
