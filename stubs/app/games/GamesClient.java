// Stand-in for the Play Games client under the name app.games.GamesClient.
package app.games;

import android.app.Activity;

public class GamesClient extends app.api.ApiClient {
    public GamesClient(Activity activity, Object options) {
        super(activity, options);
    }
}
