// Stand-in for androidx.fragment.app.SpecialEffectsController.Operation under its obfuscated name (fragment, final state, cancel).
package androidx.fragment.app;

public class S_2 {
    /** The final state of the fragment's view. */
    public int a;
    /** The fragment. */
    public Fragment c;

    /** cancel. */
    public void a() {
    }
}
