// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.signals;

import android.content.SharedPreferences;

/** SharedPreferences-backed store of the signal cache; lock guards the editor. */
public class PreferenceStore {
    public final Object lock = new Object();
    public SharedPreferences.Editor editor;

    public void load() {
    }
}
