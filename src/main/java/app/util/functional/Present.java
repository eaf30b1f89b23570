/*
 * Non-empty Optional whose equality, hash and text come from the wrapped value.
 */
package app.util.functional;

public final class Present extends Optional {
    public final Object value;

    /**
     * The value must be non-null: equals and hashCode call methods on it and would throw
     * NullPointerException.
     */
    public Present(Object value) {
        this.value = value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Present) {
            Present present = (Present) other;
            return this.value.equals(present.value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A fixed offset is added to the value's hash.
        return 1502476572 + this.value.hashCode();
    }

    @Override
    public final String toString() {
        String valueText = String.valueOf(this.value);
        // A capacity of 13 is the 12-character prefix plus the closing parenthesis.
        return (new StringBuilder(13 + valueText.length())).append("Optional.of(").append(valueText).append(")").toString();
    }
}
