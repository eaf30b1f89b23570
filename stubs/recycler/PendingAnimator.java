// Stand-in for the obfuscated recyclerview DefaultItemAnimator (its pending and running animation lists); only library branches use it.
package recycler;

import java.util.ArrayList;

public abstract class PendingAnimator extends ItemAnimatorBase {
    public long removeDuration = 120;
    public long moveDuration = 250;
    public long changeDuration = 250;
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList removeAnimations = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
}
