// Stand-in for the User Messaging Platform FormError under the name errors.ConsentFormError.
package errors;

public class ConsentFormError {
    public final int code;
    public final String message;

    public ConsentFormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
