// Stand-in for a Play services internal; only library branches use it.
package app.signin;

/** Response of a sign-in: status and the resolved account. */
public class SignInResponse {
    public app.availability.ConnectionStatus status;
    public app.common.ResolveAccountResult accountResult;
}
