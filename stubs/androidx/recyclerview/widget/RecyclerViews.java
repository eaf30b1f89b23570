// Bridge to a package-private member of the real RecyclerView, for the library branch that R8 had inlined from it (no public API serves it).
package androidx.recyclerview.widget;

public final class RecyclerViews {
    private RecyclerViews() {
    }

    /** RecyclerView.mPostedAnimatorRunner. */
    public static void setPostedAnimatorRunner(RecyclerView view, boolean posted) {
        view.mPostedAnimatorRunner = posted;
    }
}
