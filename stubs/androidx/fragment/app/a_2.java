// Stand-in for androidx.fragment.app.BackStackRecord under its obfuscated name: hands its ops on to a real FragmentTransaction of the manager.
package androidx.fragment.app;

public final class a_2 {
    /** The manager the transaction belongs to. */
    public final H p;
    private final FragmentTransaction transaction;

    public a_2(H manager) {
        this.p = manager;
        this.transaction = manager.fm.beginTransaction();
    }

    /** addOp. */
    public void b(N_2 op) {
        switch (op.a) {
            case 6: transaction.detach(op.b); break;
            case 7: transaction.attach(op.b); break;
        }
    }

    /** commit (false) or commitAllowingStateLoss (true). */
    public int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
