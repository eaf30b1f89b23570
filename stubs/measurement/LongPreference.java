// Stand-in for a Play services measurement internal (long-valued preference); no app path reaches it.
package measurement;

public class LongPreference {
    private long value;

    public long get() { return value; }

    public void set(long value) { this.value = value; }
}
