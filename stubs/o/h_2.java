// Stand-in for the obfuscated androidx.browser share-identity helper (API 34); only library branches use it.
package o;

import android.app.ActivityOptions;

public final class h_2 {
    private h_2() {
    }

    /** ActivityOptions.setShareIdentityEnabled. */
    public static void a(ActivityOptions options, boolean enabled) {
        options.setShareIdentityEnabled(enabled);
    }
}
