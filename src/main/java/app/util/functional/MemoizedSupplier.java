/*
 * Supplier that calls its delegate once on the first get and returns the cached result afterwards,
 * using double-checked locking. The volatile flag is written after value, so a thread that sees it
 * true also sees the value. Both fields are transient, so a deserialized copy calls the delegate
 * again.
 */
package app.util.functional;

import com.google.android.gms.internal.measurement.v2_2;

import java.io.Serializable;

public final class MemoizedSupplier implements Supplier, Serializable {
    public final v2_2 delegate;
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizedSupplier(v2_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized(this) {
                if (!this.initialized) {
                    // Only the first thread to take the lock calls the delegate; a null result is
                    // cached like any other.
                    Object result = this.delegate.get();
                    this.value = result;
                    this.initialized = true;
                    return result;
                }
            }
        }

        return this.value;
    }

    @Override
    public final String toString() {
        Object description;
        if (this.initialized) {
            String valueText = String.valueOf(this.value);
            description = (new StringBuilder(25 + valueText.length())).append("<supplier that returned ").append(valueText).append(">").toString();
        } else {
            // Before the first get the text shows the delegate; afterwards it shows the cached
            // value.
            description = this.delegate;
        }

        String descriptionText = String.valueOf(description);
        return (new StringBuilder(19 + descriptionText.length())).append("Suppliers.memoize(").append(descriptionText).append(")").toString();
    }
}
