// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.signals;

import android.content.Context;
import android.webkit.WebView;

/** Records ad clicks from a web view, appending click signals to the URL. */
public class ClickRecorder {
    public WebView webView;
    public Context context;
    public com.google.android.gms.internal.ads.Dr alternateAppender;
    public com.google.android.gms.internal.ads.Dr signalAppender;
    public ClickHandler clickHandler;

    public interface ClickHandler {
        void handleClick(String url, Object a, Object b, Object c);
    }
}
