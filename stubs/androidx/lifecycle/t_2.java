// Stand-in for androidx.lifecycle.LifecycleRegistry under its obfuscated name: a thin subclass of the real class.
package androidx.lifecycle;

public class t_2 extends LifecycleRegistry {
    public t_2(LifecycleOwner owner) {
        super(owner);
    }
}
