// Stand-in for a Play services internal; only library branches use it.
package app.apimanager;

/** A client's connection state in the API manager. */
public class ClientConnection {
    public Object client;
    public Object manager;
    public Object apiKey;
    public boolean connected;
    public Object accountAccessor;
    public Object scopes;

    public void onSignInFailed(app.availability.ConnectionStatus status) {
    }
}
