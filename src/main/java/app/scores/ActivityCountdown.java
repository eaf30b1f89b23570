/*
 * Runs the countdowns of the splash screen and of the game screens through one CountDownTimer
 * subclass. The integer type given at construction picks which activity class the stored Activity
 * is cast to in both callbacks. While the timer runs, onTick mostly splits the remaining time into
 * minutes and seconds, writes it into a TextView of that activity and stores the raw milliseconds
 * in one of its fields. For most games onFinish ends the round: it cancels the activity's own
 * timer, plays a sound and vibrates when enabled, sets a flag, swaps visible panels, starts an
 * animation and posts a follow-up runnable one second later. Other types build new content instead
 * (a Simon step, rapid math problems, a random image, four answer cells), and every case casts
 * without checking, so type and activity class must agree.
 */
package app.scores;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.f_2;


import app.ads.ActivityClickDispatcher;
import app.async.ActivityTask;
import app.async.ElegSignoRunnable;
import app.async.MathMachineRunnable;
import app.async.MathParejasRunnable;
import app.audio.AguAgilidAnimationRunnable;
import app.audio.AguBolasAnimationRunnable;
import app.audio.AguPapTijeraAnimationRunnable;
import app.audio.AguWordAnimationRunnable;
import app.audio.PlayerReleaseListener;
import app.base.BaseGameActivity;
import evdavik.brain.training.Agudeza.AgudAgilidNumericaActivity;
import evdavik.brain.training.Agudeza.AgudBolasActivity;
import evdavik.brain.training.Agudeza.AgudPapTijeraActivity;
import evdavik.brain.training.Agudeza.AgudWordActivity;
import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;
import evdavik.brain.training.Calculo.CalcuElegSignoActivity;
import evdavik.brain.training.Calculo.CalcuMathMachineActivity;
import evdavik.brain.training.Calculo.CalcuMathParejasActivity;
import evdavik.brain.training.Calculo.CalcuRapidMathActivity;
import evdavik.brain.training.Memoria.MemCuadradoNuevoActivity;
import evdavik.brain.training.Memoria.MemEncuentraImagenActivity;
import evdavik.brain.training.Memoria.MemImagenesActivity;
import evdavik.brain.training.Memoria.MemJuegoParejasActivity;
import evdavik.brain.training.Memoria.MemSimonActivity;
import evdavik.brain.training.Percepcion.PercepContarDibujosActivity;
import evdavik.brain.training.Percepcion.PercepCuerdasActivity;
import evdavik.brain.training.Percepcion.PercepDifColorActivity;
import evdavik.brain.training.Percepcion.PercepEncNumActivity;
import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;
import evdavik.brain.training.Percepcion.PercepParejasActivity;
import evdavik.brain.training.R;
import evdavik.brain.training.SplashActivity;
import helpers.AnimationHelper;
import app.tasks.ImagenesAnimationTask;
import app.tasks.JuegoParejasTask;
import app.tasks.SimonTask;
import app.tasks2.CuerdasTask;
import app.tasks2.DifColorTask;
import app.tasks2.EncNumTask;
import app.tasks2.ObsvCuadTask;
import util.VibrationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import android.util.TypedValue;

// Temporizador compartido por las actividades; timerType indica a cuál pertenece.
public final class ActivityCountdown extends CountDownTimer {

    /**
     * Selects the branch taken in onTick and onFinish. 0 is the splash screen, 1 to 19 each map to
     * one game activity, and any other value reaches the default branch, which treats the owner as
     * PercepParejasActivity.
     */
    public final int timerType;

    /**
     * Owner of the timer, stored as a plain Activity and cast inside each case. If the cast does
     * not match timerType, the callback throws ClassCastException. The timer keeps a strong
     * reference to the owner for as long as the timer itself is reachable.
     */
    public final Activity activity;

    /**
     * Splash constructor: fixes type 0 with an 8000 ms countdown that ticks every 1000 ms. onTick
     * therefore runs about eight times and does nothing. onFinish then decides whether to leave
     * the splash screen.
     */
    public ActivityCountdown(SplashActivity splashActivity) {

        super(8000L, 1000L);
        this.timerType = 0;
        activity = splashActivity;

    }

    /**
     * Game constructor: the caller supplies the total duration and the type, and the tick interval
     * is 1 ms. onTick is therefore called as often as the platform's timer allows, and the
     * remaining-time fields written into the activities follow the countdown closely rather than
     * once per second.
     */
    public ActivityCountdown(BaseGameActivity baseGameActivity, long millisInFuture, int type) {

        super(millisInFuture, 1L);
        this.timerType = type;
        this.activity = baseGameActivity;

    }

    private final void onElapsed(long millis) {

    }

    private final void onRemaining(long millis) {

    }

    /**
     * Handles the end of the countdown for the owning screen, one case per type. A typical game
     * case runs these steps in order: cancel the activity's game timer field if it is set, play
     * the end sound and vibrate only when the activity's settings allow, set a state flag, make
     * the pause control unclickable, hide the board views, show a result panel, animate a label,
     * and post a numbered runnable to run 1000 ms later.
     */
    @Override
    public final void onFinish() {

        switch (this.timerType) {
            case 0:

                // The flag is set before the ad check, so it ends up true whatever the ad state
                // is, even when the main screen is not opened from here.
                final SplashActivity splashActivity = (SplashActivity) this.activity;
                splashActivity.timeoutReached = true;
                Log.d("zzzADS", "timer");
                //
                // -----------------------------------------------------------
                // Si el anuncio no ha cargado ni ha fallado todavía, se
                // continúa con la apertura de la ventana principal.
                // -----------------------------------------------------------
                if (!splashActivity.adLoaded && !splashActivity.adFailed) {

                    splashActivity.openMainScreen();

                }
                break;
            case 1:

                // Agilidad case. The game timer field may be null, so it is cancelled only when
                // set. Cancelling a CountDownTimer that has already stopped just removes pending
                // messages and has no other effect.
                final AgudAgilidNumericaActivity activity = (AgudAgilidNumericaActivity) this.activity;
                final  CountDownTimer timer = activity.gameCountdown;
                if (timer != null) {

                    timer.cancel();

                }
                if (activity.isSoundEnabled()) {

                    AgudAgilidNumericaActivity.playSound(activity, false);

                }
                if (activity.isVibrationEnabled()) {

                    // Vibration lasts 300 ms here and in most cases. The pairs-memory case uses
                    // 200 ms instead.
                    VibrationHelper.vibrate(activity.getApplicationContext(), 300);

                }
                // The flag and the unclickable pause button together mark the round as over. The
                // number and button areas are removed from layout with GONE while the countdown
                // panel becomes visible.
                activity.gameFinished = true;
                activity.btnPausar.setClickable(false);
                activity.rlyNumbers.setVisibility(View.GONE);
                activity.rlyButtons.setVisibility(View.GONE);
                activity.rlyCountDown.setVisibility(View.VISIBLE);
                activity.txtResultado.startAnimation(activity.shakeAnim);
                // new Handler() binds to the Looper of the calling thread, which is the thread
                // delivering this callback. The runnable built with argument 0 therefore runs on
                // that same thread about one second after the label animation starts.
                new Handler().postDelayed(new AguAgilidAnimationRunnable(activity, 0), 1000L);

                break;
            case 2:

                // Bolas case follows the same steps. Here the grid and both bottom buttons become
                // INVISIBLE rather than GONE, so they keep their space in the layout while the
                // intro panel is shown.
                final AgudBolasActivity activityBolas = (AgudBolasActivity) this.activity;
                final CountDownTimer countTimer = activityBolas.gameTimer;
                if (countTimer != null) {

                    countTimer.cancel();

                }
                if (activityBolas.isSoundEnabled()) {

                    activityBolas.playSound(false);

                }
                if (activityBolas.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityBolas.getApplicationContext(), 300);

                }
                // This case sets gameStarted to true at the end of the round, at the point where
                // other cases set their finished flag.
                activityBolas.gameStarted = true;
                activityBolas.pauseButton.setClickable(false);
                activityBolas.gridContainer.setVisibility(View.INVISIBLE);
                activityBolas.bottomLeftButton.setVisibility(View.INVISIBLE);
                activityBolas.bottomRightButton.setVisibility(View.INVISIBLE);
                activityBolas.bottomPanel.setVisibility(View.INVISIBLE);
                activityBolas.introPanel.setVisibility(View.VISIBLE);
                activityBolas.hintLabel.startAnimation(activityBolas.introAnimation);
                new Handler().postDelayed(new AguBolasAnimationRunnable(activityBolas, 0), 1000L);

                break;
            case 3:

                // PapTijera case. The flag is gameActive and the clickable flag is cleared on
                // startButton. The game area is only INVISIBLE, while the bottom panel is GONE.
                final AgudPapTijeraActivity activityPapTijera = (AgudPapTijeraActivity) this.activity;
                final CountDownTimer countdownPapTijera = activityPapTijera.gameTimer;
                if (countdownPapTijera != null) {

                    countdownPapTijera.cancel();

                }
                if (activityPapTijera.isSoundEnabled()) {

                    activityPapTijera.playSound(false);

                }
                if (activityPapTijera.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityPapTijera.getApplicationContext(), 300);

                }
                activityPapTijera.gameActive = true;
                activityPapTijera.startButton.setClickable(false);
                activityPapTijera.gameArea.setVisibility(View.INVISIBLE);
                activityPapTijera.bottomPanel.setVisibility(View.GONE);
                activityPapTijera.gamePanel.setVisibility(View.VISIBLE);
                activityPapTijera.bannerText.startAnimation(activityPapTijera.introAnimation);
                new Handler().postDelayed(new AguPapTijeraAnimationRunnable(activityPapTijera, 0), 1000L);

                break;
            case 4:

                // cPalabra is cancelled without a null check, so this case requires that timer to
                // exist when the countdown ends.
                final AgudWordActivity activityWord = (AgudWordActivity) this.activity;
                activityWord.cPalabra.cancel();
                if (activityWord.isSoundEnabled()) {

                    AgudWordActivity.reproducirSonido(activityWord, false);

                }
                if (activityWord.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityWord.getApplicationContext(), 300);

                }
                activityWord.juegoTerminado = true;
                activityWord.Pause.setClickable(false);
                activityWord.rlJuego.setVisibility(View.INVISIBLE);
                activityWord.rlCabecera.setVisibility(View.INVISIBLE);
                activityWord.rlAviso.setVisibility(View.VISIBLE);
                activityWord.textoAviso.startAnimation(activityWord.animPalabraCuentaAtras);
                // This runnable receives argument 1, whereas the Agilidad, Bolas and PapTijera
                // cases pass 0.
                new Handler().postDelayed(new AguWordAnimationRunnable(activityWord, 1), 1000L);

                break;
            case 5:

                // countDownTimer is cancelled without a null check, so it must be set before this
                // timer finishes.
                final CalcuCalculadoraActivity activityCalculadora = (CalcuCalculadoraActivity) this.activity;
                activityCalculadora.countDownTimer.cancel();
                if (activityCalculadora.isSoundEnabled()) {

                    activityCalculadora.playSound(false);

                }
                if (activityCalculadora.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityCalculadora.getApplicationContext(), 300);

                }
                activityCalculadora.gameOver = true;
                activityCalculadora.pauseButton.setClickable(false);
                final int i1 = 12;

                // Desactiva y oculta los botones btn1 a btn11.
                for (int i = 1; i < i1; ++i) {

                    final String string = "btn" + i;
                    // Each button is looked up by resource name, btn1 through btn11, using
                    // getIdentifier. If a name is missing, getIdentifier returns 0, findViewById
                    // gives null and the next call throws, so all eleven ids must exist in the
                    // layout.
                    final Button button = activityCalculadora.findViewById(activityCalculadora.getResources().getIdentifier(string, "id", activityCalculadora.getPackageName()));
                    // Clickable, selected and enabled are all cleared before hiding. A button made
                    // visible again later is therefore unselected and ignores taps until it is
                    // re-enabled.
                    button.setClickable(false);
                    button.setSelected(false);
                    button.setEnabled(false);
                    button.setVisibility(View.INVISIBLE);

                }
                activityCalculadora.gameContainer.setVisibility(View.INVISIBLE);
                activityCalculadora.keypadLayout.setVisibility(View.INVISIBLE);
                activityCalculadora.gamePanel.setVisibility(View.VISIBLE);
                activityCalculadora.titleSmallText.startAnimation(activityCalculadora.fadeAnimation);
                // This ActivityTask is the imported app.async class. The default case uses a
                // different class of the same name from app.tasks2.
                new Handler().postDelayed(new ActivityTask(activityCalculadora, 1), 1000L);

                break;
            case 6:

                // ElegSigno case: the game and answer layouts become INVISIBLE, the menu layout is
                // shown, and the runnable gets argument 0.
                final CalcuElegSignoActivity activityElegSigno = (CalcuElegSignoActivity) this.activity;
                final CountDownTimer countDownElegSigno = activityElegSigno.gameTimer;
                if (countDownElegSigno != null) {

                    countDownElegSigno.cancel();

                }
                if (activityElegSigno.isSoundEnabled()) {

                    activityElegSigno.playSound(false);

                }
                if (activityElegSigno.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityElegSigno.getApplicationContext(), 300);

                }
                activityElegSigno.gameStarted = true;
                activityElegSigno.pauseButton.setClickable(false);
                activityElegSigno.gameLayout.setVisibility(View.INVISIBLE);
                activityElegSigno.answerLayout.setVisibility(View.INVISIBLE);
                activityElegSigno.menuLayout.setVisibility(View.VISIBLE);
                activityElegSigno.labelText.startAnimation(activityElegSigno.pulseAnimation);
                new Handler().postDelayed(new ElegSignoRunnable(activityElegSigno, 0), 1000L);

                break;
            case 7:

                // MathMachine case: board, target and bottom panel are all GONE, so the overlay
                // panel is laid out without them.
                final CalcuMathMachineActivity activityMathMachine = (CalcuMathMachineActivity) this.activity;
                final CountDownTimer countdownMathMachine = activityMathMachine.gameTimer;
                if (countdownMathMachine != null) {

                    countdownMathMachine.cancel();

                }
                if (activityMathMachine.isSoundEnabled()) {

                    activityMathMachine.playSound(false);

                }
                if (activityMathMachine.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityMathMachine.getApplicationContext(), 300);

                }
                activityMathMachine.isGameStarted = true;
                activityMathMachine.pauseButton.setClickable(false);
                activityMathMachine.boardLayout.setVisibility(View.GONE);
                activityMathMachine.targetView.setVisibility(View.GONE);
                activityMathMachine.bottomPanel.setVisibility(View.GONE);
                activityMathMachine.overlayPanel.setVisibility(View.VISIBLE);
                activityMathMachine.hintView.startAnimation(activityMathMachine.scaleAnimation);
                new Handler().postDelayed(new MathMachineRunnable(activityMathMachine, 0), 1000L);

                break;
            case 8:

                final CalcuMathParejasActivity activityMathParejas = (CalcuMathParejasActivity) this.activity;
                final CountDownTimer countdownMathParejas = activityMathParejas.countDowTimer;
                if (countdownMathParejas != null) {

                    countdownMathParejas.cancel();

                }
                // Sound is played inline here instead of through an activity method.
                // MediaPlayer.create returns null when the resource cannot be prepared, so start
                // is guarded. Any exception is caught and dropped, so the end-of-round steps below
                // still run.
                if (activityMathParejas.isSoundEnabled()) {

                    MediaPlayer mediaPlay = null;

                    try {

                        mediaPlay = MediaPlayer.create(activityMathParejas, R.raw.finish);
                        if (mediaPlay != null) {

                            mediaPlay.start();
                            // The completion listener is attached after start. Each inline sound
                            // block in this method passes its own integer to
                            // PlayerReleaseListener.
                            mediaPlay.setOnCompletionListener(new PlayerReleaseListener(14));

                        }
                    } catch (Exception exe) {

                    }
                }
                if (activityMathParejas.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityMathParejas.getApplicationContext(), 300);

                }
                // Sets gameOver, then hides the card matrix (INVISIBLE) and the bottom layout
                // (GONE) before showing the game-over layout.
                activityMathParejas.gameOver = true;
                activityMathParejas.pauseBtn.setClickable(false);
                activityMathParejas.cardMatrix.setVisibility(View.INVISIBLE);
                activityMathParejas.bottomLayout.setVisibility(View.GONE);
                activityMathParejas.gameOverLayout.setVisibility(View.VISIBLE);
                activityMathParejas.recordTxt.startAnimation(activityMathParejas.slideUp);
                new Handler().postDelayed(new MathParejasRunnable(activityMathParejas, 1), 1000L);

                break;
            case 9:

                ((CalcuRapidMathActivity) this.activity).textoReloj.setVisibility(View.INVISIBLE);
                // Rapid math does not end a round here. It hides the countdown text, generates
                // three problems, derives the digit count of the first answer, shows the game
                // layouts and starts the activity's own timer. This timer therefore runs before
                // play begins.
                CalcuRapidMathActivity activityRapidMath = (CalcuRapidMathActivity) this.activity;
                // solucion1 is copied from solucion3 right after the first generarProblema call,
                // and solucion2 right after the second. Moving either copy past another call
                // would pair a problem with a different value. The value after the third call,
                // for textoProblemaNuevo, is left in solucion3.
                activityRapidMath.textoProblemaMenosActual.setText(activityRapidMath.generarProblema());
                activityRapidMath = (CalcuRapidMathActivity) this.activity;
                activityRapidMath.solucion1 = activityRapidMath.solucion3;
                activityRapidMath = (CalcuRapidMathActivity) this.activity;
                // The two newer problems get a trailing " =" and the least recent one does not.
                activityRapidMath.textoProblemaMasActual.setText(activityRapidMath.generarProblema() + " =");
                activityRapidMath = (CalcuRapidMathActivity) this.activity;
                activityRapidMath.solucion2 = activityRapidMath.solucion3;
                activityRapidMath = (CalcuRapidMathActivity) this.activity;
                activityRapidMath.textoProblemaNuevo.setText(activityRapidMath.generarProblema() + " =");
                activityRapidMath = (CalcuRapidMathActivity) this.activity;
                // Número de cifras de la respuesta esperada.
                double expectedAnswer = activityRapidMath.solucion1;
                // log10 of zero is negative infinity, so a zero answer is handled separately and
                // counted as one digit.
                if (expectedAnswer == 0.0D) {

                    expectedAnswer = 1.0D;

                } else {

                    // For a positive answer this counts decimal digits. For 347, log10 is about
                    // 2.54, plus 1 gives 3.54, and the int cast below truncates it to 3. For 1000
                    // the result is exactly 4.
                    expectedAnswer = ( 1.0D + Math.log10((double) expectedAnswer ) );

                }
                activityRapidMath.digitos = (int) expectedAnswer;
                activityRapidMath = (CalcuRapidMathActivity) this.activity;
                // isRunning is set and the three layouts are shown before startTimer, so the
                // running state and views are in place when the activity's own timer begins.
                activityRapidMath.isRunning = true;
                activityRapidMath.layoutList.setVisibility(View.VISIBLE);
                activityRapidMath = (CalcuRapidMathActivity) this.activity;
                activityRapidMath.layoutTime.setVisibility(View.VISIBLE);
                activityRapidMath = (CalcuRapidMathActivity) this.activity;
                activityRapidMath.layoutNumRapidMath.setVisibility(View.VISIBLE);
                activityRapidMath = (CalcuRapidMathActivity) this.activity;
                activityRapidMath.startTimer();

                break;
            case 10:

                // CuadradoNuevo case only cancels the activity's countdown and advances to its
                // next step. There is no sound, vibration or panel swap here.
                final MemCuadradoNuevoActivity activityCuadradoNuevo = (MemCuadradoNuevoActivity) this.activity;
                final CountDownTimer countDownCuadradoNuevo = activityCuadradoNuevo.cuentaAtras;
                if (countDownCuadradoNuevo != null) {

                    countDownCuadradoNuevo.cancel();

                }
                activityCuadradoNuevo.addNextStep();

                break;
            case 11:

                final MemEncuentraImagenActivity activityImagen = (MemEncuentraImagenActivity) this.activity;
                final CountDownTimer countImagen = activityImagen.countDownTimer;
                if (countImagen != null) {

                    countImagen.cancel();

                }
                // revealCards is called with true before a new target image is chosen.
                MemEncuentraImagenActivity.revealCards(activityImagen, true);
                final Random randomImagen = new Random();
                Object obj = null;
                try {

                    ArrayList animalNames = activityImagen.animalNames;
                    // nextInt throws IllegalArgumentException on an empty list, so animalNames
                    // must hold at least one name. The chosen name is kept in levelName and
                    // appended to the "animales/" path for loading.
                    int randomIndex = randomImagen.nextInt(animalNames.size());
                    activityImagen.levelName = (String) animalNames.get(randomIndex);

                    obj = activityImagen.loadBitmap("animales/" + activityImagen.levelName);

                } catch (IOException exe) {

                    // When loading fails, obj stays null and setImageBitmap(null) clears the
                    // preview, so an earlier image is not left showing.
                    obj = null;

                    exe.printStackTrace();

                }

                activityImagen.previewImage.setImageBitmap((Bitmap) obj);
                // Setting the base to the current elapsed realtime makes the chronometer count
                // from zero as it starts.
                activityImagen.chronometer.setBase(SystemClock.elapsedRealtime());
                activityImagen.chronometer.start();

                break;
            case 12:

                // Imagenes case plays its sound inline, with the same null guard and swallowed
                // exceptions as the MathParejas case. It then shows the board layout and posts its
                // runnable with argument 1.
                final MemImagenesActivity activityImagenes = (MemImagenesActivity) this.activity;
                final CountDownTimer countdownActivityImagenes = activityImagenes.roundTimer;
                if (countdownActivityImagenes != null) {

                    countdownActivityImagenes.cancel();

                }
                if (activityImagenes.isSoundEnabled()) {

                    MediaPlayer mediaPlay = null;

                    try {

                        mediaPlay = MediaPlayer.create(activityImagenes, R.raw.finish);
                        if (mediaPlay != null) {

                            mediaPlay.start();
                            mediaPlay.setOnCompletionListener(new PlayerReleaseListener(19));

                        }
                    } catch (Exception exe) {

                    }
                }

                if (activityImagenes.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityImagenes.getApplicationContext(), 300);

                }
                activityImagenes.gameStarted = true;
                activityImagenes.btnPause.setClickable(false);
                activityImagenes.layoutGame.setVisibility(View.INVISIBLE);
                activityImagenes.layoutInfo.setVisibility(View.INVISIBLE);
                activityImagenes.layoutBoard.setVisibility(View.VISIBLE);
                activityImagenes.txtCounter.startAnimation(activityImagenes.animShowIn);
                new Handler().postDelayed(new ImagenesAnimationTask(activityImagenes, 1), 1000L);

                break;
            case 13:

                // JuegoParejas case follows the same steps with a shorter 200 ms vibration. The
                // board and info layouts are GONE while the result layout is shown.
                final MemJuegoParejasActivity activityJuegoParejas = (MemJuegoParejasActivity) this.activity;
                final CountDownTimer countdownJuegoParejas = activityJuegoParejas.gameTimer;
                if (countdownJuegoParejas != null) {

                    countdownJuegoParejas.cancel();

                }
                if (activityJuegoParejas.isSoundEnabled()) {

                    activityJuegoParejas.playSound(false);

                }
                if (activityJuegoParejas.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityJuegoParejas.getApplicationContext(), 200);

                }
                activityJuegoParejas.gameStarted = true;
                activityJuegoParejas.pauseButton.setClickable(false);
                activityJuegoParejas.boardLayout.setVisibility(View.GONE);
                activityJuegoParejas.infoLayout.setVisibility(View.GONE);
                activityJuegoParejas.resultLayout.setVisibility(View.VISIBLE);
                activityJuegoParejas.titleText.startAnimation(activityJuegoParejas.fadeInAnimation);
                new Handler().postDelayed(new JuegoParejasTask(activityJuegoParejas, 0), 1000L);

                break;
            case 14:

                final MemSimonActivity activitySimon = (MemSimonActivity) this.activity;
                // roundTimer is cancelled without a null check, so it must exist whenever this
                // timer runs out.
                activitySimon.roundTimer.cancel();
                // Sin secuencia pendiente de mostrar: se añade un botón
                // aleatorio nuevo según la dificultad.
                if ((activitySimon.sequence.size() == 0) || (activitySimon.hasShownAd)) {

                    // The index is advanced before the new step is appended to the sequence.
                    activitySimon.sequenceIndex++;
                    // maximo is the number of candidate buttons for the difficulty: 4, 6 or 9. Any
                    // other difficulty leaves it at 0, and nextInt(0) throws
                    // IllegalArgumentException, so difficulty must be 1, 2 or 3 here.
                    int maximo = 0;
                    if (activitySimon.difficulty == 1) {

                        maximo = 4;

                    } else if (activitySimon.difficulty == 2) {

                        maximo = 6;

                    } else if (activitySimon.difficulty == 3) {

                        maximo = 9;

                    }
                    int randomIndex = (new Random()).nextInt(maximo);
                    // This new Button is replaced in each of the three difficulty branches by the
                    // view returned from findViewById.
                    activitySimon.extraButton = new Button(activitySimon);
                    Button simonBoton = null;
                    if (activitySimon.difficulty == 1) {

                        String bId = null;

                        // The random index maps to one of four id strings. Each string is parsed
                        // to an int used both as the view id and as the sound argument, and the
                        // string itself goes into the sequence. Example: randomIndex 2 gives "21",
                        // so view 21 sounds and is pressed, and "21" is appended.
                        if (randomIndex == 0) {

                            bId = "11";

                        }

                        if (randomIndex == 1) {

                            bId = "12";

                        }

                        if (randomIndex == 2) {

                            bId = "21";

                        }

                        if (randomIndex == 3) {

                            bId = "22";

                        }

                        final String buttonId = bId;

                        // findViewById must return a view for that numeric id, because setPressed
                        // is called on the result further down without a check.
                        simonBoton = activitySimon.extraButton = activitySimon.findViewById(Integer.parseInt(buttonId));
                        activitySimon.playButtonSound(Integer.parseInt(buttonId));
                        activitySimon.sequence.add(buttonId);

                    } else if (activitySimon.difficulty == 2) {

                        // Same mapping for difficulty 2, with six id strings for indexes 0 to 5.
                        String bId = null;

                        if (randomIndex == 0) {

                            bId = "11";

                        }
                        if (randomIndex == 1) {

                            bId = "12";

                        }
                        if (randomIndex == 2) {

                            bId = "13";

                        }
                        if (randomIndex == 3) {

                            bId = "21";

                        }
                        if (randomIndex == 4) {

                            bId = "22";

                        }
                        if (randomIndex == 5) {

                            bId = "23";

                        }

                        final String buttonId2 = bId;
                        simonBoton = activitySimon.extraButton = activitySimon.findViewById(Integer.parseInt(buttonId2));
                        activitySimon.playButtonSound(Integer.parseInt(buttonId2));
                        activitySimon.sequence.add(buttonId2);

                    } else if (activitySimon.difficulty == 3) {

                        // Same mapping for difficulty 3, with nine id strings for indexes 0 to 8.
                        String bId = null;

                        if (randomIndex == 0) {

                            bId = "11";

                        }

                        if (randomIndex == 1) {

                            bId = "12";

                        }

                        if (randomIndex == 2) {

                            bId = "13";

                        }

                        if (randomIndex == 3) {

                            bId = "21";

                        }

                        if (randomIndex == 4) {

                            bId = "22";

                        }

                        if (randomIndex == 5) {

                            bId = "23";

                        }

                        if (randomIndex == 6) {

                            bId = "31";

                        }

                        if (randomIndex == 7) {

                            bId = "32";

                        }

                        if (randomIndex == 8) {

                            bId = "33";

                        }

                        final String buttonId3 = bId;
                        simonBoton = activitySimon.extraButton = activitySimon.findViewById(Integer.parseInt(buttonId3));
                        activitySimon.playButtonSound(Integer.parseInt(buttonId3));
                        activitySimon.sequence.add(buttonId3);

                    }

                    // The new button is shown pressed right away. SimonTask with argument 1 is
                    // posted on delayHandler after stepDuration ms, then startSequence runs and
                    // the method returns, skipping the replay branch below.
                    simonBoton.setPressed(true);
                    activitySimon.delayHandler.postDelayed(new SimonTask(activitySimon, 1), activitySimon.stepDuration);
                    activitySimon.startSequence();
                    return;

                }

                // Reproduce el siguiente paso de la secuencia ya existente.
                activitySimon.playButtonSound(Integer.parseInt((String) activitySimon.sequence.get(activitySimon.sequenceIndex)));
                // The same sequence entry is parsed twice, once for the sound and once for the
                // view lookup. Both happen before the index moves on.
                activitySimon.extraButton = activitySimon.findViewById(Integer.parseInt((String) activitySimon.sequence.get(activitySimon.sequenceIndex)));
                activitySimon.extraButton.setPressed(true);
                // Example: with sequence ["11", "22"], hasShownAd false and index 0, one finish
                // plays 11 and moves the index to 1. The next plays 22 and moves it to 2, which
                // equals the size, so hasShownAd becomes true. The finish after that takes the
                // branch above and appends a new random step.
                ++activitySimon.sequenceIndex;
                // A fresh Handler is created and stored on the activity on each replay step.
                // SimonTask with argument 2 runs on it after stepDuration ms.
                activitySimon.secondaryHandler = new Handler();
                final Handler secondaryHandler = activitySimon.secondaryHandler;
                SimonTask simonTask = new SimonTask(activitySimon, 2);

                secondaryHandler.postDelayed(simonTask, activitySimon.stepDuration);
                if (activitySimon.sequenceIndex == activitySimon.sequence.size()) {

                    activitySimon.hasShownAd = true;

                }

                activitySimon.startSequence();

                break;
            case 15:

                // ContarDibujos case rebuilds the answer board. It hides each drawing, clears the
                // board and creates four tappable TextViews stacked vertically. One shows
                // numDrawings and three show nearby, distinct, non-zero values.
                final PercepContarDibujosActivity contarDibujos = (PercepContarDibujosActivity) this.activity;
                final CountDownTimer countDownContarDibujos = contarDibujos.countDownTimer;
                if (countDownContarDibujos != null) {

                    countDownContarDibujos.cancel();

                }
                for (int i = 0; i < contarDibujos.drawingViews.size(); ++i) {

                    ((ImageView) contarDibujos.drawingViews.get(i)).setVisibility(View.INVISIBLE);

                }
                contarDibujos.boardLayout.removeAllViews();
                contarDibujos.hasStarted = false;
                // hasStarted is reset, and pendingCells is replaced by a new list that receives
                // the four cells created below.
                contarDibujos.pendingCells = new ArrayList();
                // Cells take 65% of the screen width, and their height depends on the aspect
                // ratio. Example: a 1080 x 1920 screen has a ratio of about 1.78, which is not
                // below 1.5, so cellHeight is 1920 / 11 = 174 and cellWidth is 702.
                final int cellWidth = (int) (0.65D * contarDibujos.screenWidth);
                double displayRatio = (double) contarDibujos.screenHeight / contarDibujos.screenWidth;
                int cellHeight = 0;
                if (displayRatio < 1.5D) {

                    cellHeight = (int) ((double) contarDibujos.screenHeight / 9.5D);

                } else  {

                    cellHeight = contarDibujos.screenHeight / 11;

                }
                // Cuatro opciones: una con el número correcto y tres
                // valores cercanos distintos de cero y sin repetir.
                final Random rand = new Random();
                // correctCell picks which of the four rows, 0 to 3, shows the right count.
                final int correctCell = rand.nextInt(4);
                // Holds only the distractor values, as strings, so duplicates are checked among
                // distractors. The correct value cannot collide with them, because each distractor
                // differs from numDrawings by a counter of at least one.
                final ArrayList displayedValues = new ArrayList();

                for (int i = 0; i < 4; ++i) {

                    final RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
                    final TextView cell = new TextView(contarDibujos);
                    // Text size falls through four tiers. Screens above 6.5 inches get 50 sp.
                    // Screens matching any of the three size-and-density tests get 20 sp. Screens
                    // below 800 px high get 25 sp, and all others get 30 sp.
                    if (contarDibujos.screenInches > 6.5D ) {

                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50.0F);

                    } else if (((contarDibujos.screenHeight < 500 ) && ( contarDibujos.displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM )) || ((contarDibujos.screenHeight < 1000 ) && ( contarDibujos.displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH )) || ((contarDibujos.screenWidth < 1000 ) && ( contarDibujos.displayMetrics.densityDpi > DisplayMetrics.DENSITY_400 ))) {

                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);

                    } else if (contarDibujos.screenHeight < 800) {

                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);

                    } else {

                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);

                    }
                    cell.setTextColor(Color.parseColor("#C6040E"));
                    cell.setTypeface(contarDibujos.boldFont);
                    cell.setText("");
                    cell.setGravity(Gravity.CENTER);
                    if (i == correctCell) {

                        cell.setText(String.valueOf(contarDibujos.numDrawings));
                        // The correct cell is marked with the tag "correcto". Distractor cells get
                        // no tag.
                        cell.setTag("correcto");

                    } else {

                        int distractor;
                        // direction 0 counts up from numDrawings and 1 counts down. Going down to
                        // zero or below resets the counter to 1 and switches to counting up.
                        // Example: numDrawings 2 counting down gives 1 first. Next time, 1 is
                        // taken, 0 triggers the switch and is rejected by the loop, and 3 is
                        // accepted.
                        int direction = rand.nextInt(2);
                        int counter = 1;

                        do {

                            if (direction == 0) {

                                distractor = contarDibujos.numDrawings + counter++;

                            } else {

                                distractor = contarDibujos.numDrawings - counter++;
                                if (distractor <= 0) {

                                    counter = 1;
                                    direction = 0;

                                }

                            }

                        } while((distractor == 0) || (displayedValues.contains(String.valueOf(distractor))));

                        displayedValues.add(String.valueOf(distractor));
                        cell.setText(String.valueOf(distractor));

                    }

                    cell.setBackgroundResource(R.drawable.cell_border);
                    // leftMargin centres the cell horizontally, and topMargin spaces the rows 1.15
                    // cell heights apart. Example: cellWidth 702 on a 1080 px width gives a left
                    // margin of 189. With cellHeight 174, row 0 sits at 200 px and row 3 at 800
                    // px.
                    final int leftMargin = (contarDibujos.screenWidth - cellWidth) / 2;
                    final int topMargin = (int) ((double) ((i + 1) * cellHeight ) * 1.15D);
                    cellParams.setMargins(leftMargin, topMargin, 0, 0);
                    cell.setLayoutParams(cellParams);
                    // Each cell gets an ActivityClickDispatcher bound to itself with argument 18.
                    // The cell is added to the board and also recorded in pendingCells.
                    cell.setOnClickListener(new ActivityClickDispatcher(contarDibujos, cell, 18));
                    contarDibujos.boardLayout.addView(cell);
                    contarDibujos.pendingCells.add(cell);

                }

                break;
            case 16:

                final PercepCuerdasActivity activityCuerdas = (PercepCuerdasActivity) this.activity;
                final CountDownTimer countdownCuerdas =activityCuerdas.temporizador;
                if (countdownCuerdas != null) {

                    countdownCuerdas.cancel();

                }
                if (activityCuerdas.isSoundEnabled()) {

                    activityCuerdas.reproducirSonido(false);

                }
                if (activityCuerdas.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityCuerdas.getApplicationContext(), 300);

                }
                // Cuerdas case: juegoTerminado is set right after the sound and vibration steps,
                // before any view changes.
                activityCuerdas.juegoTerminado = true;
                final View imgObj = activityCuerdas.ivFlechaActual;
                // ivFlechaActual is null-checked before its animation is cleared; the buttons and
                // layouts below are not.
                if (imgObj != null) {

                    imgObj.clearAnimation();

                }

                // Both arrow buttons are made unclickable and disabled, not only the pause button.
                activityCuerdas.btnPause.setClickable(false);
                activityCuerdas.btnIzq.setClickable(false);
                activityCuerdas.btnIzq.setEnabled(false);
                activityCuerdas.btnDrch.setClickable(false);
                activityCuerdas.btnDrch.setEnabled(false);
                activityCuerdas.rlLineas.setVisibility(View.INVISIBLE);
                activityCuerdas.rlContAnimacion.setVisibility(View.INVISIBLE);
                activityCuerdas.rlVP.setVisibility(View.INVISIBLE);
                activityCuerdas.rlControles.setVisibility(View.INVISIBLE);
                // Four game layouts become INVISIBLE before the reward layout is shown and its
                // level label starts pulsing.
                activityCuerdas.rlLayoutRecompensa.setVisibility(View.VISIBLE);
                activityCuerdas.tvEtiquetaNivel.startAnimation(activityCuerdas.animPulsate);
                new Handler().postDelayed(new CuerdasTask(activityCuerdas, 0), 1000L);

                break;
            case 17:

                // DifColor case. The flag set is gameInProgress, the grid becomes INVISIBLE and
                // the bottom layout GONE, and the sound is played inline.
                final PercepDifColorActivity activityDifColor = (PercepDifColorActivity) this.activity;
                final CountDownTimer countdownActivityDifColor = activityDifColor.countDownTimer;
                if (countdownActivityDifColor != null) {

                    countdownActivityDifColor.cancel();

                }
                if (activityDifColor.isSoundEnabled()) {

                    MediaPlayer mediaPlay = null;

                    try {

                        mediaPlay = MediaPlayer.create(activityDifColor, R.raw.finish);
                        if (mediaPlay != null) {

                            mediaPlay.start();
                            mediaPlay.setOnCompletionListener(new PlayerReleaseListener(25));

                        }
                    } catch (Exception exe) {

                    }
                }
                if (activityDifColor.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityDifColor.getApplicationContext(), 300);

                }
                activityDifColor.gameInProgress = true;
                activityDifColor.pauseButton.setClickable(false);
                activityDifColor.gridLayout.setVisibility(View.INVISIBLE);
                activityDifColor.bottomLayout.setVisibility(View.GONE);
                activityDifColor.overlayLayout.setVisibility(View.VISIBLE);
                activityDifColor.titleText.startAnimation(activityDifColor.slideInAnimation);
                new Handler().postDelayed(new DifColorTask(activityDifColor, 1),1000L);

                break;
            case 18:

                // EncNum case: besides the board and game layout, the question and amount texts
                // are hidden before the intro layout is shown.
                final PercepEncNumActivity activityEncNum = (PercepEncNumActivity) this.activity;
                final CountDownTimer countdownActivityEncNum = activityEncNum.cTimer;
                if (countdownActivityEncNum != null) {

                    countdownActivityEncNum.cancel();

                }
                if (activityEncNum.isSoundEnabled()) {

                    MediaPlayer mediaPlay = null;

                    try {

                        mediaPlay = MediaPlayer.create(activityEncNum, R.raw.finish);
                        if (mediaPlay != null) {

                            mediaPlay.start();
                            mediaPlay.setOnCompletionListener(new PlayerReleaseListener(26));

                        }
                    } catch (Exception exe) {

                    }
                }
                if (activityEncNum.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityEncNum.getApplicationContext(), 300);

                }
                activityEncNum.juegoTerminado = true;
                activityEncNum.btnPausa.setClickable(false);
                activityEncNum.tablero.setVisibility(View.INVISIBLE);
                activityEncNum.layoutJuego.setVisibility(View.GONE);
                activityEncNum.textoPregunta.setVisibility(View.INVISIBLE);
                activityEncNum.textoCantidad.setVisibility(View.INVISIBLE);
                activityEncNum.layoutIntro.setVisibility(View.VISIBLE);
                activityEncNum.tituloResultado.startAnimation(activityEncNum.pulsate);
                new Handler().postDelayed(new EncNumTask(activityEncNum, 1),1000L);

                break;
            case 19:

                // ObsvCuad case: the flag is fin, the grid becomes INVISIBLE, the score area GONE,
                // and the countdown container is shown.
                final PercepObsvCuadActivity activityObsvCuad = (PercepObsvCuadActivity) this.activity;
                final CountDownTimer countdownActivityObsvCuad = activityObsvCuad.gameTimer;
                if (countdownActivityObsvCuad != null) {

                    countdownActivityObsvCuad.cancel();

                }
                if (activityObsvCuad.isSoundEnabled()) {

                    activityObsvCuad.playSound(false);

                }
                if (activityObsvCuad.isVibrationEnabled()) {

                    VibrationHelper.vibrate(activityObsvCuad.getApplicationContext(), 300);

                }
                activityObsvCuad.fin = true;
                activityObsvCuad.btn_pausa.setClickable(false);
                activityObsvCuad.cont_cuadricula.setVisibility(View.INVISIBLE);
                activityObsvCuad.cont_puntaje.setVisibility(View.GONE);
                activityObsvCuad.cont_cuenta_regresiva.setVisibility(View.VISIBLE);
                activityObsvCuad.txtSubtitulo.startAnimation(activityObsvCuad.animFadeIn);
                new Handler().postDelayed(new ObsvCuadTask(activityObsvCuad, 1),1000L);

                break;
            default:

                // Any other type lands here, so such a timer must belong to a
                // PercepParejasActivity. timerRunning is cleared right after cancelling, and
                // needsReset is set further down, at the point where other cases set their
                // finished flag.
                final PercepParejasActivity activityParejas = (PercepParejasActivity) this.activity;
                final CountDownTimer timerActivityParejas = activityParejas.gameTimer;
                if (timerActivityParejas != null) {

                    timerActivityParejas.cancel();

                }

                activityParejas.timerRunning = false;
                // These lines re-cast this.activity instead of reusing activityParejas; both refer
                // to the same object.
                if (((PercepParejasActivity) this.activity).isSoundEnabled()) {

                    final PercepParejasActivity activityTimer = (PercepParejasActivity) this.activity;
                    MediaPlayer mediaPlay = null;

                    try {

                        mediaPlay = MediaPlayer.create(activityTimer, R.raw.finish);
                        if (mediaPlay != null) {

                            mediaPlay.start();
                            mediaPlay.setOnCompletionListener(new PlayerReleaseListener(28));

                        }
                    } catch (Exception exe) {

                    }
                }
                if (((PercepParejasActivity) this.activity).isVibrationEnabled()) {

                    VibrationHelper.vibrate(((PercepParejasActivity) this.activity).getApplicationContext(), 300);

                }
                activityParejas.needsReset = true;
                activityParejas.pauseButton.setClickable(false);
                activityParejas.boardLayout.setVisibility(View.GONE);
                activityParejas.boardFrame.setVisibility(View.GONE);
                activityParejas.timerText.setVisibility(View.GONE);
                activityParejas.menuLayout.setVisibility(View.VISIBLE);
                activityParejas.levelLabel.startAnimation(activityParejas.fadeInAnim);
                // The fully qualified name picks the app.tasks2 ActivityTask, which is distinct
                // from the imported app.async one used in the calculator case.
                new Handler().postDelayed(new app.tasks2.ActivityTask(activityParejas, 2), 1000L);

                break;


        }

    }

    /**
     * Called repeatedly with the remaining milliseconds while the countdown runs. For most game
     * types the value is split into whole minutes and seconds, formatted into a TextView, and
     * stored raw in an activity field. Types 10, 11 and 15 only store the value, and types 0 and
     * 14 do nothing.
     */
    @Override
    public final void onTick(final long millisUntilFinished) {

        switch (this.timerType) {
          // ---------------------------------------------------------
          // Temporizador para la pantalla de bienvenida.
          // ---------------------------------------------------------
          case 0:

              // Splash ticks need no action; for type 0 only the finish callback acts.
              break;

          case 1: {

              final AgudAgilidNumericaActivity activity = (AgudAgilidNumericaActivity) this.activity;
              // Example: 125700 ms gives 125 whole seconds, which is 2 minutes and 5 seconds. 5 is
              // below 10, so the ":0" separator is used and the seconds part reads 05. With 42
              // seconds the plain ":" separator is used.
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - minutes * 60;
              if (seconds < 10L) {

                  // f_2.timerText returns a builder holding the minutes part and the chosen
                  // separator. The seconds are appended to it before the text is set.
                  activity.txtTiempo.setText(f_2.timerText(minutes, "0", ":0").append(String.valueOf(seconds)).toString());

              } else {

                  activity.txtTiempo.setText(f_2.timerText(minutes, "0", ":").append(String.valueOf(seconds)).toString());

              }
              // Overwritten on each tick, so the field holds the latest remaining time reported by
              // this timer.
              activity.gameTimerMillis = millisUntilFinished;

              break;
          }

          case 2: {

              // Same formatting as the Agilidad case, written to timerText and stored in
              // pausedMillis.
              final AgudBolasActivity activityBolas = (AgudBolasActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - minutes * 60;
              if (seconds < 10L) {

                  activityBolas.timerText.setText(f_2.timerText(minutes, "0", ":0").append(String.valueOf(seconds)).toString());

              } else {

                  activityBolas.timerText.setText(f_2.timerText(minutes, "0", ":").append(String.valueOf(seconds)).toString());

              }
              activityBolas.pausedMillis = millisUntilFinished;

              break;
          }

          case 3: {

              // Same formatting, shown in headerText and stored in remainingMillis.
              final AgudPapTijeraActivity activityPapTijeras = (AgudPapTijeraActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - minutes * 60;
              if (seconds < 10L) {

                  activityPapTijeras.headerText.setText(f_2.timerText(minutes, "0", ":0").append(String.valueOf(seconds)).toString());

              } else {

                  activityPapTijeras.headerText.setText(f_2.timerText(minutes, "0", ":").append(String.valueOf(seconds)).toString());

              }
              activityPapTijeras.remainingMillis = millisUntilFinished;

              break;
          }

          case 4: {

              // Same formatting, shown in temporizador and stored in ms.
              final AgudWordActivity activityWord = (AgudWordActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - minutes * 60;
              if (seconds < 10L) {

                  activityWord.temporizador.setText(f_2.timerText(minutes, "0", ":0").append(String.valueOf(seconds)).toString());

              } else {

                  activityWord.temporizador.setText(f_2.timerText(minutes, "0", ":").append(String.valueOf(seconds)).toString());

              }
              activityWord.ms = millisUntilFinished;

              break;
          }

          case 5: {

              final CalcuCalculadoraActivity activityCalculadora = (CalcuCalculadoraActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - minutes * 60;
              if (seconds < 10L) {

                  final TextView textTiempo = activityCalculadora.clockText;
                  // From this case on, formatting goes through AnimationHelper.appendAndSetText,
                  // which receives the seconds, the builder from timerText and the target
                  // TextView.
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":0"), textTiempo);

              } else {

                  final TextView textTiempoSup10 = activityCalculadora.clockText;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":"), textTiempoSup10);

              }

              activityCalculadora.remainingTime = millisUntilFinished;

              break;
          }

          case 6: {

              final CalcuElegSignoActivity activityElegSigno = (CalcuElegSignoActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - minutes * 60;
              if (seconds < 10L) {

                  final TextView textTiempo = activityElegSigno.titleText;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":0"), textTiempo);

              } else {

                  final TextView textTiempoSup10 = activityElegSigno.titleText;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":"), textTiempoSup10);

              }

              activityElegSigno.remainingTime = millisUntilFinished;

              break;
          }

          case 7: {

              final CalcuMathMachineActivity activityMathMachine = (CalcuMathMachineActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - minutes * 60;
              if (seconds < 10L) {

                  final TextView textTiempo = activityMathMachine.timerView;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":0"), textTiempo);

              } else {

                  final TextView textTiempoSup10 = activityMathMachine.timerView;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":"), textTiempoSup10);

              }

              activityMathMachine.timeLeftMillis = millisUntilFinished;

              break;
          }

          case 8: {

              final CalcuMathParejasActivity activityMathParejas = (CalcuMathParejasActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - minutes * 60;
              if (seconds < 10L) {

                  final TextView textTiempo = activityMathParejas.gametitle;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":0"), textTiempo);

              } else {

                  final TextView textTiempoSup10 = activityMathParejas.gametitle;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":"), textTiempoSup10);

              }

              activityMathParejas.timeRemaining = millisUntilFinished;

              break;
          }

          case 9: {

              final CalcuRapidMathActivity activityRapidMath = (CalcuRapidMathActivity) this.activity;
              // Rapid math shows only whole seconds plus one, without splitting out minutes. 4999
              // ms reads 5, and 1 ms reads 1.
              activityRapidMath.textoReloj.setText(String.valueOf(1L + millisUntilFinished / 1000L));
              activityRapidMath.remainingTime = millisUntilFinished;

              break;
          }

          case 10: {

              final MemCuadradoNuevoActivity activityCuadradoNuevo = (MemCuadradoNuevoActivity) this.activity;
              // Nothing is displayed here; only the remaining time is stored.
              activityCuadradoNuevo.savedDelay = millisUntilFinished;

              break;
          }

          case 11: {

              final MemEncuentraImagenActivity activityImagen = (MemEncuentraImagenActivity) this.activity;
              // Nothing is displayed here either; the remaining time is stored for the activity.
              activityImagen.remainingTime = millisUntilFinished;

              break;
          }

          case 12: {

              final MemImagenesActivity activityImagenes = (MemImagenesActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              // Divides by the int 60 instead of 60L. The result is the same, because totalSeconds
              // is a long and 60 is widened.
              final int minutes = (int)(totalSeconds / 60);
              final long seconds = totalSeconds - minutes * 60;
              if (seconds < 10L) {

                  final TextView textTiempo = activityImagenes.txtHint;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":0"), textTiempo);

              } else {

                  final TextView textTiempoSup10 = activityImagenes.txtHint;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":"), textTiempoSup10);

              }

              activityImagenes.timeLeft = millisUntilFinished;

              break;
          }

          case 13: {

              final MemJuegoParejasActivity activityParejas = (MemJuegoParejasActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - 60 * minutes;
              if (seconds < 10L) {

                  final TextView textTiempo = activityParejas.timerText;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":0"), textTiempo);

              } else {

                  final TextView textTiempoSup10 = activityParejas.timerText;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":"), textTiempoSup10);

              }

              activityParejas.remainingTime = millisUntilFinished;

              break;
          }

          // Simon ticks do nothing; the Simon timer only acts when it finishes.
          case 14:

              break;

          case 15: {

              final PercepContarDibujosActivity contarDibujos = (PercepContarDibujosActivity) this.activity;
              // Stores the remaining milliseconds, not an elapsed count.
              contarDibujos.elapsedMillis = millisUntilFinished;

              break;
          }

          case 16: {

              final PercepCuerdasActivity activityCuerdas = (PercepCuerdasActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - 60 * minutes;
              if (seconds < 10L) {

                  final TextView textTiempo = activityCuerdas.tvCabecera;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":0"), textTiempo);

              } else {

                  final TextView textTiempoSup10 = activityCuerdas.tvCabecera;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":"), textTiempoSup10);

              }

              activityCuerdas.tiempoRestante = millisUntilFinished;

              break;
          }

          case 17: {

              final PercepDifColorActivity activityDifColores = (PercepDifColorActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - 60 * minutes;
              if (seconds < 10L) {

                  final TextView textTiempo = activityDifColores.mainTitleText;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":0"), textTiempo);

              } else {

                  final TextView textTiempoSup10 = activityDifColores.mainTitleText;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":"), textTiempoSup10);

              }

              activityDifColores.elapsedTime = millisUntilFinished;

              break;
          }

          case 18: {

              final PercepEncNumActivity activityEncNums = (PercepEncNumActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - 60 * minutes;
              if (seconds < 10L) {

                  final TextView textTiempo = activityEncNums.tituloApp;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":0"), textTiempo);

              } else {

                  final TextView textTiempoSup10 = activityEncNums.tituloApp;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":"), textTiempoSup10);

              }

              activityEncNums.remainingMillis = millisUntilFinished;

              break;
          }

          case 19: {

              final PercepObsvCuadActivity activityCuadrados = (PercepObsvCuadActivity) this.activity;
              final long totalSeconds = millisUntilFinished / 1000L;
              final int minutes = (int)(totalSeconds / 60L);
              final long seconds = totalSeconds - 60 * minutes;
              if (seconds < 10L) {

                  final TextView textTiempo = activityCuadrados.txtTitulo;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":0"), textTiempo);

              } else {

                  final TextView textTiempoSup10 = activityCuadrados.txtTitulo;
                  AnimationHelper.appendAndSetText(seconds, f_2.timerText(minutes, "0", ":"), textTiempoSup10);

              }

              activityCuadrados.timeLeft = millisUntilFinished;

              break;
          }

          default: {

              final PercepParejasActivity activityParejas2 = (PercepParejasActivity) this.activity;
              // hintText gets whole seconds plus one, as in rapid math. timerText gets the
              // score_attempts string followed by 50 per remaining second. Example: 2500 ms shows
              // 3 and 125, and 125 is stored in attempts.
              activityParejas2.hintText.setText(String.valueOf(1L + millisUntilFinished / 1000L));
              final TextView timerText = activityParejas2.timerText;
              final StringBuilder builder = new StringBuilder().append(activityParejas2.getString(R.string.score_attempts));
              final long attempts = 50L * millisUntilFinished / 1000L;
              AnimationHelper.appendAndSetText(attempts, builder, timerText);
              // Narrowed to int. At 50 per second this fits for any duration below about 497 days.
              activityParejas2.attempts = (int) attempts;
              activityParejas2.remainingMs = millisUntilFinished;

              break;
          }

        }

    }


}
