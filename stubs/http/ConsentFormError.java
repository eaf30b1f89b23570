// Stand-in for a Firebase internal; only library branches use it.
package http;

/** An HTTP response: status code and body. */
public class ConsentFormError {
    public final int code;
    public final String body;

    public ConsentFormError(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
