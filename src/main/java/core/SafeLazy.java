/*
 * Lazily computes a value and publishes it with compare-and-set, so concurrent callers may each
 * run the initializer but all return the first value stored. The field t holds the UNINITIALIZED
 * marker until publication, and the initializer is cleared only after a successful publish.
 */
package core;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeLazy implements Lazy , Serializable {
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "t");
    public volatile kotlin.jvm.functions.Function0 initializer;
    public volatile Object t;

    @Override
    public final Object getValue() {
        Object current = this.t;
        UninitializedValue uninitialized = UninitializedValue.UNINITIALIZED;
        // Fast path: any value other than the marker has already been published and is returned
        // without touching the initializer.
        if(current != uninitialized) {
            return current;
        } else {
            kotlin.jvm.functions.Function0 init = this.initializer;
            // A null initializer means a publish has already cleared it, so the stored field is
            // read directly.
            if(init != null) {
                Object computed = init.invoke();
                AtomicReferenceFieldUpdater updater = valueUpdater;

                // Publish the computed value only while the field is still uninitialized
                do {
                    // If another thread wins the race, the loop ends once the field is no longer
                    // the marker, and that thread's value is returned while this computed one is
                    // discarded.
                    if(updater.compareAndSet(this, uninitialized, computed)) {
                        this.initializer = null;
                        return computed;
                    }
                } while(updater.get(this) == uninitialized);
            }

            return this.t;
        }
    }

    @Override
    public final String toString() {
        return this.t != UninitializedValue.UNINITIALIZED?String.valueOf(this.getValue()):"Lazy value not initialized yet.";
    }
}
