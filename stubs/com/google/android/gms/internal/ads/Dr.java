// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

/** Appends click signals to a URL. */
public class Dr {
    public Uri a(Uri uri, Context context, WebView view, Object activity) throws q5 {
        return uri;
    }
}
