// Stand-in for a User Messaging Platform internal (error code and message); no app path reaches it.
package consent;

public class ConsentError extends Exception {
    public final int code;

    public ConsentError(int code, String message) { super(message); this.code = code; }

    public ConsentError toFormError() { return this; }

    public ConsentError toError() { return this; }
}
