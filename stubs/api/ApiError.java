// Stand-in for the Play services ApiException under the name api.ApiError: a failed call and its status code.
package api;

public class ApiError extends Exception {
    public final Code status;

    public ApiError(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.status = new Code(statusCode);
    }

    /** The status of the failed call. */
    public static final class Code {
        public final int code;

        Code(int code) {
            this.code = code;
        }
    }
}
