// Stand-in for an AndroidX WebKit internal; only library branches use it.
package app.webview.compat;

/** The app-side peer of a WebView JavaScript reply proxy. */
public class ReplyProxyPeer {
    public final Object boundary;

    public ReplyProxyPeer(Object boundary) {
        this.boundary = boundary;
    }
}
