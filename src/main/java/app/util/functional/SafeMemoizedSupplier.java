/*
 * Supplier that calls its delegate once, caches the result and then drops the delegate. No
 * constructor is declared, so delegate must be assigned before the first get, or requireNonNull
 * throws NullPointerException. The volatile initialized flag is written after value, so readers
 * that see it true also see value.
 */
package app.util.functional;

import com.google.android.gms.internal.measurement.v2_2;

import java.util.Objects;

public final class SafeMemoizedSupplier implements Supplier {
    public volatile v2_2 delegate;
    public volatile boolean initialized;
    public Object value;

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized(this) {
                if (!this.initialized) {
                    // The volatile delegate is read once into a local, so the null check and the
                    // call see the same object.
                    Supplier current = this.delegate;
                    Objects.requireNonNull(current);
                    Object result = current.get();
                    this.value = result;
                    this.initialized = true;
                    // The delegate is no longer needed once the value is cached.
                    this.delegate = null;
                    return result;
                }
            }
        }

        return this.value;
    }

    @Override
    public final String toString() {
        // Once get has run the delegate is null, so the text then shows the cached value instead.
        Object description = this.delegate;
        if (description == null) {
            String valueText = String.valueOf(this.value);
            description = (new StringBuilder(25 + valueText.length())).append("<supplier that returned ").append(valueText).append(">").toString();
        }

        String descriptionText = String.valueOf(description);
        return (new StringBuilder(19 + descriptionText.length())).append("Suppliers.memoize(").append(descriptionText).append(")").toString();
    }
}
