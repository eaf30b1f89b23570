// Stand-in for an AndroidX internal; only library branches use it.
package app.view;

import android.content.ClipData;
import android.view.ContentInfo;

/** Content-info compat view over a platform ContentInfo. */
public interface ContentInfoSource {
    ClipData getClip2();

    int getSource2();

    int getFlags2();

    ContentInfo getContentInfo();
}
