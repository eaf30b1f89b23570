package app.strings;

/**
 * Starts the StringBuilder that a cell or card key is built in.
 */
public final class KeyStringBuilder {

    private KeyStringBuilder() {
    }

    /** A new builder holding the given start of the key, e.g. the row of a cell. */
    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
