// Stand-in for a Play services internal; only library branches use it.
package options;

import java.util.concurrent.Executor;

/** Options of a Play services client; executor runs its callbacks. */
public class ClientOptions {
    public Executor executor;
}
