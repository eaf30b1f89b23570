// Stand-in for a Firebase Sessions internal; only library branches use it.
package sessions;

/** Sessions provider: supplies the repository. */
public class SessionProviderImpl implements SessionProvider {
    public lazy.ValueProvider repositoryProvider;
}
