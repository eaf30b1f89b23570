// Stand-in for an AndroidX internal; only library branches use it.
package app.fonts;

import android.database.Cursor;
import android.net.Uri;

/** Font provider query wrapper (queries a ContentProviderClient, then closes it). */
public interface FontQueryWrapper {
    Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
