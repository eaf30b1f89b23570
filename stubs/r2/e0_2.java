// Stand-in for a Google Mobile Ads SDK internal (shared preferences holder); no app path reaches it.
package r2;

public class e0_2 {
    public android.content.SharedPreferences t() { return null; }
}
