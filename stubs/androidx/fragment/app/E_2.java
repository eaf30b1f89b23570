// Stand-in for androidx.fragment.app.FragmentManager.LaunchedFragmentInfo under its obfuscated name (who, request code).
package androidx.fragment.app;

public final class E_2 {
    public final String s;
    public final int t;

    public E_2(String who, int requestCode) {
        this.s = who;
        this.t = requestCode;
    }
}
