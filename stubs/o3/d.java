// Stand-in for a library-internal bounded key map (crash report custom keys); no app path reaches it.
package o3;

public class d {
    public d(int maxEntries) {}
}
