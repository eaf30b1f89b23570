// Stand-in for androidx.fragment.app.FragmentTransaction.Op under its obfuscated name (command, fragment).
package androidx.fragment.app;

public final class N_2 {
    public final int a;
    public final Fragment b;

    public N_2(int cmd, Fragment fragment) {
        this.a = cmd;
        this.b = fragment;
    }
}
