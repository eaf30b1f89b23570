// Stand-in for a Firebase internal; only library branches use it.
package platform;

/** A Firebase app instance. */
public class AppInstance {
}
