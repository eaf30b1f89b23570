/*
 * Handles a silent sign-in task for a BaseGameActivity. Success stores the account, builds the
 * leaderboard client, registers the account and sends a games request answered through a
 * MultiHandler. Failure refreshes the account and, when Google_play allows it and a network is up,
 * starts interactive sign-in. onSuccess launches a returned Intent.
 */
package app.base;

import app.requests.RequestBuilder;

import app.checks.AdAssertions;

import app.accounts.AccountHelper;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.api.ApiClient;
import app.dispatch.MultiHandler;
import app.games.GamesClient;
import app.games.GamesFeatures;
import app.tasks.CompleteListener;
import app.tasks.SuccessListener;
import app.tasks.Task;

public final class SilentSignInHandler implements SuccessListener, CompleteListener {
    public final BaseGameActivity activity;
    public SilentSignInHandler(BaseGameActivity activity) { this.activity = activity; }

    @Override
    public final void onComplete(Task task) {
        BaseGameActivity activity = this.activity;
        if (task.isSuccessful()) {
            GoogleSignInAccount signedInAccount = (GoogleSignInAccount) task.getResult();
            activity.account = signedInAccount;
            Object holder = AccountHelper.holder;
            // The check throws if the task succeeded with a null account, before any client is
            // built from it.
            AdAssertions.checkNotNull(signedInAccount, "GoogleSignInAccount must not be null");
            activity.leaderboardClient = new GamesClient(activity, AccountHelper.wrap(signedInAccount));
            AccountHelper.register(activity, signedInAccount);
            new GamesClient(activity, AccountHelper.wrap(signedInAccount));
            ApiClient client = new GamesClient(activity, AccountHelper.wrap(signedInAccount));
            RequestBuilder builder = RequestBuilder.create();
            builder.features = GamesFeatures.DEFAULT;
            // The request carries the default feature set and method key 6641, and its task's
            // listener is MultiHandler mode 18.
            builder.methodKey = 6641;
            client.execute(0, builder.build()).addListener(new MultiHandler(18, activity));
        } else {
            Log.d("SUPER BRAIN GAMES", "signInSilently(): failure", task.getException());
            activity.refreshAccount();
            // A missing key reads as true, so this fallback keeps happening until
            // SignInResultHandler stores false.
            if (activity.prefs.getBoolean("Google_play", true)) {
                ConnectivityManager cmgr = (ConnectivityManager) activity.getSystemService("connectivity");
                NetworkInfo network = cmgr.getNetworkInfo(1);
                // Sign-in starts if network type 1 is connected, else type 0, else the active
                // network; with none connected the method returns.
                if ((network == null || !network.isConnected()) && ((network = cmgr.getNetworkInfo(0)) == null || !network.isConnected()))
                    if ((network = cmgr.getActiveNetworkInfo()) == null || !network.isConnected())
                        return;
                activity.startSignIn();
            }
        }
    }

    @Override
    public final void onSuccess(Object answer) {
        BaseGameActivity activity = this.activity;
        Intent intent = (Intent) answer;
        // The Intent is launched with request code 9004, so its result comes back through the
        // activity's onActivityResult with that code.
        activity.startActivityForResult(intent, 9004);
    }
}
