/*
 * Handles interactive sign-in and sign-out outcomes for a BaseGameActivity. onActivityResult turns
 * the returned intent into a SignInResult, then either stores the account or, for a nonzero result
 * code, shows the status message and turns Google_play off. onComplete drops the leaderboard
 * client, and onFailure shows an alert.
 */
package app.base;

import app.forms.SubmitRequest;
import app.shared.Defaults;
import app.signin.SignInResult;
import app.tasks.CompleteListener;
import app.tasks.FailureListener;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.tasks.Task;
import evdavik.brain.training.R;

public final class SignInResultHandler implements FailureListener, ActivityResultCallback<ActivityResult>, CompleteListener {
    public final BaseGameActivity activity;
    public SignInResultHandler(BaseGameActivity activity) { this.activity = activity; }

    @Override
    public final void onComplete(Task task) {
        task.isSuccessful();
        BaseGameActivity activity = this.activity;
        activity.leaderboardClient = null;
        activity.showToast(activity.getString(R.string.signed_out_toast_00b7));
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent intent = result.getData();
        Defaults defaults = SubmitRequest.defaults;
        Status internalError = Status.y;
        SignInResult signInResult;
        // There are three cases: no intent yields the fallback Status.y, an intent without an
        // account uses its own status or that fallback, and an intent with an account uses
        // Status.w.
        if (intent == null) {
            signInResult = new SignInResult(null, internalError);
        } else {
            Status extraStatus = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount extraAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            if (extraAccount == null) {
                signInResult = new SignInResult(null, extraStatus != null ? extraStatus : internalError);
            } else {
                signInResult = new SignInResult(extraAccount, Status.w);
            }
        }

        Status status = signInResult.status;
        BaseGameActivity activity = this.activity;
        if (status.s <= 0) {
            activity.account = signInResult.account;
        } else if (result.getResultCode() != 0) {
            String statusMessage = status.t;
            if (statusMessage == null || statusMessage.isEmpty())
                statusMessage = activity.getString(R.string.signin_error_default_024c);
            // commit writes synchronously, and once Google_play is false, SilentSignInHandler's
            // failure path stops starting interactive sign-in, because it reads the flag with a
            // default of true.
            SharedPreferences.Editor edit = activity.prefs.edit();
            edit.putBoolean("Google_play", false);
            edit.commit();
            activity.showToast(statusMessage);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        BaseGameActivity activity = this.activity;
        activity.showAlert(activity.getString(R.string.signin_failed_msg_0002));
    }
}
