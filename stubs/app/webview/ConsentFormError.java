// Stand-in for an AndroidX WebKit internal; only library branches use it.
package app.webview;

/** A web message: string data (type 0) or an ArrayBuffer (type 1). */
public class ConsentFormError {
    public final int dataType;
    public final String data;
    public final byte[] arrayBuffer;

    public ConsentFormError(String data) {
        this.dataType = 0;
        this.data = data;
        this.arrayBuffer = null;
    }

    public ConsentFormError(byte[] arrayBuffer) {
        this.dataType = 1;
        this.data = null;
        this.arrayBuffer = arrayBuffer;
    }
}
