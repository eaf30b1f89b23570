// Stand-in for the Play Games Api and its client options under the name gamesapi.GamesApiConfig.
package gamesapi;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GamesApiConfig {
    public static final apis.ApiDescriptor API = new apis.ApiDescriptor("Games.API");

    public static Object optionsFor(GoogleSignInAccount account) {
        return account;
    }
}
