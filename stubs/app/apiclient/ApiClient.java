// Stand-in for a Play services internal; only library branches use it.
package app.apiclient;

import java.util.Collections;
import java.util.Set;

/** A Play services API client. */
public class ApiClient {
    public boolean requiresSignIn() {
        return false;
    }

    public void getRemoteService(app.common.AccountAccessor accessor, Set scopes) {
    }

    public Set getScopes() {
        return Collections.emptySet();
    }

    public void disconnect(String reason) {
    }

    public void disconnect() {
    }
}
