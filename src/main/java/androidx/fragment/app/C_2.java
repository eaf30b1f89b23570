package androidx.fragment.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;

import app.ads.AdStateListener;
import app.ads.TimeoutListener;
import app.async.AppDelegate;
import app.base.BaseGameActivity;
import app.base.DialogOkListener;
import app.scores.ActivityCallbacks;
import app.scores.ActivityCountdown;
import evdavik.brain.training.Memoria.MemSimonActivity;
import evdavik.brain.training.Percepcion.PercepCuerdasActivity;
import evdavik.brain.training.Percepcion.PercepDifColorActivity;
import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;
import tasks.Task;
import tasks.TaskContinuation;
import evdavik.brain.training.R;

/**
 * The app's callbacks grouped by kind, each with the captured object target.
 * Kinds 2, 3 and 5 follow the rewarded ad that AppDelegate showed for MemSimonActivity,
 * PercepCuerdasActivity and PercepObsvCuadActivity (target is that AppDelegate, its target the game):
 * onAdLoaded marks the reward, onAdDismissed then gives the extra round or time, or tells the
 * player that the ad was not watched to the end. Kind 4 receives the load of
 * PercepDifColorActivity's rewarded ad (target is the game) and shows it with ActivityCallbacks.
 * Kind 10 (library) hands on the result of the app-set-id task.
 */
public final class C_2 implements TimeoutListener, AdStateListener, TaskContinuation {
    public final int kind;
    public final Object target;

    public C_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The game of kinds 2, 3 and 5. */
    private BaseGameActivity game() {
        return (BaseGameActivity) ((AppDelegate) target).target;
    }

    private Dialog loadingDialog() {
        switch (kind) {
            case 2:
                return ((MemSimonActivity) game()).loadingDialog;
            case 3:
                return ((PercepCuerdasActivity) game()).progressDialog;
            default:
                return ((PercepObsvCuadActivity) game()).mProgressDialog;
        }
    }

    private void startMusic(BaseGameActivity game) {
        try {
            if (game.isMusicEnabled() && game.musicService != null) {
                game.musicService.start();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdLoaded() {
        switch (kind) {
            case 2:
                ((MemSimonActivity) game()).rewardEarned = true;
                return;
            case 3:
                ((PercepCuerdasActivity) game()).recompensaConseguida = true;
                return;
            default:
                ((PercepObsvCuadActivity) game()).rewardEarned = true;
        }
    }

    @Override
    public void onAdFailed() {
        BaseGameActivity game = game();
        loadingDialog().dismiss();
        try {
            Toast.makeText(game.getApplicationContext(), game.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
        startMusic(game);
    }

    @Override
    public void onAdDismissed() {
        BaseGameActivity game = game();
        loadingDialog().dismiss();
        boolean rewarded;
        switch (kind) {
            case 2:
                rewarded = ((MemSimonActivity) game).rewardEarned;
                break;
            case 3:
                rewarded = ((PercepCuerdasActivity) game).recompensaConseguida;
                break;
            default:
                rewarded = ((PercepObsvCuadActivity) game).rewardEarned;
        }
        if (!rewarded) {
            AlertDialog.Builder builder = new AlertDialog.Builder(game, android.R.style.Theme_DeviceDefault_Light_Dialog);
            builder.setTitle(R.string.ad_reward_missing_title_004a);
            builder.setMessage(R.string.ad_reward_missing_msg_01a4);
            builder.setPositiveButton(R.string.ok_button_001f, new DialogOkListener(kind));
            builder.show();
        } else if (kind == 2) {
            // Simon: the board comes back and the sequence of the failed round plays again.
            MemSimonActivity simon = (MemSimonActivity) game;
            simon.resetBoard();
            simon.sequenceIndex = 0;
            simon.errorCount = 0;
            simon.hasShownAd = false;
            simon.roundPending = true;
            simon.setButtonsEnabled(0);
            simon.startSequence();
        } else if (kind == 3) {
            PercepCuerdasActivity cuerdas = (PercepCuerdasActivity) game;
            cuerdas.iniciarPartida();
            cuerdas.temporizador = new ActivityCountdown(cuerdas, cuerdas.valorBonificacion * 1000L, 16).start();
        } else {
            PercepObsvCuadActivity obsvCuad = (PercepObsvCuadActivity) game;
            obsvCuad.resetViews();
            obsvCuad.gameTimer = new ActivityCountdown(obsvCuad, obsvCuad.rewardAmount * 1000L, 19).start();
        }
        startMusic(game);
    }

    /** Kind 4: the rewarded ad did not load in time. */
    @Override
    public void onTimeout() {
        PercepDifColorActivity game = (PercepDifColorActivity) target;
        if (game.progressDialog != null) {
            game.progressDialog.dismiss();
        }
        try {
            Toast.makeText(game.getApplicationContext(), game.getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
    }

    /** Kind 4: the rewarded ad loaded; it is shown unless the player cancelled the wait. */
    @Override
    public void onLoaded() {
        PercepDifColorActivity game = (PercepDifColorActivity) target;
        game.progressDialog.dismiss();
        try {
            if (game.isMusicEnabled() && game.musicService != null) {
                game.musicService.pause();
            }
        } catch (Exception ignored) {
        }
        if (!game.adCancelled) {
            game.interstitialAd.showAd(new ActivityCallbacks(14, this));
        }
    }

    /** Kind 10 (library): the result of the finished task. */
    @Override
    public Object then(Task task) throws Exception {
        if (task.l()) {
            return task.j();
        }
        Exception error = task.i();
        throw error != null ? error : new java.util.concurrent.CancellationException();
    }
}
