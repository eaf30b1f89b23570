// Stand-in for a Play services internal; only library branches use it.
package app.apimanager;

import android.content.Intent;

/** The lifecycle fragment that starts activities for a result. */
public interface ActivityHost {
    void startForResult(int requestCode, Intent intent);
}
