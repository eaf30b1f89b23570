// Stand-in for the Play services GoogleSignInClient under the name client.ApiClient.
package client;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class ApiClient extends K1.a_2 {
    public ApiClient(Context context, Activity activity, Object apiOptions, GoogleSignInOptions options, api.ClientHandler settings) {
        super(context, options);
    }
}
