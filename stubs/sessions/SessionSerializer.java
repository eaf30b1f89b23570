// Stand-in for a Firebase Sessions internal; only library branches use it.
package sessions;

/** Serializer of session data. */
public interface SessionSerializer {
}
