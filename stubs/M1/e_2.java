// Stand-in for the Play services GoogleApiAvailability (obfuscated as M1.e_2): Play services are always available (0).
package M1;

import android.content.Context;

public class e_2 {
    public static final e_2 d = new e_2();

    /** isGooglePlayServicesAvailable */
    public int c(Context context, int minimumVersion) {
        return 0;
    }
}
