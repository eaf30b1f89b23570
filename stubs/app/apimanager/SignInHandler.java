// Stand-in for a Play services internal; only library branches use it.
package app.apimanager;

import java.util.Set;

/** Sign-in coordinator of a client connection. */
public class SignInHandler {
    public ClientConnection connection;
    public app.apiclient.ApiClient signInClient;
    public Set scopes;
}
