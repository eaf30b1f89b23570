// Stand-in for the kotlinx.coroutines MutableStateFlow (obfuscated as D4.v_2): w updates its state field, n0 is compare-and-set.
package D4;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class v_2 {
    public static final AtomicReferenceFieldUpdater<v_2, Object> w = AtomicReferenceFieldUpdater.newUpdater(v_2.class, Object.class, "state");
    public volatile Object state;

    public v_2(Object initial) { state = initial == null ? E4.g.a : initial; }

    public boolean n0(Object expect, Object update) { return w.compareAndSet(this, expect, update); }
}
