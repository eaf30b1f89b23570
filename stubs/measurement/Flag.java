// Stand-in for a Play services measurement internal (configuration flag); every flag reads 0.
package measurement;

public class Flag {
    public Object get(Object override) { return 0L; }
}
