// Stand-in for a Play services internal; only library branches use it.
package app.apimanager;

/** Key of a client in the API manager. */
public class ClientKey {
}
