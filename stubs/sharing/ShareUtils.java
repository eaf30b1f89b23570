// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package sharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Share helpers of the ads debug flow. */
public class ShareUtils {
    /** Opens the uri in a viewer. */
    public static void openUri(Context context, Uri uri) {
        launch(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Starts the intent from any context. */
    public static void launch(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
