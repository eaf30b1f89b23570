// Stand-in for the Play services sign-in defaults holder under the name app.forms.SubmitRequest.
package app.forms;

public final class SubmitRequest {
    public static final app.shared.Defaults defaults = new app.shared.Defaults();
}
