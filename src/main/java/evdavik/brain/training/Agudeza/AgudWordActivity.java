/*
 * Runs a timed colour-word round. A colour name is shown in an ink colour, and a grid of coloured
 * buttons is built that always contains both the word's colour and the ink's colour. onCreate
 * binds and sizes every view, and locks difficulty to medium until two games are recorded; the
 * checked handlers set NivelDificultad and the record key Max, which the game and scoring methods
 * read. startGame fills Words before LoadLayoutsNOW indexes it, resets the counters and starts a
 * 60-second ActivityCountdown held in cPalabra. Pausing, onPause and back cancel that countdown,
 * and continuarJugando rebuilds it from ms. ganar then shows the results, stores records, submits
 * leaderboard scores and may offer a rewarded-ad bonus.
 */
package evdavik.brain.training.Agudeza;

import app.base.BaseGameActivity;
import app.base.DialogOkListener;

import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;

import app.scores.ActivityCallbacks;
import app.scores.ActivityCountdown;
import app.scores.DialogCancelHandler;

import app.audio.AguWordAnimationRunnable;
import app.audio.AguWordFadeInListener;
import app.audio.PlayerReleaseListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.f_2;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import evdavik.brain.training.MusicService;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

import util.VibrationHelper;

import wrappers.ContextWrapperHelper;
import evdavik.brain.training.R;

/**
 * Every widget field is bound in onCreate, so each game method below assumes onCreate has already
 * run. The helper objects built here (ActivityCountdown, ActivityClickDispatcher,
 * DialogCancelHandler, ActivityCallbacks, AguWordFadeInListener) all receive this activity as an
 * argument, and its fields are public.
 */
public class AgudWordActivity extends BaseGameActivity {

    // Botones de dificultad
    public Button Facil;
    /**
     * onCreate makes the three difficulty buttons and their labels unclickable while fewer than
     * two games are recorded. ganar makes them clickable again when the games-played count is
     * exactly two.
     */
    public Button Medio;
    public Button Dificil;

    /**
     * Display metrics kept from onCreate. Only densityDpi is read from it, to decide whether the
     * small high-density text sizes apply.
     */
    public DisplayMetrics metricsFonts;

    /**
     * Pause is made unclickable while the pause screen is up. continuarJugando and prepararJuego
     * make it clickable again, so a second pause can't be stacked on a paused game.
     */
    public Button Pause;
    public Button continuar;
    public Button play;
    /**
     * play, regresar and boxAnuncioBonificado share one size: Width / 4 × 2.1 by Width / 6, or
     * Width / 4 × 1.8 by Width / 7 on screens under 800 px high.
     */
    public Button regresar;

    // Animaciones
    public Animation animPalabraCuentaAtras;
    /**
     * animAparecer is loaded from the exit animation and animAparecerLentamente from the enter
     * animation, the same pair onBackPressed passes to overridePendingTransition.
     * animAparecerLentamente drives every panel fade-in in ganar and showMainPanel.
     */
    public Animation animAparecer;
    public Animation animAparecerLentamente;
    public Animation animaparecerAlerta;

    // Tiempo total de la partida
    public int TimePalabra;

    /**
     * rlFinJuego is the results panel that ganar reveals. prepararJuego clears its animation and
     * hides it together with rlAviso at the start of every game.
     */
    public RelativeLayout rlFinJuego;
    public RelativeLayout rlPuntuaciones;
    public RelativeLayout rlAviso;

    // TextViews Puntuaciones
    public TextView tvPuntosConseguidos;
    public TextView tituloCorrectas;
    public TextView tvPuntosCorrectos;
    public TextView tituloPorcentaje;
    public TextView tvPuntuacionPorcentaje;
    public TextView tituloIncorrectas;
    public TextView tvPuntosIncorrectos;
    public TextView tituloValoracion;
    public TextView tvPuntuacionConseguidaTotal;
    public TextView textoRecord;
    public TextView puntuacionRecord;
    public TextView textoAviso;

    /**
     * font is applied to most titles, buttons and score texts. font2 is applied only to the
     * explanation text and the three difficulty labels.
     */
    public Typeface font;
    public Typeface font2;

    // ProgressBars
    public ProgressBar progressCorrectas;
    /**
     * ganar gives all four bars their maximum values before starting their animations. onCreate
     * sets each bar's height to Height / 28.
     */
    public ProgressBar progressIncorrectas;
    public ProgressBar progressPorcentaje;
    public ProgressBar progressTotal;

    /**
     * The running countdown. It is replaced rather than restarted because a cancelled
     * CountDownTimer can't resume. pausar, onPause and onBackPressed all cancel it before play
     * stops.
     */
    public CountDownTimer cPalabra;

    // se pone a true cuando termina la partida
    public boolean juegoTerminado;

    // tiempo restante de la partida
    public long ms;

    /**
     * Screen size in pixels, taken once in onCreate. LoadLayoutsNOW reads Width to size the grid,
     * and ganar reads Height to pick the compact layouts under 400 and 650 px.
     */
    public int Width;
    public int Height;
    /**
     * Diagonal in inches from onCreate. Above 6.5 the largest text sizes, wider top margins and a
     * larger title margin are used.
     */
    public double Diagonal;

    /**
     * layoutBonus is the bonus offer panel. ganar shows it in place of the instructions when a
     * bonus applies, and prepararJuego hides it again.
     */
    public LinearLayout layoutBonus;
    public LinearLayout boxAnuncioBonificado;
    public RelativeLayout layoutMarcador;
    public LinearLayout layoutMenuJuego;
    public RelativeLayout rlJuego;
    public RelativeLayout rlCabecera;
    public RelativeLayout rlTitulo;
    // contenedor de los botones de colores
    public RelativeLayout rlBotones;

    /**
     * Loading dialog for the rewarded ad. It stays null until verAnuncioBonificado first runs,
     * which is why it is null-checked before being dismissed.
     */
    public ProgressDialog dialogCarganAnuncio;

    public ScrollView scrollInstrucciones;

    public TextView textoBonus;
    /**
     * textoCuentoScore receives the bonus message that ganar assembles from two string resources
     * around TiempoVerAnuncio.
     */
    public TextView textoCuentoScore;

    public TextView textoFacil;
    public TextView textoMedio;
    public TextView textoDificil;
    /**
     * The timer box gets a different width and height in each size branch of onCreate: Width / 4.5
     * by Width / 8 on large or short screens, and Width / 4 by Width / 7 on small high-density
     * ones.
     */
    public TextView temporizador;

    /**
     * Application context. LoadLayoutsNOW uses it to look up the displayed word's string resource
     * by name.
     */
    public Context contexto;

    /**
     * titulo's visibility also marks whether a round is in play. prepararJuego sets it GONE, and
     * onPause raises pausado only when titulo is not shown.
     */
    public TextView titulo;
    public TextView puntuacion;
    /**
     * palabra shows the chosen word. LoadLayoutsNOW sets its text colour to the ink colour, which
     * may differ from the colour the word names.
     */
    public TextView palabra;
    public TextView contPalabraCuentaAtras;

    // Contador total respuestas correctas
    public int correctas = 0;
    // Contador total respuestas incorrectas
    public int incorrectas = 0;
    // Contador total puntos
    public int scr = 0;

    // booleano para saber si el juego está en pausa
    public boolean pausado = false;

    /**
     * Name of the displayed word, always one of the first nine entries of Words. It is also the
     * name of the string resource that supplies the visible text.
     */
    public String palabraAleatoria = null;

    // Palabras de colores
    public final ArrayList<String> Words = new ArrayList<>();

    /**
     * Set when ganar offers the bonus, so the bonus is offered at most once per game. startGame
     * clears it.
     */
    public boolean bNoVolverAnuncio = false;
    /**
     * adCancelled and bGanoElJuegoPorAnuncio are set to false by verAnuncioBonificado before each
     * ad load; no other method in this class writes them.
     */
    public boolean adCancelled = false;
    public boolean bGanoElJuegoPorAnuncio = false;

    /**
     * Number inserted into the bonus message between its prefix and suffix string resources.
     */
    public final int TiempoVerAnuncio = 10;

    // dificultad: 1 fácil, 2 medio, 3 difícil
    public int NivelDificultad = 1;

    /**
     * Game key passed to hasPlayerScore, getTotalGamesPlayed and saveGrades. Unlike Max, it stays
     * the same across difficulties.
     */
    public final String Difficulty = "agu_word";
    /**
     * Record key for the chosen difficulty, read by getScoreRecord, insertScore and updateScore.
     * The default matches the easy level; the checked handlers and onCreate's medium lock
     * overwrite it.
     */
    public String Max = "agu_word_facil";
    /**
     * Set to 50, 100 or 150 by the easy, medium and hard choices.
     */
    public int Min = 50;
    /**
     * Passed as the last argument of every score write. ganar sets it from isSignedIn only on the
     * returning-player path and resets it to false at the end, so the first-game insert always
     * passes false.
     */
    public boolean bScoreneedSubmit = false;

    // Panel final con las puntuaciones de la partida
    public static void ganar(AgudWordActivity activity) {
        String juego = activity.Difficulty;
        // Below 400 px height the ad banner is set to GONE rather than INVISIBLE, so the results
        // panel takes its space. prepararJuego shows the banner again.
        if (activity.Height < 400) {
            activity.adContainer.setVisibility(View.GONE);
        }
        activity.rlFinJuego.setVisibility(View.VISIBLE);
        activity.rlFinJuego.startAnimation(activity.animAparecerLentamente);
        // The score is clamped at 0 before display, rating, record storage and submission, so a
        // negative total never reaches the stored data.
        if (activity.scr < 0) {
            activity.scr = 0;
        }
        activity.tvPuntosConseguidos.setText(activity.getString(R.string.score_label_022e) + ": " + String.valueOf(activity.scr));
        AnimationHelper.showNumber(activity.tvPuntosCorrectos, activity.correctas);
        AnimationHelper.showNumber(activity.tvPuntosIncorrectos, activity.incorrectas);
        int fallos = activity.incorrectas;
        int total = activity.correctas + fallos;
        // This is the share of correct answers, e.g. 8 correct out of 10 gives 80. With no answers at
        // all, 0.0/0 is NaN and Math.round turns it into 0, so the text reads 0%. The bars then
        // take the fixed branch below.
        int porcentaje = (int) Math.round((double) activity.correctas / total * 100.0);
        activity.tvPuntuacionPorcentaje.setText(String.valueOf(porcentaje) + "%");
        // A zero total would give every bar a maximum of zero, so in that case all three bars are
        // shown full at 100 of 100 instead.
        if (total != 0) {
            ProgressBar barraCorrectas = activity.progressCorrectas;
            int maximo = total * 100;
            barraCorrectas.setMax(maximo);
            float F = maximo;
            // Example with 8 correct and 2 wrong: total 10, so the maximum is 1000 and the targets
            // passed are 1000-800 = 200 for correct and 1000-200 = 800 for wrong. The percentage
            // bar works on a 0..1000 scale, so 80% gives 200.
            Animation p1 = new ProgressAnimation(activity.progressCorrectas, F, maximo - activity.correctas * 100);
            p1.setDuration(1500L);
            activity.progressCorrectas.startAnimation(p1);
            activity.progressIncorrectas.setMax(maximo);
            Animation p2 = new ProgressAnimation(activity.progressIncorrectas, F, maximo - activity.incorrectas * 100);
            p2.setDuration(1500L);
            activity.progressIncorrectas.startAnimation(p2);
            activity.progressPorcentaje.setMax(1000);
            Animation p3 = new ProgressAnimation(activity.progressPorcentaje, 1000.0F, 1000 - porcentaje * 10);
            p3.setDuration(1500L);
            activity.progressPorcentaje.startAnimation(p3);
        } else {
            activity.progressCorrectas.setMax(100);
            activity.progressCorrectas.setProgress(100);
            activity.progressIncorrectas.setMax(100);
            activity.progressIncorrectas.setProgress(100);
            activity.progressPorcentaje.setMax(100);
            activity.progressPorcentaje.setProgress(100);
        }
        // valoración de 0 a 10 según la puntuación máxima de la dificultad
        double puntos = activity.scr;
        int nivel = activity.NivelDificultad;
        // The divisor per level is 4500, 8500 or 12000 points. For example, 4250 points on medium
        // gives 4250 / 8500 × 10 = 5.0. This class only sets NivelDificultad to 1, 2 or 3, so the
        // trailing 0 divisor is not picked by its own code.
        double valoracion = puntos / (nivel == 3 ? 12000 : nivel == 2 ? 8500 : nivel == 1 ? 4500 : 0) * 10.0;
        Double score = valoracion;
        // A rating above 10 is capped, for example 9000 points on medium, which gives about 10.6.
        // The cap applies both to the text and to the total bar.
        if (valoracion >= 10.0) {
            score = 10.0;
        }
        // "#.#" keeps at most one decimal and drops a trailing zero, so 5.0 shows as 5 and 6.47
        // shows as 6.5.
        Format formatter = new DecimalFormat("#.#");
        // The total bar uses the whole rounded rating: 6.47 rounds to 6, so the target passed is
        // 1000 - 600 = 400.
        int redondeo = (int) Math.round(score.doubleValue());
        activity.tvPuntuacionConseguidaTotal.setText(formatter.format(score));
        activity.progressTotal.setMax(1000);
        Animation p4 = new ProgressAnimation(activity.progressTotal, 1000.0F, 1000 - redondeo * 100);
        p4.setDuration(1500L);
        activity.progressTotal.startAnimation(p4);
        // The instructions scroll is anchored below the game menu. On screens under 650 px, the
        // title margin is removed, the scroll is pulled up 12 px and the record label gets a 3 px
        // top margin, so that the results fit.
        RelativeLayout.LayoutParams LP = (RelativeLayout.LayoutParams) activity.scrollInstrucciones.getLayoutParams();
        LP.addRule(RelativeLayout.BELOW, R.id.llMenuJuego);
        if (activity.Height < 650) {
            ViewGroup.MarginLayoutParams MLtitulo = (RelativeLayout.LayoutParams) activity.rlTitulo.getLayoutParams();
            MLtitulo.setMargins(0, 0, 0, 0);
            activity.rlTitulo.setLayoutParams(MLtitulo);
            LP.setMargins(0, -12, 0, 0);
            ViewGroup.MarginLayoutParams Puntuaciontext = (RelativeLayout.LayoutParams) activity.textoRecord.getLayoutParams();
            Puntuaciontext.setMargins(0, 3, 0, 0);
            activity.textoRecord.setLayoutParams(Puntuaciontext);
        }
        activity.scrollInstrucciones.setLayoutParams(LP);
        // First game on record for this game key. A zero placeholder with count 0 is inserted
        // under the difficulty key, and updateScore is not called, so the current score is neither
        // compared nor stored on this path.
        if (!activity.hasPlayerScore(juego, true)) {
            activity.textoRecord.setText(activity.getString(R.string.first_score_registered_0123));
            activity.textoRecord.setTextColor(Color.parseColor("#52666b"));
            activity.insertScore(activity.Max, "0", 0, 0.0, 0, activity.bScoreneedSubmit);
            activity.showMainPanel();
        } else {
            // The score is submitted below when signed in, so the rows are written as uploaded.
            activity.bScoreneedSubmit = activity.isSignedIn();
            // Branches on the games-played count: exactly 2 unlocks the difficulties, above 2 may
            // offer the bonus, and below 2 just shows the menu and records the score.
            int grado = activity.getTotalGamesPlayed(juego, true);
            if (grado == 2) {
                // At exactly two games the score is stored first, then the grades are saved with
                // true as the first argument. The difficulty controls that onCreate locked become
                // clickable, and a non-cancelable dialog announces the change.
                activity.updateScore();
                activity.saveGrades(true, juego, true, activity.bScoreneedSubmit);
                activity.Facil.setClickable(true);
                activity.Medio.setClickable(true);
                activity.Dificil.setClickable(true);
                activity.textoFacil.setClickable(true);
                activity.textoMedio.setClickable(true);
                activity.textoDificil.setClickable(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                        android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setTitle(activity.getString(R.string.grade_dialog_title_00c2));
                builder.setMessage(Html.fromHtml(activity.getString(R.string.grade_saved_levels_msg_009b)));
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogOkListener(16));
                builder.create().show();
                activity.showMainPanel();
            } else if (grado > 2) {
                // The best score is parsed from the record's description text.
                // RangoInferiorPuntuacion is derived from it by f_2.roundScaled with 100 and 75,
                // and without a record both values are 0.
                GameRecord record = activity.getScoreRecord(activity.Max);
                float bestScore;
                int RangoInferiorPuntuacion;
                if (record != null) {
                    bestScore = Float.valueOf(record.description);
                    RangoInferiorPuntuacion = f_2.roundScaled(bestScore, 100.0F, 75.0F);
                } else {
                    bestScore = 0.0F;
                    RangoInferiorPuntuacion = 0;
                }
                // Parte única donde se puede ofrecer el BONUS
                if (record != null && !activity.bNoVolverAnuncio && bestScore != 0.0F) {
                    int puntosPartida = activity.scr;
                    // The bonus is offered only when this score lies between the lower bound and
                    // the best score, both inclusive. A score above the record skips the offer and
                    // goes straight to updateScore, as does any game after the bonus was already
                    // offered.
                    if (bestScore >= puntosPartida && puntosPartida >= RangoInferiorPuntuacion) {
                        // On this path the bonus panel replaces the instructions, and neither
                        // showMainPanel nor updateScore is called.
                        activity.scrollInstrucciones.setVisibility(View.INVISIBLE);
                        activity.textoCuentoScore.setText(Html.fromHtml(activity.getString(R.string.bonus_msg_prefix_0228) + String.valueOf(activity.TiempoVerAnuncio)
                                + activity.getString(R.string.bonus_msg_suffix_0229)));
                        activity.layoutBonus.setVisibility(View.VISIBLE);
                        activity.bNoVolverAnuncio = true;
                    } else {
                        activity.showMainPanel();
                        activity.updateScore();
                    }
                } else {
                    activity.showMainPanel();
                    activity.updateScore();
                }
                // saveGrades runs on every path of the above-two branch, with false as its first
                // argument; the exactly-two branch passes true.
                activity.saveGrades(false, juego, true, activity.bScoreneedSubmit);
            } else {
                activity.showMainPanel();
                activity.updateScore();
            }
            // Runs for every returning player. The not_actualiz flag is cleared with commit, which
            // writes synchronously before the leaderboard calls that follow.
            SharedPreferences.Editor editor3 = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor3.putBoolean("not_actualiz", false);
            editor3.commit();
            // Leaderboard submission requires a signed-in player, the same condition that set
            // bScoreneedSubmit above. Levels 1 and 2 have their own boards, and any other level
            // goes to the hard board; achievements are checked afterwards.
            if (activity.isSignedIn()) {
                int dificultad = activity.NivelDificultad;
                if (dificultad == 1) {
                    activity.submitScore(activity.getString(R.string.lb_agu_word_facil_012a), activity.scr);
                } else if (dificultad == 2) {
                    activity.submitScore(activity.getString(R.string.lb_agu_word_medio_012c), activity.scr);
                } else {
                    activity.submitScore(activity.getString(R.string.lb_agu_word_dificil_012b), activity.scr);
                }
                activity.checkTotalAchievements();
            }
        }
        // Reset so that score writes default to false until the next ganar decides again.
        activity.bScoreneedSubmit = false;
    }

    // Sonido de acierto o de fallo
    public static void reproducirSonido(AgudWordActivity activity, boolean acierto) {
        // Any exception from creating or starting the player is swallowed, so a sound problem
        // never interrupts the game.
        try {
            MediaPlayer player;
            if (acierto) {
                player = MediaPlayer.create(activity, R.raw.sound_correct_0006);
            } else {
                player = MediaPlayer.create(activity, R.raw.sound_wrong_0016);
            }
            // MediaPlayer.create returns null when the player can't be created, hence the check.
            // The completion listener is attached right after start.
            if (player != null) {
                player.start();
                player.setOnCompletionListener(new PlayerReleaseListener(5));
            }
        } catch (Exception e) {}
    }

    // Muestra y guarda la mejor puntuación de la dificultad
    public final void updateScore() {
        // The rating uses the same formula as ganar: points divided by 4500, 8500 or 12000 by
        // level, times 10, capped at 10. The result is added to the record's running sum.
        double puntos = scr;
        int nivel = NivelDificultad;
        double valoracion = puntos / (nivel == 3 ? 12000 : nivel == 2 ? 8500 : nivel == 1 ? 4500 : 0) * 10.0;
        Double score = valoracion;
        if (valoracion >= 10.0) {
            score = 10.0;
        }
        // An existing record counts as beaten only when its stored integer is strictly below scr;
        // an equal score is reported as not beaten.
        GameRecord record = getScoreRecord(Max);
        if (record != null) {
            if (Integer.parseInt(record.description) < scr) {
                textoRecord.setText(getString(R.string.new_record_01f7));
                textoRecord.setTextColor(Color.parseColor("#DBA901"));
                puntuacionRecord.setText(String.valueOf(scr));
                puntuacionRecord.setTextColor(Color.parseColor("#DBA901"));
            } else {
                textoRecord.setText(getString(R.string.record_not_beaten_0192));
                textoRecord.setTextColor(Color.parseColor("#52666b"));
                puntuacionRecord.setText(record.description);
                puntuacionRecord.setTextColor(Color.parseColor("#52666b"));
            }
            // With a record, the count grows by 1, average accumulates ratings and level
            // accumulates points. Example: stored 3000, count 4, average 20.5 and level 11000,
            // followed by 3500 points on easy (rating 7.78), gives description 3500, count 5,
            // average 28.28 and level 14500.
            if (Integer.parseInt(record.description) < scr) {
                updateScore(Max, String.valueOf(scr), record.count + 1, score + record.average,
                        record.level + scr, bScoreneedSubmit);
                return;
            }
            // When the record is not beaten, an empty string goes in place of the score. The
            // count, the rating sum and the point total still grow exactly as above.
            updateScore(Max, "", record.count + 1, score + record.average, scr + record.level,
                    bScoreneedSubmit);
            return;
        }
        // Without a record, a zero score is shown as not beaten and any other score as a new
        // record. Either way a first row with count 1 is inserted, holding this rating and these
        // points.
        if (scr == 0) {
            textoRecord.setText(getString(R.string.record_not_beaten_0192));
            textoRecord.setTextColor(Color.parseColor("#52666b"));
            puntuacionRecord.setText(String.valueOf(scr));
            puntuacionRecord.setTextColor(Color.parseColor("#52666b"));
        } else {
            textoRecord.setText(getString(R.string.new_record_01f7));
            textoRecord.setTextColor(Color.parseColor("#DBA901"));
            puntuacionRecord.setText(String.valueOf(scr));
            puntuacionRecord.setTextColor(Color.parseColor("#DBA901"));
        }
        insertScore(Max, String.valueOf(scr), 1, score, scr, bScoreneedSubmit);
    }

    // Elige la palabra y crea la cuadrícula de botones de colores según la dificultad
    public final void LoadLayoutsNOW(int nLayout) {
        // The screen size is re-read here instead of using Width and Height. The width feeds the
        // gaps between buttons; on shorter screens the height sets the button side.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int anchoPantalla = metrics.widthPixels;
        DisplayMetrics metrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics2);
        int altoPantalla = metrics2.heightPixels;
        palabra.setText("");
        Random random = new Random();
        // The word and the ink are drawn independently from the first nine entries of Words, which
        // are the nine names startGame supplies. The two indices may coincide.
        int indicePalabra = random.nextInt(9);
        ArrayList<String> lista = Words;
        palabraAleatoria = lista.get(indicePalabra);
        int indiceColor = random.nextInt(9);
        ArrayList<String> colores = new ArrayList<>();
        int columnas;
        // Per level: level 1 uses 2 columns and 3 extra colours, level 2 uses 3 columns and 5, and
        // level 3 uses 3 columns and 8. Any other value gives 0, so no grid is built.
        if (nLayout == 1) {
            columnas = 2;
        } else if (nLayout != 2 && nLayout != 3) {
            columnas = 0;
        } else {
            columnas = 3;
        }
        int nWords;
        if (nLayout == 1) {
            nWords = 3;
        } else if (nLayout == 2) {
            nWords = 5;
        } else if (nLayout == 3) {
            nWords = 8;
        } else {
            nWords = 0;
        }
        // The word's colour always goes in first. When the word and ink indices match, nWords
        // distinct other colours are added; otherwise the ink colour plus nWords - 1 others.
        // Either way there are nWords + 1 distinct colours (4, 6 or 9 for levels 1 to 3), exactly
        // filling rows × columns.
        colores.add(lista.get(indicePalabra));
        // The == compares references. Within the nine distinct names this is true only when
        // indicePalabra equals indiceColor.
        if (lista.get(indicePalabra) == lista.get(indiceColor)) {
            for (int k = 0; k < nWords; k++) {
                String s;
                // Redraws until it finds a colour not yet used. With nine names and at most nine
                // needed the loop always ends, and level 3 uses all nine.
                for (s = lista.get(random.nextInt(9)); colores.contains(s); s = lista.get(random.nextInt(9))) {}
                colores.add(s);
            }
            // Shuffling places the word colour and the ink colour at random cells of the grid.
            Collections.shuffle(colores);
        } else {
            colores.add(lista.get(indiceColor));
            for (int k = 0; k < nWords - 1; k++) {
                String s;
                for (s = lista.get(random.nextInt(9)); colores.contains(s); s = lista.get(random.nextInt(9))) {}
                colores.add(s);
            }
            Collections.shuffle(colores);
        }
        // The visible word comes from the string resource whose name is the colour key, so every
        // name in Words needs a matching string resource.
        palabra.setText(contexto.getResources().getText(getResources().getIdentifier(palabraAleatoria, "string", contexto.getPackageName())));
        // Ink indices follow the order startGame supplies the names in, 0 amarillo through 8
        // morado. Each index maps to the same colour value the buttons below use for that name.
        if (indiceColor == 0) {
            palabra.setTextColor(Color.YELLOW);
        }
        if (indiceColor == 1) {
            palabra.setTextColor(Color.GREEN);
        }
        if (indiceColor == 2) {
            palabra.setTextColor(Color.parseColor("#c90303"));
        }
        if (indiceColor == 3) {
            palabra.setTextColor(Color.BLUE);
        }
        if (indiceColor == 4) {
            palabra.setTextColor(Color.BLACK);
        }
        if (indiceColor == 5) {
            palabra.setTextColor(Color.parseColor("#ff69b4"));
        }
        if (indiceColor == 6) {
            palabra.setTextColor(Color.parseColor("#ff9702"));
        }
        if (indiceColor == 7) {
            palabra.setTextColor(Color.GRAY);
        }
        if (indiceColor == 8) {
            palabra.setTextColor(Color.parseColor("#9f79ee"));
        }
        // Old buttons are removed before new ones are added, so each call leaves exactly one grid.
        rlBotones.removeAllViews();
        int filas;
        // Rows are 2 for levels 1 and 2 and 3 for level 3, matching the 4, 6 and 9 colours.
        if (nLayout != 1 && nLayout != 2) {
            if (nLayout == 3) {
                filas = 3;
            } else {
                filas = 0;
            }
        } else {
            filas = 2;
        }
        double alto = altoPantalla;
        int ancho = Width;
        int lado;
        // Tall screens (height/width above 1.8) size buttons from the width, others from the
        // height. Example: 1080 × 2340 (ratio 2.17) with 2 columns gives 1080 / 3 = 360 px; 1080 ×
        // 1920 (ratio 1.78) gives 1920 / 5 = 384 px.
        if (alto / ancho > 1.8) {
            if (columnas == 2) {
                lado = ancho / 3;
            } else if (columnas == 3 && filas == 2) {
                lado = ancho / 4;
            } else if (filas == 3) {
                lado = ancho / 4;
            } else {
                lado = 0;
            }
        } else if (columnas == 2) {
            lado = altoPantalla / 5;
        } else if (columnas == 3 && filas == 2) {
            lado = altoPantalla / 6;
        } else if (filas == 3) {
            lado = altoPantalla / 7;
        } else {
            lado = 0;
        }
        for (int fila = 0; fila < filas; fila++) {
            // A fresh LayoutParams is made for each button, here and again after each addView.
            // Margins are set per button, and a shared object would move every button holding it.
            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(lado, lado);
            for (int columna = 0; columna < columnas; columna++) {
                Button boton = new Button(this);
                String s = String.valueOf(fila + 1);
                // The id is the 1-based row and column numbers concatenated: fila 1, columna 2
                // gives "2" + "3" = 23, and the largest id, on level 3, is 33.
                boton.setId(Integer.parseInt(s + String.valueOf(columna + 1)));
                boton.setBackgroundResource(R.drawable.word_color_button_023d);
                // The background is cast to GradientDrawable, so the word_color_button drawable
                // must be a shape drawable for the cast and setColor to work.
                GradientDrawable background = (GradientDrawable) boton.getBackground();
                // Cells are filled row by row from the shuffled list.
                int indice = fila * columnas + columna;
                if (colores.get(indice).equals("amarillo")) {
                    background.setColor(Color.YELLOW);
                } else if (colores.get(indice).equals("verde")) {
                    background.setColor(Color.GREEN);
                } else if (colores.get(indice).equals("rojo")) {
                    background.setColor(Color.parseColor("#c90303"));
                } else if (colores.get(indice).equals("azul")) {
                    background.setColor(Color.BLUE);
                } else if (colores.get(indice).equals("negro")) {
                    background.setColor(Color.BLACK);
                } else if (colores.get(indice).equals("rosa")) {
                    background.setColor(Color.parseColor("#ff69b4"));
                } else if (colores.get(indice).equals("naranja")) {
                    background.setColor(Color.parseColor("#ff9702"));
                } else if (colores.get(indice).equals("gris")) {
                    background.setColor(Color.GRAY);
                } else if (colores.get(indice).equals("morado")) {
                    background.setColor(Color.parseColor("#9f79ee"));
                }
                // The tag keeps the colour name on the button that ActivityClickDispatcher
                // receives.
                boton.setTag(colores.get(indice));
                int margenColumna = columna * lado;
                double divisor = 9.0;
                double espacio;
                int separacionVertical;
                // The vertical gap depends on the level and the screen width. At width 1080, level
                // 1 gives (1080 - 3) / 9 = 119 px, level 2 gives (1080 - 3.6) / 9 = 119 px and
                // level 3 gives (1080 - 4.2) / 20 = 53 px.
                if (nLayout == 1) {
                    espacio = anchoPantalla - columnas * 1.5;
                    separacionVertical = (int) (espacio / divisor);
                } else if (nLayout == 2) {
                    espacio = anchoPantalla - columnas * 1.2;
                    separacionVertical = (int) (espacio / divisor);
                } else if (nLayout != 3) {
                    separacionVertical = 0;
                } else {
                    espacio = anchoPantalla - columnas * 1.4;
                    divisor = 20.0;
                    separacionVertical = (int) (espacio / divisor);
                }
                int separacionHorizontal;
                // The first column has no horizontal gap. Later columns use a per-level gap: at
                // width 1080, level 1 gives 1077 / 12 = 89 px and level 2 gives 1076.1 / 17 = 63
                // px.
                if (columna != 0) {
                    if (nLayout == 1) {
                        separacionHorizontal = (int) ((anchoPantalla - columnas * 1.5) / 12.0);
                    } else if (nLayout == 2) {
                        separacionHorizontal = (int) ((anchoPantalla - columnas * 1.3) / 17.0);
                    } else if (nLayout != 3) {
                        separacionHorizontal = 0;
                    } else {
                        separacionHorizontal = (int) ((anchoPantalla - columnas * 1.4) / 12.0);
                    }
                } else {
                    separacionHorizontal = 0;
                }
                // Left margin = column × (gap + side); top margin = row × (vertical gap + side).
                // Level 1 on 1080 × 2340 has side 360 and gaps 89 and 119, so the button at fila
                // 1, columna 1 sits at left 449, top 479.
                params.setMargins(separacionHorizontal * columna + margenColumna, fila * separacionVertical + fila * lado, 0, 0);
                boton.setLayoutParams(params);
                boton.setSelected(false);
                boton.setOnClickListener(new ActivityClickDispatcher(this, boton, 6));
                rlBotones.addView(boton);
                params = new RelativeLayout.LayoutParams(lado, lado);
            }
        }
    }

    // Diálogo mientras carga el anuncio bonificado
    public final void mostrarDialogoCarga() {
        // The dialog is cancelable, and its cancel goes to DialogCancelHandler.
        // verAnuncioBonificado shows it before starting the ad load and dismisses it if that start
        // throws.
        dialogCarganAnuncio = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialogCarganAnuncio.setTitle(getString(R.string.progress_title_0072));
        dialogCarganAnuncio.setMessage(getString(R.string.progress_message_0073));
        dialogCarganAnuncio.setCancelable(true);
        dialogCarganAnuncio.show();
        dialogCarganAnuncio.setOnCancelListener(new DialogCancelHandler(4, this));
    }

    /**
     * Shows the game menu and the instructions together with the slow fade-in. ganar calls it on
     * every path except the one that offers the bonus.
     */
    public final void showMainPanel() {
        layoutMenuJuego.setVisibility(View.VISIBLE);
        layoutMenuJuego.startAnimation(animAparecerLentamente);
        scrollInstrucciones.setVisibility(View.VISIBLE);
        scrollInstrucciones.startAnimation(animAparecerLentamente);
    }

    // Oculta los menús y muestra la pantalla de juego
    public final void prepararJuego() {
        // juegoTerminado goes false so that onPause treats any interruption from here on as a
        // pause of a running round.
        Pause.setClickable(true);
        juegoTerminado = false;
        // Animations are cleared first, because a view whose fade-in is still running keeps
        // drawing after being set INVISIBLE.
        rlAviso.clearAnimation();
        rlFinJuego.clearAnimation();
        scrollInstrucciones.clearAnimation();
        layoutMenuJuego.clearAnimation();
        rlAviso.setVisibility(View.INVISIBLE);
        rlFinJuego.setVisibility(View.INVISIBLE);
        scrollInstrucciones.setVisibility(View.INVISIBLE);
        layoutMenuJuego.setVisibility(View.INVISIBLE);
        layoutBonus.setVisibility(View.INVISIBLE);
        // The bonus panel gets a 10 ms FadeIn while it stays invisible. This reverses the 700 ms
        // FadeOut that noVerAnuncioBonificado plays on the same view, before the panel can be
        // shown again.
        AnimationHelper.compose(Techniques.FadeIn, 10L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(findViewById(R.id.llBonus));
        ((RelativeLayout) findViewById(R.id.rlComoJugar)).setVisibility(View.GONE);
        // titulo goes GONE here, and onPause checks this to know a round has begun.
        titulo.setVisibility(View.GONE);
        // The ad banner is shown again here, undoing the GONE that ganar sets on screens under 400
        // px.
        adContainer.setVisibility(View.VISIBLE);
        rlCabecera.setVisibility(View.VISIBLE);
        rlJuego.setVisibility(View.VISIBLE);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context passes through m0_2.G and then ContextWrapperHelper.wrap before the
        // activity uses it, so every resource and string lookup in this class goes through the
        // wrapped context.
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
    }

    /**
     * Hard level: a 3 × 3 grid with 8 extra colours, a rating divisor of 12000 and the record key
     * agu_word_dificil.
     */
    public void checkedDificil(View view) {
        Facil.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        Medio.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        Dificil.setBackgroundResource(R.drawable.difficulty_selected_00ba);
        NivelDificultad = 3;
        Max = "agu_word_dificil";
        Min = 150;
    }

    /**
     * Easy level: a 2 × 2 grid with 3 extra colours, a rating divisor of 4500 and the record key
     * agu_word_facil. The difficulty handlers only change state; the grid is built from it on the
     * next startGame.
     */
    public void checkedFacil(View view) {
        Facil.setBackgroundResource(R.drawable.difficulty_selected_00ba);
        Medio.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        Dificil.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        NivelDificultad = 1;
        Max = "agu_word_facil";
        Min = 50;
    }

    /**
     * Medium level: 3 columns by 2 rows, a rating divisor of 8500 and the record key
     * agu_word_medio. onCreate forces this level while the difficulties are locked.
     */
    public void checkedMedio(View view) {
        Facil.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        Medio.setBackgroundResource(R.drawable.difficulty_selected_00ba);
        Dificil.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        NivelDificultad = 2;
        Max = "agu_word_medio";
        Min = 100;
    }

    /**
     * Leaves the pause screen and starts a new countdown from ms, the time left, because the old
     * one was cancelled. Music resumes only when it is enabled and the service reference is set.
     */
    public void continuarJugando(View view) {
        pausado = false;
        Pause.setClickable(true);
        ((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.INVISIBLE);
        rlJuego.setVisibility(View.VISIBLE);
        cPalabra = new ActivityCountdown(this, ms, 4).start();
        if (isMusicEnabled()) {
            MusicService service = musicService;
            if (service != null) {
                service.start();
            }
        }
    }

    public void noVerAnuncioBonificado(View view) {
        AnimationHelper.compose(Techniques.FadeOut, 700L, Float.MAX_VALUE, Float.MAX_VALUE).withListener(new AguWordFadeInListener(this))
                .playOn(findViewById(R.id.llBonus));
    }

    /**
     * The countdown is cancelled so it doesn't keep ticking after finish. The activity then closes
     * with the enter and exit animations that the panels also use.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        CountDownTimer timer = cPalabra;
        if (timer != null) {
            timer.cancel();
        }
        // For non-premium users the counter in K1_2.gamesSinceInterstitial counts back presses up to 2; from then on
        // each back press posts the runnable after 50 ms.
        if (!AppFlags.adsRemoved) {
            if (K1_2.gamesSinceInterstitial >= 2) {
                new Handler().postDelayed(new AguWordAnimationRunnable(this, 0), 50L);
            } else {
                K1_2.gamesSinceInterstitial++;
            }
        }
        finish();
        overridePendingTransition(R.anim.enter_0026, R.anim.exit_0027);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Views are bound and sized here once. Every other method reads these fields, so none of
        // them may run before onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agud_word);
        PreferenceManager.getDefaultSharedPreferences(this);
        font = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        font2 = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

        ///-----ANIMACIONES-----------
        animPalabraCuentaAtras = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pulse_0041);
        animAparecer = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_0027);
        animAparecerLentamente = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_0026);
        animaparecerAlerta = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_000c);

        scrollInstrucciones = (ScrollView) findViewById(R.id.scrollComoJugar);
        titulo = (TextView) findViewById(R.id.txtCom_jugar);
        titulo.setTypeface(font);
        play = (Button) findViewById(R.id.btnJugar);
        play.setTypeface(font);
        textoFacil = (TextView) findViewById(R.id.txtFacil);
        textoFacil.setTypeface(font2);
        textoMedio = (TextView) findViewById(R.id.txtMedio);
        textoMedio.setTypeface(font2);
        textoDificil = (TextView) findViewById(R.id.txtDificil);
        textoDificil.setTypeface(font2);
        Facil = (Button) findViewById(R.id.btnDifFacil);
        Medio = (Button) findViewById(R.id.btnDifMedio);
        Dificil = (Button) findViewById(R.id.btnDifDificil);
        ((TextView) findViewById(R.id.txtNomJuego)).setTypeface(font);
        rlTitulo = (RelativeLayout) findViewById(R.id.rlElegirDificultad);
        regresar = (Button) findViewById(R.id.btnRegresar);
        regresar.setTypeface(font);
        textoBonus = (TextView) findViewById(R.id.txtBonusMensaje);
        textoBonus.setTypeface(font);
        textoCuentoScore = (TextView) findViewById(R.id.txtBonusPuntos);
        textoCuentoScore.setTypeface(font);
        boxAnuncioBonificado = (LinearLayout) findViewById(R.id.llAnuncioBonificado);
        layoutMenuJuego = (LinearLayout) findViewById(R.id.llMenuJuego);
        layoutBonus = (LinearLayout) findViewById(R.id.llBonus);

        // Hasta superar el nivel solo se juega en dificultad media
        if (getTotalGamesPlayed(Difficulty, true) < 2) {
            // The difficulty buttons and labels stay unclickable and medium is forced. ganar makes
            // them clickable again when the games-played count reaches exactly two.
            Facil.setClickable(false);
            Medio.setClickable(false);
            Dificil.setClickable(false);
            textoFacil.setClickable(false);
            textoMedio.setClickable(false);
            textoDificil.setClickable(false);
            Facil.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
            Medio.setBackgroundResource(R.drawable.difficulty_selected_00ba);
            Dificil.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
            NivelDificultad = 2;
            Max = "agu_word_medio";
            Min = 100;
        }
        puntuacion = (TextView) findViewById(R.id.tvPunt);

        // Width and Height are the default display size in pixels, and most sizes below are
        // fractions of them.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Width = metrics.widthPixels;
        DisplayMetrics metrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics2);
        Height = metrics2.heightPixels;

        ////// tamaño de la pantalla en pulgadas
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Diagonal = sqrt((w / xdpi)² + (h / ydpi)²). For example, 1080 × 1920 at 440 dpi on both
        // axes gives sqrt(2.45² + 4.36²) ≈ 5.0 inches.
        double pulgadasX = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0);
        double diagonal = Math.sqrt(Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0) + pulgadasX);
        int resolucionwidth = displayMetrics.widthPixels;
        // A screen under 800 px wide that measures over 6 inches is measured again with densityDpi
        // for both axes. For example, 720 × 1280 reporting 120 xdpi and ydpi gives 12.2 inches,
        // but at densityDpi 320 it gives sqrt(2.25² + 4²) ≈ 4.6.
        if (resolucionwidth < 800 && diagonal > 6.0) {
            double dpis = displayMetrics.densityDpi;
            double resultado = displayMetrics.heightPixels / dpis;
            double resultado2 = Math.pow(resolucionwidth / dpis, 2.0);
            diagonal = Math.sqrt(Math.pow(resultado, 2.0) + resultado2);
        }
        Diagonal = diagonal;
        metricsFonts = getResources().getDisplayMetrics();

        ViewGroup.MarginLayoutParams LPpuntaje = (RelativeLayout.LayoutParams) puntuacion.getLayoutParams();
        // The score label sits Height / 9 below the top of its parent, which is 213 px on a 1920
        // px screen.
        LPpuntaje.setMargins(0, Height / 9, 0, 0);
        puntuacion.setLayoutParams(LPpuntaje);
        puntuacion.setTypeface(font);

        contexto = getApplicationContext();
        layoutMarcador = (RelativeLayout) findViewById(R.id.rlPause);
        rlJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
        palabra = (TextView) findViewById(R.id.txtPalabra);
        palabra.setTypeface(font);
        // One dp in pixels, which is 3.0 on a 480 dpi screen. It is used as the radius and both
        // offsets of the black text shadows.
        float fTipoDensidadAplicado = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, getResources().getDisplayMetrics());
        palabra.setShadowLayer(fTipoDensidadAplicado, fTipoDensidadAplicado, fTipoDensidadAplicado, Color.BLACK);
        contPalabraCuentaAtras = (TextView) findViewById(R.id.txtEjPalabra);
        contPalabraCuentaAtras.setTypeface(font);
        contPalabraCuentaAtras.setShadowLayer(fTipoDensidadAplicado, fTipoDensidadAplicado, fTipoDensidadAplicado, Color.BLACK);
        rlBotones = (RelativeLayout) findViewById(R.id.rlPanelBotones);
        rlCabecera = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
        temporizador = (TextView) findViewById(R.id.txtTiempo);
        temporizador.setTypeface(font);
        temporizador.setShadowLayer(fTipoDensidadAplicado, fTipoDensidadAplicado, fTipoDensidadAplicado, Color.BLACK);
        Pause = (Button) findViewById(R.id.btnPause);
        continuar = (Button) findViewById(R.id.btnContinuarJugando);
        continuar.setTypeface(font);
        rlFinJuego = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
        rlPuntuaciones = (RelativeLayout) findViewById(R.id.rlprimerpunt);
        rlAviso = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
        textoAviso = (TextView) findViewById(R.id.txtTiempoFinalizado);
        textoAviso.setTypeface(font);

        /////------TEXTVIEWS---PUNTUACIONES
        tvPuntosConseguidos = (TextView) findViewById(R.id.txtPuntos);
        tvPuntosConseguidos.setTypeface(font);
        tvPuntosConseguidos.setShadowLayer(fTipoDensidadAplicado, fTipoDensidadAplicado, fTipoDensidadAplicado, Color.BLACK);
        tituloCorrectas = (TextView) findViewById(R.id.incorrect);
        tituloCorrectas.setTypeface(font);
        tvPuntosCorrectos = (TextView) findViewById(R.id.txtIncorrect);
        tvPuntosCorrectos.setTypeface(font);
        tituloPorcentaje = (TextView) findViewById(R.id.precision);
        tituloPorcentaje.setTypeface(font);
        tvPuntuacionPorcentaje = (TextView) findViewById(R.id.txtPrecision);
        tvPuntuacionPorcentaje.setTypeface(font);
        tituloIncorrectas = (TextView) findViewById(R.id.correcto);
        tituloIncorrectas.setTypeface(font);
        tvPuntosIncorrectos = (TextView) findViewById(R.id.txtCorrecto);
        tvPuntosIncorrectos.setTypeface(font);
        tituloValoracion = (TextView) findViewById(R.id.nota);
        tituloValoracion.setTypeface(font);
        tvPuntuacionConseguidaTotal = (TextView) findViewById(R.id.txtNota);
        tvPuntuacionConseguidaTotal.setTypeface(font);
        textoRecord = (TextView) findViewById(R.id.maxPunt);
        textoRecord.setTypeface(font);
        puntuacionRecord = (TextView) findViewById(R.id.txtMaxPunt);
        puntuacionRecord.setTypeface(font);

        /////----PROGRESS BARS
        progressCorrectas = (ProgressBar) findViewById(R.id.progressBar1);
        progressIncorrectas = (ProgressBar) findViewById(R.id.progressBar2);
        progressPorcentaje = (ProgressBar) findViewById(R.id.progressBar3);
        progressTotal = (ProgressBar) findViewById(R.id.progressBar4);

        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        // Sizes below are fractions of the screen. Width / 4 is integer division before the 2.1
        // factor, so at width 1080 the play button is 270 × 2.1 = 567 px wide and 1080 / 6 = 180
        // px high.
        View startmenu = (RelativeLayout) findViewById(R.id.rlComoJugar);
        startmenu.getLayoutParams().width = (int) (Width * 0.9);
        TextView textoElige = (TextView) findViewById(R.id.txtExplicJuego);
        textoElige.setTypeface(font2);
        textoElige.getLayoutParams().width = (int) (Width * 0.75);
        TextView textoagudezavisual = (TextView) findViewById(R.id.txtNomJuego);
        View logo = (ImageView) findViewById(R.id.imgExplic);
        logo.getLayoutParams().width = (int) (Width / 2.5);
        logo.getLayoutParams().height = (int) (Width / 2.5);
        rlCabecera.getLayoutParams().width = (int) (Width * 0.9);
        rlPuntuaciones.getLayoutParams().width = (int) (Width * 0.9);
        tvPuntosConseguidos.getLayoutParams().width = (int) (Width * 0.65);
        tvPuntosConseguidos.getLayoutParams().height = (int) (Height * 0.1);
        play.getLayoutParams().width = (int) (Width / 4 * 2.1);
        play.getLayoutParams().height = Width / 6;
        regresar.getLayoutParams().width = (int) (Width / 4 * 2.1);
        regresar.getLayoutParams().height = Width / 6;
        boxAnuncioBonificado.getLayoutParams().width = (int) (Width / 4 * 2.1);
        boxAnuncioBonificado.getLayoutParams().height = Width / 6;
        Pause.getLayoutParams().width = Width / 9;
        Pause.getLayoutParams().height = Width / 9;
        layoutMarcador.getLayoutParams().width = (int) (Width * 0.7);
        layoutMarcador.getLayoutParams().height = Height / 8;
        Facil.getLayoutParams().width = Width / 14;
        Facil.getLayoutParams().height = Width / 14;
        Medio.getLayoutParams().width = Width / 14;
        Medio.getLayoutParams().height = Width / 14;
        Dificil.getLayoutParams().width = Width / 14;
        Dificil.getLayoutParams().height = Width / 14;
        progressCorrectas.getLayoutParams().height = Height / 28;
        progressIncorrectas.getLayoutParams().height = Height / 28;
        progressPorcentaje.getLayoutParams().height = Height / 28;
        progressTotal.getLayoutParams().height = Height / 28;

        ViewGroup.MarginLayoutParams LPpuntuaciones = (RelativeLayout.LayoutParams) rlPuntuaciones.getLayoutParams();
        LPpuntuaciones.setMargins(0, Height / 50, 0, 0);
        rlPuntuaciones.setLayoutParams(LPpuntuaciones);
        // The title margin is 0.5% of the height below 800 px, 5% on screens above 6.5 inches and
        // 1% otherwise; a 1920 px screen gets 19 px, or 96 px above 6.5 inches.
        ViewGroup.MarginLayoutParams LPtitulo = (RelativeLayout.LayoutParams) rlTitulo.getLayoutParams();
        int alto = Height;
        if (alto < 800) {
            LPtitulo.setMargins(0, (int) (alto * 0.005), 0, 0);
        } else if (Diagonal > 6.5) {
            LPtitulo.setMargins(0, (int) (alto * 0.05), 0, 0);
        } else {
            LPtitulo.setMargins(0, (int) (alto * 0.01), 0, 0);
        }
        rlTitulo.setLayoutParams(LPtitulo);
        // LPpuntos and LPcabecera are changed by the branches below but applied only after all of
        // them, so the last setMargins on each wins.
        ViewGroup.MarginLayoutParams LPpuntos = (RelativeLayout.LayoutParams) tvPuntosConseguidos.getLayoutParams();
        ViewGroup.MarginLayoutParams LPcabecera = (RelativeLayout.LayoutParams) rlCabecera.getLayoutParams();

        // Tamaños de texto según la pantalla
        if (Diagonal > 6.5) {
            // Screens above 6.5 inches get the largest text sizes. The timer box becomes Width /
            // 4.5 by Width / 8.
            LPpuntos.setMargins(0, Height / 30, 0, 0);
            LPcabecera.setMargins(0, Height / 20, 0, 0);
            play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            textoagudezavisual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            textoElige.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            textoFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            textoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            textoDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            regresar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            textoBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            textoCuentoScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
            temporizador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            temporizador.getLayoutParams().width = (int) (Width / 4.5);
            temporizador.getLayoutParams().height = Width / 8;
            palabra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            contPalabraCuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35.0F);
            puntuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40.0F);
            tvPuntosConseguidos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            tituloCorrectas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            tvPuntosCorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            tituloIncorrectas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            tvPuntosIncorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            tituloPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            tvPuntuacionPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            tituloValoracion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            tvPuntuacionConseguidaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            textoRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31.0F);
            puntuacionRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33.0F);
            continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
        } else {
            // For screens up to 6.5 inches, the first tier takes short or high-density screens and
            // the next takes any other screen under 800 px high. The rest keep the text sizes from
            // the layout XML.
            int altoPantalla = Height;
            //RESOLUCIÓN 320X480 y pantallas de alta densidad
            if (altoPantalla < 500 && metricsFonts.densityDpi > DisplayMetrics.DENSITY_MEDIUM || altoPantalla < 1000 && metricsFonts.densityDpi >= DisplayMetrics.DENSITY_XHIGH
                    || Width < 1000 && metricsFonts.densityDpi > DisplayMetrics.DENSITY_400) {
                // Examples that match: 320 × 480 at 240 dpi, 720 × 960 at 320 dpi, or a screen 900
                // px wide above 400 dpi. A 1080 × 1920 screen at 480 dpi matches neither tier and
                // keeps the XML sizes.
                ViewGroup.MarginLayoutParams LPSTART = (RelativeLayout.LayoutParams) play.getLayoutParams();
                LPSTART.setMargins(0, 20, 0, 0);
                play.setLayoutParams(LPSTART);
                View scroll = scrollInstrucciones;
                scroll.setPadding(scroll.getPaddingLeft(), scrollInstrucciones.getPaddingTop(), scrollInstrucciones.getPaddingRight(), 0);
                play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                textoagudezavisual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textoElige.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                textoFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                textoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                textoDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                regresar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                textoBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                textoCuentoScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                temporizador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                temporizador.getLayoutParams().width = Width / 4;
                temporizador.getLayoutParams().height = Width / 7;
                puntuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                textoAviso.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                palabra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                contPalabraCuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                tvPuntosConseguidos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                tituloCorrectas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                tvPuntosCorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                tituloIncorrectas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                tvPuntosIncorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                tituloPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                tvPuntuacionPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                tituloValoracion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                tvPuntuacionConseguidaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                textoRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                puntuacionRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            } else if (altoPantalla < 800) {
                play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
                titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                textoagudezavisual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                textoElige.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                textoFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                textoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                textoDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                regresar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                textoBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                textoCuentoScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                temporizador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                palabra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
                contPalabraCuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                puntuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
                tvPuntosConseguidos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);
                tituloCorrectas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                tvPuntosCorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                tituloIncorrectas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                tvPuntosIncorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                tituloPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                tvPuntuacionPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                tituloValoracion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                tvPuntuacionConseguidaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textoRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                puntuacionRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);
                // Below 400 px, a further shrink overrides part of the sizes just set, including
                // the result labels and the bonus texts.
                if (Height < 400) {
                    play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                    titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    textoagudezavisual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    contPalabraCuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                    textoElige.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                    tvPuntosConseguidos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                    tituloCorrectas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    tvPuntosCorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    tituloIncorrectas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    tvPuntosIncorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    tituloPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    tvPuntuacionPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    tituloValoracion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    tvPuntuacionConseguidaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    textoRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    puntuacionRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                    regresar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                    textoBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                    textoCuentoScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                }
            }
        }

        // Márgenes y tamaños para pantallas pequeñas
        if (Height < 800) {
            // Below 800 px the three wide buttons shrink to Width / 4 × 1.8 by Width / 7, and the
            // timer box is resized. This runs after the text branches, so its play margin of 10
            // replaces the 20 from the high-density tier when both apply.
            ViewGroup.MarginLayoutParams LPSTART = (RelativeLayout.LayoutParams) play.getLayoutParams();
            LPSTART.setMargins(0, 10, 0, 0);
            play.setLayoutParams(LPSTART);
            play.getLayoutParams().width = (int) (Width / 4 * 1.8);
            play.getLayoutParams().height = Width / 7;
            regresar.getLayoutParams().width = (int) (Width / 4 * 1.8);
            regresar.getLayoutParams().height = Width / 7;
            boxAnuncioBonificado.getLayoutParams().width = (int) (Width / 4 * 1.8);
            boxAnuncioBonificado.getLayoutParams().height = Width / 7;
            LPpuntos.setMargins(0, Height / 45, 0, 0);
            LPcabecera.setMargins(0, Height / 30, 0, 0);
            temporizador.getLayoutParams().width = (int) (Width / 4.5);
            temporizador.getLayoutParams().height = Width / 8;
            int altoPantalla = Height;
            //----RESOLUCIÓN 320X480
            if (altoPantalla < 400) {
                // Under 400 px, the top margins tighten to Height / 50 and Height / 40, the logo
                // shrinks to a third of the width, and the start menu is held to 57% of the
                // height.
                LPpuntos.setMargins(0, altoPantalla / 50, 0, 0);
                LPcabecera.setMargins(0, Height / 40, 0, 0);
                logo.getLayoutParams().width = Width / 3;
                logo.getLayoutParams().height = Width / 3;
                ViewGroup.MarginLayoutParams LPelige = (RelativeLayout.LayoutParams) textoElige.getLayoutParams();
                LPelige.setMargins(0, 0, 0, 0);
                textoElige.setLayoutParams(LPelige);
                startmenu.getLayoutParams().height = (int) (Height * 0.57);
                ViewGroup.MarginLayoutParams LPcuentaAtras = (RelativeLayout.LayoutParams) contPalabraCuentaAtras.getLayoutParams();
                LPcuentaAtras.setMargins(0, 2, 0, 0);
                contPalabraCuentaAtras.setLayoutParams(LPcuentaAtras);
                LPSTART.setMargins(0, 5, 0, 0);
                play.setLayoutParams(LPSTART);
                ViewGroup.MarginLayoutParams LPjuego = (RelativeLayout.LayoutParams) rlJuego.getLayoutParams();
                LPjuego.setMargins(0, 10, 0, 0);
                rlJuego.setLayoutParams(LPjuego);
            }
        }
        tvPuntosConseguidos.setLayoutParams(LPpuntos);
        rlCabecera.setLayoutParams(LPcabecera);
        // An interstitial is preloaded when ads are on and K1_2.gamesSinceInterstitial has reached
        // 2, the same test startGame and onBackPressed use.
        if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The countdown is cancelled on every pause of the activity. pausado is raised only
        // mid-round, meaning the round hasn't finished and the menu title is hidden.
        CountDownTimer timer = cPalabra;
        if (timer != null) {
            timer.cancel();
        }
        if (!juegoTerminado && !titulo.isShown()) {
            pausado = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A round interrupted in onPause comes back through a click on the pause button rather
        // than resuming, because its countdown was cancelled there.
        if (pausado) {
            Pause.performClick();
        }
        // Unless ads are removed, the ad manager is created once and the banner is reloaded on
        // every resume. Failures are swallowed so that a missing ad never blocks the screen.
        if (!AppFlags.adsRemoved) {
            try {
                if (interstitialAd == null) {
                    interstitialAd = new AdManager(this);
                }
                loadBanner();
            } catch (Exception e) {}
        }
    }

    /**
     * The pause button is disabled while paused, so this can't run twice in a row. The board is
     * hidden, the countdown cancelled and music paused if the service reference is set.
     */
    public void pausar(View view) {
        pausado = true;
        Pause.setClickable(false);
        ((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.VISIBLE);
        rlJuego.setVisibility(View.INVISIBLE);
        CountDownTimer timer = cPalabra;
        if (timer != null) {
            timer.cancel();
        }
        MusicService service = musicService;
        if (service != null) {
            service.pause();
        }
    }

    /**
     * Starts a round. The word list, the grid, the counters and the panels are all prepared before
     * the countdown starts, so the timer never runs on an unprepared board.
     */
    public void startGame(View v) {
        // mostrar el intersticial al volver a jugar
        if (juegoTerminado && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }
        // 60000 ms gives a 60-second round, and the same value is passed to the new
        // ActivityCountdown.
        TimePalabra = 60000;
        ArrayList<String> lista = Words;
        // The nine names are supplied in the order that LoadLayoutsNOW's ink indices 0 to 8
        // expect. Words must be filled before LoadLayoutsNOW reads its first nine entries.
        AnimationHelper.addItems(lista, "amarillo", "verde", "rojo", "azul");
        AnimationHelper.addItems(lista, "negro", "rosa", "naranja", "gris");
        lista.add("morado");
        LoadLayoutsNOW(NivelDificultad);
        // Cleared so that ganar may offer the bonus once again in this game.
        bNoVolverAnuncio = false;
        correctas = 0;
        incorrectas = 0;
        scr = 0;
        // The record text from the previous results is cleared before the panels switch.
        puntuacionRecord.setText("");
        prepararJuego();
        long milis = TimePalabra;
        cPalabra = new ActivityCountdown(this, milis, 4).start();
    }

    /**
     * Starts loading the rewarded ad only when some network is connected. Wi-Fi, then mobile, then
     * the active network are checked, and only when all three are absent or disconnected is a
     * no-connection message shown and the method left.
     */
    public void verAnuncioBonificado(View view) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi == null || !wifi.isConnected()) {
            NetworkInfo movil = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (movil == null || !movil.isConnected()) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    VibrationHelper.showMessage(this, getString(R.string.no_connection_009e));
                    return;
                }
            }
        }
        // Both outcome flags are cleared before each attempt, so the result of an earlier ad
        // doesn't carry over.
        adCancelled = false;
        bGanoElJuegoPorAnuncio = false;
        // The loading dialog appears before the load starts. If creating the manager or starting
        // the load throws, the dialog is dismissed and a long toast reports the failure; the toast
        // itself is guarded against throwing.
        try {
            mostrarDialogoCarga();
            if (interstitialAd == null) {
                interstitialAd = new AdManager(this);
            }
            interstitialAd.loadAd(new ActivityCallbacks(4, this));
        } catch (Exception e) {
            Dialog dialog = dialogCarganAnuncio;
            if (dialog != null) {
                dialog.dismiss();
            }
            try {
                Toast.makeText(getApplicationContext(), getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception e1) {}
        }
    }
}
