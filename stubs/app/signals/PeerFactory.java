// Stand-in for an AndroidX WebKit internal; only library branches use it.
package app.signals;

import java.util.concurrent.Callable;

/** Creates the app-side peer of a boundary object. */
public class PeerFactory implements Callable {
    public final int kind;
    public final Object boundary;

    public PeerFactory(int kind, Object boundary) {
        this.kind = kind;
        this.boundary = boundary;
    }

    @Override
    public Object call() {
        return new app.webview.compat.ReplyProxyPeer(boundary);
    }
}
