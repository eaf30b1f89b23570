// Stand-in for an AndroidX WebKit internal; only library branches use it.
package app.webview.compat;

/** A WebView feature; none is supported here, as there is no WebView provider. */
public class BaseFeature {
    public final int id;
    public final String name;
    public final String internalName;

    public BaseFeature(int id, String name, String internalName) {
        this.id = id;
        this.name = name;
        this.internalName = internalName;
    }

    public boolean isSupported() {
        return false;
    }
}
