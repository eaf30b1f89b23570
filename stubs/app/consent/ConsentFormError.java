// Stand-in for the User Messaging Platform FormError under the name app.consent.ConsentFormError.
package app.consent;

public class ConsentFormError extends errors.ConsentFormError {
    public ConsentFormError(int code, String message) {
        super(code, message);
    }
}
