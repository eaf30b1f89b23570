// Stand-in for a User Messaging Platform internal (consent form shown in a web view); no app path reaches it.
package consent;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ConsentFormImpl {
    public final AtomicBoolean showing = new AtomicBoolean();
    public Boolean privacyOptionsLoading;
    public FormWebView webView;
    public android.app.Application application;
    public final AtomicReference lifecycleCallbacks = new AtomicReference();
    public final ActivityHolder activityHolder = new ActivityHolder();
    public final AtomicReference dismissListener = new AtomicReference();
    public android.app.Dialog dialog;

    public static class FormWebView extends android.webkit.WebView {
        public Object client;
        public android.os.Handler postHandler;

        public FormWebView(android.content.Context context) { super(context); }

        public void sendEvent(String name, String args) {}
    }

    public static class ActivityHolder {
        public android.app.Activity activity;
    }
}
