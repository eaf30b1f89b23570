// Stand-in for the obfuscated recyclerview DefaultItemAnimator.ChangeInfo; only library branches use it.
package recycler;

public final class ChangeEntry {
    public final ItemHolder oldHolder;

    public ChangeEntry(ItemHolder oldHolder) {
        this.oldHolder = oldHolder;
    }
}
