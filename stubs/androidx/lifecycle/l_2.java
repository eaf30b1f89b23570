// Stand-in for androidx.lifecycle.Lifecycle.Event under its obfuscated name: carries the real event.
package androidx.lifecycle;

public final class l_2 {
    public final Lifecycle.Event event;

    public l_2(Lifecycle.Event event) {
        this.event = event;
    }
}
