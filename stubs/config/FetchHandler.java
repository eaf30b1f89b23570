// Stand-in for a Firebase Remote Config internal; only library branches use it.
package config;

/** Remote Config fetch handler. */
public class FetchHandler {
}
