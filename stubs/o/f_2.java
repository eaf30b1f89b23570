// Stand-in for the obfuscated androidx.browser ActivityOptions helper (API 23); only library branches use it.
package o;

import android.app.ActivityOptions;

public final class f_2 {
    private f_2() {
    }

    /** ActivityOptions.makeBasic. */
    public static ActivityOptions a() {
        return ActivityOptions.makeBasic();
    }
}
