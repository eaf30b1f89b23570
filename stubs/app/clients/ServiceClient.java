// Stand-in for a Play services internal; only library branches use it.
package app.clients;

/** A connected remote service client. */
public interface ServiceClient {
    Object getService();
}
