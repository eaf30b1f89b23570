// Stand-in for a Play services internal; only library branches use it.
package com.google.android.gms.common.api;

import android.app.Activity;

/** Activity that launches a connection resolution. */
public class GoogleApiActivity extends Activity {
    public static int t;
}
