// Stand-in for androidx.fragment.app.FragmentActivity.HostCallbacks under its obfuscated name: holds the manager.
package androidx.fragment.app;

public final class r_2 {
    public final H y;

    public r_2(H manager) {
        this.y = manager;
    }
}
