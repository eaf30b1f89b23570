// Stand-in for a Play services internal; only library branches use it.
package app.apimanager;

/** A failed connection of one client. */
public class FailedConnection {
    public app.availability.ConnectionStatus result;
    public int clientId;
}
