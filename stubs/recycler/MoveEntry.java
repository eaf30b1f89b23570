// Stand-in for the obfuscated recyclerview DefaultItemAnimator.MoveInfo; only library branches use it.
package recycler;

public final class MoveEntry {
    public final ItemHolder holder;

    public MoveEntry(ItemHolder holder) {
        this.holder = holder;
    }
}
