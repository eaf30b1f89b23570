// Stand-in for a Firebase Sessions internal; only library branches use it.
package sessions;

/** The sessions repository. */
public class SessionRepository {
    public boolean active;

    public void refresh() {
    }
}
