// Stand-in for a Play services internal; only library branches use it.
package app.apimanager;

/** Holder of one connected client in the API manager. */
public class ApiClientHolder {
    public void onConnectionFailed(app.availability.ConnectionStatus status, Exception cause) {
    }
}
