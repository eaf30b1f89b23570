/*
 * Runs one step of a timed game level on a PercepParejasActivity, chosen by kind. Kind 0 shows an
 * interstitial and kind 2 slides the menu layout out. Kind 3 and every unlisted value start a
 * level: cards reset, timerRunning set, a new thread running kind 1 started, and a countdown built
 * from levelTimeMs stored in gameTimer. Kind 1 loops on that thread and posts TaskRunner kind 0 to
 * the UI handler after each step, so the bar is redrawn on the UI thread.
 */
package app.tasks2;

import app.scores.ActivityCountdown;
import app.scores.AnimationEndListener;

import evdavik.brain.training.Percepcion.PercepParejasActivity;
import android.view.View;

public final class ActivityTask implements Runnable {
	public final int kind;
	public final PercepParejasActivity activity;

	public ActivityTask(PercepParejasActivity activity, int i) {
		kind = i;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
			{
				activity.showInterstitial();
				return;
			}
			case 1:
			{
				// Advances the progress bar until it is full or the timer stops.
				while(true) {
					PercepParejasActivity game = activity;
					if (game.elapsedMs >= 1000 || !game.timerRunning) {
						break;
					}
					PercepParejasActivity ticking = activity;
					try {
						// Sleeping a thousandth of levelTimeMs per step makes the 1000 steps span
						// roughly the level time; for example 60000 ms gives 60 ms sleeps. An
						// interrupt is only printed and the loop goes on.
						Thread.sleep(ticking.levelTimeMs / 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// elapsedMs takes the incremented tapCount, and the loop stops once it reaches
					// 1000, the bar's max.
					ticking.elapsedMs = ++ticking.tapCount;
					activity.uiHandler.post(new TaskRunner(0, this));
				}
				return;
			}
			case 2:
			{
				PercepParejasActivity game = activity;
				game.menuLayout.startAnimation(game.slideOutAnim);
				game.slideOutAnim.setAnimationListener(new AnimationEndListener(this, 18));
				return;
			}
			case 3:
			{
				PercepParejasActivity game = activity;
				int defaultValue = PercepParejasActivity.DEFAULT_VALUE;
				game.resetCards();
				// timerRunning must be true before the kind 1 thread starts, or its loop exits at
				// once.
				game.timerRunning = true;
				game.timeProgress.setMax(1000);
				new Thread(new ActivityTask(game, 1)).start();
				game.firstRun = true;
				game.timerText.setVisibility(View.VISIBLE);
				long levelTime = game.levelTimeMs;
				game.gameTimer = new ActivityCountdown(game, levelTime, 20).start();
				return;
			}
			default:
			{
				PercepParejasActivity game = activity;
				int defaultValue = PercepParejasActivity.DEFAULT_VALUE;
				game.resetCards();
				game.timerRunning = true;
				game.timeProgress.setMax(1000);
				new Thread(new ActivityTask(game, 1)).start();
				game.firstRun = true;
				game.timerText.setVisibility(View.VISIBLE);
				long levelTime = game.levelTimeMs;
				game.gameTimer = new ActivityCountdown(game, levelTime, 20).start();
				return;
			}
		}
	}
}
