/*
 * Supplier that returns the same object from every get, and whose equality, hash and text all
 * derive from that object.
 */
package app.util.functional;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Supplier, Serializable {
    public final Object instance;

    public ConstantSupplier(Object instance) {
        this.instance = instance;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ConstantSupplier)) {
            return false;
        } else {
            Object otherInstance = ((ConstantSupplier) other).instance;
            // Null-aware: two suppliers of null are equal, and a null instance never has equals
            // called on it.
            return this.instance == otherInstance || (this.instance != null && this.instance.equals(otherInstance));
        }
    }

    @Override
    public final Object get() {
        return this.instance;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of one element gives 31 plus the instance's hash, or 31 for null.
        return Arrays.hashCode(new Object[]{this.instance});
    }

    @Override
    public final String toString() {
        String instanceText = String.valueOf(this.instance);
        // A capacity of 22 is the 21-character prefix plus the closing parenthesis.
        return (new StringBuilder(22 + instanceText.length())).append("Suppliers.ofInstance(").append(instanceText).append(")").toString();
    }
}
