// Stand-in for the obfuscated androidx.work.impl.model.Preference (key, long value); only library branches use it.
package S0;

public final class c_2 {
    public final String key;
    public final Long value;

    public c_2(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
