// Stand-in for an AndroidX internal; only library branches use it.
package app.content;

import android.net.Uri;
import android.os.Bundle;

/** Content-info compat builder. */
public interface ContentBuilder {
    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);

    ContentPayload build();
}
