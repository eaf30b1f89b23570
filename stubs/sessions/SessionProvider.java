// Stand-in for a Firebase Sessions internal; only library branches use it.
package sessions;

/** Provider of the current session. */
public interface SessionProvider {
}
