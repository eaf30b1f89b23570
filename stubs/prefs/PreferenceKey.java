// Stand-in for a Firebase Sessions internal; only library branches use it.
package prefs;

/** A DataStore preferences key. */
public class PreferenceKey {
    public final String name;

    public PreferenceKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PreferenceKey && name.equals(((PreferenceKey) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
