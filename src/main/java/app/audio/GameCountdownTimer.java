/*
 * Countdown timer for the find-numbers activity, used in two modes. Mode 0 is the game clock: each
 * tick writes the remaining minutes and seconds to the title text and stores the time left, and on
 * finish it ends the game and queues the overlay fade-out. Any other mode is the bonus timer: each
 * tick turns the remaining time into bonus points, and on finish it zeroes them. The game clock
 * cancels bonusTime when it finishes.
 */
package app.audio;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;

import evdavik.brain.training.Agudeza.AgudEncNumerosActivity;

import helpers.AnimationHelper;

import util.VibrationHelper;
import evdavik.brain.training.R;
import android.view.View;

public final class GameCountdownTimer extends CountDownTimer {

    public final int mode;

    public final AgudEncNumerosActivity activity;

    public GameCountdownTimer(AgudEncNumerosActivity activity, long millisInFuture, int mode) {
        // A 1 ms interval makes onTick fire as often as the timer's scheduling allows, so the
        // clock text and bonus points follow the remaining time closely.
        super(millisInFuture, 1L);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        switch (this.mode) {
            case 0:
                AgudEncNumerosActivity agudEncNumerosActivity = this.activity;
                // Stops the bonus timer first so it no longer runs after the game clock has run
                // out.
                agudEncNumerosActivity.bonusTime.cancel();
                if (agudEncNumerosActivity.isSoundEnabled()) {
                    try {
                        // Failures while creating or starting the sound are caught and ignored, so
                        // the game-over steps below still run.
                        MediaPlayer media = MediaPlayer.create(agudEncNumerosActivity, R.raw.sound_wrong_0016);
                        if (media != null) {
                            media.start();
                            // Mode 3 falls into PlayerReleaseListener's default branch, which
                            // stops and releases the player when the sound completes.
                            media.setOnCompletionListener(new PlayerReleaseListener(3));
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (agudEncNumerosActivity.isVibrationEnabled())
                    VibrationHelper.vibrate(agudEncNumerosActivity.getApplicationContext(), 300);
                // gameOver is set and the pause button disabled before the play views are hidden,
                // so the pause button cannot be pressed while the screen changes.
                agudEncNumerosActivity.gameOver = true;
                agudEncNumerosActivity.pauseButton.setClickable(false);
                agudEncNumerosActivity.gridA.setVisibility(View.INVISIBLE);
                agudEncNumerosActivity.gridB.setVisibility(View.INVISIBLE);
                agudEncNumerosActivity.sequenceText.setVisibility(View.INVISIBLE);
                agudEncNumerosActivity.infoPanel.setVisibility(View.INVISIBLE);
                agudEncNumerosActivity.gridOverlay.setVisibility(View.VISIBLE);
                agudEncNumerosActivity.titleLabel.startAnimation(agudEncNumerosActivity.rightAnim);
                // One second after the title animation starts, mode 1 of
                // AguEncNumerosAnimationRunnable fades out the grid overlay.
                new Handler().postDelayed(new AguEncNumerosAnimationRunnable(this.activity, 1), 1000L);
                break;
            default:
                AgudEncNumerosActivity agudEncNumerosActivity2 = this.activity;
                // When the bonus time runs out, both the bonus points and the stored bonus time
                // become zero.
                agudEncNumerosActivity2.score2 = 0;
                agudEncNumerosActivity2.timeLeftBonus = 0L;
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                // Example: 125000 ms gives 125 seconds, minutos 2, and segundos 125 - 120 = 5.
                long segundos = millisUntilFinished / 1000;
                int minutos = (int) (segundos / 60);
                segundos = segundos - ((long) (minutos * 60));
                // Below 10 seconds the call passes ":0" instead of ":" as the separator argument,
                // so 5 seconds takes the first branch and 42 seconds the second.
                if (segundos < 10)
                    AnimationHelper.appendAndSetText(segundos, androidx.activity.f_2.timerText(minutos, "0", ":0"), this.activity.titleText);
                else
                    AnimationHelper.appendAndSetText(segundos, androidx.activity.f_2.timerText(minutos, "0", ":"), this.activity.titleText);
                this.activity.timeLeftGame = millisUntilFinished;
                break;
            default:
                // Bonus points shrink with the remaining time
                AgudEncNumerosActivity agudEncNumerosActivity = this.activity;
                if (!agudEncNumerosActivity.shouldRotate) {
                    // The multiplication is done in long before dividing, so partial seconds still
                    // count. For example, 3500 ms gives 25 × 3500 / 1000 = 87 points rather than
                    // 25 × 3 = 75.
                    agudEncNumerosActivity.score2 = (int) (25L * millisUntilFinished / 1000);
                } else {
                    // With shouldRotate set, the rate rises to 40 points per remaining second, so
                    // 3500 ms gives 140.
                    agudEncNumerosActivity.score2 = (int) (40L * millisUntilFinished / 1000);
                }
                agudEncNumerosActivity.timeLeftBonus = millisUntilFinished;
                break;
        }
    }
}
