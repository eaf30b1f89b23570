// Stand-in for a Play services internal; only library branches use it.
package app.remote;

/** A remote call run against a connected client, completing the given result. */
public interface ClientCall {
    void accept(Object client, Object result);
}
