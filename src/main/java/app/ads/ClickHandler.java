/*
 * Sends clicks from many views through one listener: `kind` picks a branch, and `target` is cast
 * to the type that branch expects. The branches open screens, dismiss popups, load leaderboards
 * behind a progress dialog, build a shareable average from the local score database, check a
 * pyramid answer, toggle ball selection in the triangle game and forward alert button messages.
 * The listener keeps no state of its own; each branch reads and writes fields of its target. If a
 * `kind` is paired with a target of the wrong type, the cast throws ClassCastException only when
 * the view is clicked.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.measurement.e2_2;

import action.ClickAction;
import alert.AlertButtonController;
import app.base.BaseGameActivity;
import app.base.DialogOkListener;
import app.consent.ConsentForm;
import app.prefs.PreferencesHolder;
import app.scores.CancelListener;
import app.scores.ExerciseGridAdapter;
import app.scores.LevelSetupListener;
import app.scores.ScoresFragment;
import app.scores.TextInputCallback;
import app.signals.GameMenuController;
import app.ui.actions.PiramideHideRunnable;
import util.VibrationHelper;
import evdavik.brain.training.Analisis.AnalisPiramideActivity;
import evdavik.brain.training.Analisis.AnalisTrianguloActivity;
import evdavik.brain.training.MainActivity;
import evdavik.brain.training.PoliticaPrivacidadActivity;
import screen.ScreenController;
import support.LeaderboardScoresCallback;

import java.io.IOException;
import java.util.ArrayList;
import evdavik.brain.training.R;

/**
 * One instance is created per view. The pair passed to the constructor fixes for good which branch
 * runs and on what object.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the switch branch. Values 0 to 13 have their own cases, and any other value, negative
     * ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each branch, so the constructor never checks that it matches
     * `kind`.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each branch ends with break, so exactly one action runs per click.
        switch (kind) {
            case 0:
                // The holder's activity must really be a MainActivity, or this cast throws before
                // the privacy screen opens.
                Activity mainActivity = (MainActivity) ((PreferencesHolder) target).activity;
                mainActivity.startActivity(new Intent(mainActivity, PoliticaPrivacidadActivity.class));
                break;
            case 1:
                NameDialogHelper nameDialog = (NameDialogHelper) target;
                // The flag is set before the popup is dismissed, so any code that runs during
                // dismissal already sees it as true.
                nameDialog.active = true;
                nameDialog.popup.dismiss();
                break;
            // Only closes the controller's popup. The cast requires `popupWindow` to hold a
            // PopupWindow.
            case 2:
                ((PopupWindow) ((GameMenuController) target).popupWindow).dismiss();
                break;
            case 3:
                // Reads the current title and subtitle texts at click time, so the popup shows
                // whatever the views display now, not what they showed when the listener was
                // built.
                LevelSetupListener setup = (LevelSetupListener) target;
                MainActivity activity = setup.screen.activity;
                String titleText = setup.titleView.getText().toString();
                String subtitleText = setup.subtitleView.getText().toString();
                // The clicked view becomes the popup's anchor.
                ScorePopup popup = new ScorePopup(view, activity, titleText, subtitleText);
                // Passes this handler to the callback, so the callback can reach the same `kind`
                // and `target`.
                popup.callback = new TextInputCallback(this, 0);
                popup.showAtAnchor();
                break;
            case 4:
                // Loading a leaderboard needs a signed-in session; otherwise a blocking alert is
                // shown instead.
                ExerciseGridAdapter adapter = (ExerciseGridAdapter) target;
                Context context = adapter.context;
                BaseGameActivity activity1 = adapter.activity;
                // The view tag names the exercise. Tags in the list below map to a single
                // leaderboard id, and the other tags map to three ids (facil, medio, dificil).
                if (activity1.isSignedIn()) {
                    String idText;
                    String followerText;
                    String friendText;
                    // These exercises pass only one string resource to the callback
                    if (view.getTag().toString().equals("2") || view.getTag().toString().equals("3") || view.getTag().toString().equals("4") || view.getTag().toString().equals("5") || view.getTag().toString().equals("7") || view.getTag().toString().equals("9") || view.getTag().toString().equals("11") || view.getTag().toString().equals("17") || view.getTag().toString().equals("18") || view.getTag().toString().equals("19") || view.getTag().toString().equals("21") || view.getTag().toString().equals("22") || view.getTag().toString().equals("23") || view.getTag().toString().equals("27") || view.getTag().toString().equals("28") || view.getTag().toString().equals("29")) {
                        // Saved on the adapter before loading starts, so the callback and the
                        // cancel listener can tell which exercise the request belongs to.
                        String number = view.getTag().toString();
                        ArrayList list = new ArrayList<>();
                        adapter.selectedKey = number;
                        if (number.equals("2")) {
                            idText = context.getString(R.string.lb_calcu_rapid_math_014c);
                        } else if (number.equals("3")) {
                            idText = context.getString(R.string.lb_calcu_math_machine_013a);
                        } else if (number.equals("4")) {
                            idText = context.getString(R.string.lb_calcu_math_parejas_013b);
                        } else if (number.equals("5")) {
                            idText = context.getString(R.string.lb_calc_oper_mentales_013d);
                        } else if (number.equals("7")) {
                            idText = context.getString(R.string.lb_agu_pap_tijera_014e);
                        } else if (number.equals("9")) {
                            idText = context.getString(R.string.lb_agu_agilid_numerica_013c);
                        } else if (number.equals("11")) {
                            idText = context.getString(R.string.lb_agud_cambiar_color_0129);
                        } else if (number.equals("17")) {
                            idText = context.getString(R.string.lb_analis_triangulo_0144);
                        } else if (number.equals("18")) {
                            idText = context.getString(R.string.lb_perc_parejas_0143);
                        } else if (number.equals("19")) {
                            idText = context.getString(R.string.lb_perc_obsv_cuad_0132);
                        } else if (number.equals("21")) {
                            idText = context.getString(R.string.lb_perc_enc_num_012e);
                        } else if (number.equals("22")) {
                            idText = context.getString(R.string.lb_percep_cont_dibujos_0139);
                        } else if (number.equals("23")) {
                            idText = context.getString(R.string.lb_perc_dif_color_012d);
                        } else if (number.equals("27")) {
                            idText = context.getString(R.string.lb_mem_recuerda_cuadrados_014d);
                        } else if (number.equals("28")) {
                            idText = context.getString(R.string.lb_mem_cuadr_nuevo_013f);
                        } else if (number.equals("29")) {
                            idText = context.getString(R.string.lb_mem_encuentr_imagen_0148);
                        } else {
                            idText = "";
                        }
                        // Cleared before the request. A tag missing from the chain above would
                        // leave `idText` empty, and that empty id would still be passed to the
                        // request.
                        adapter.isLoaded = false;
                        ProgressDialog progressDialog = new ProgressDialog(activity1);
                        progressDialog.setMessage(context.getString(R.string.progress_message_0073));
                        progressDialog.setTitle(context.getString(R.string.progress_title_0072));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(true);
                        // Cancel listener variant 0 pairs with this single-board path; the
                        // three-board path below uses variant 1.
                        progressDialog.setOnCancelListener(new CancelListener(adapter, 0));
                        progressDialog.show();
                        // The callback gets the progress dialog so it can close it, a fresh empty
                        // list and the clicked view. The trailing 6 selects the controller's mode.
                        activity1.showLeaderboardWithCallback(idText, new GameMenuController(adapter, number, progressDialog, list, view, 6));
                    } else {
                        // Reached for every tag not in the single-board list, including unexpected
                        // ones.
                        String number2 = view.getTag().toString();
                        ArrayList list2 = new ArrayList<>();
                        adapter.selectedKey = number2;
                        // In each branch, `idText` takes the facil resource, `followerText` the
                        // medio resource and `friendText` the dificil resource.
                        if (number2.equals("0")) {
                            idText = context.getString(R.string.lb_eleg_signo_facil_015e);
                            followerText = context.getString(R.string.lb_eleg_signo_medio_0160);
                            friendText = context.getString(R.string.lb_eleg_signo_dificil_015f);
                        } else if (number2.equals("1")) {
                            idText = context.getString(R.string.lb_calculadora_facil_0126);
                            followerText = context.getString(R.string.lb_calculadora_medio_0128);
                            friendText = context.getString(R.string.lb_calculadora_dificil_0127);
                        } else if (number2.equals("6")) {
                            idText = context.getString(R.string.lb_agud_bolas_facil_0152);
                            followerText = context.getString(R.string.lb_agud_bolas_medio_0154);
                            friendText = context.getString(R.string.lb_agud_bolas_dificil_0153);
                        } else if (number2.equals("8")) {
                            idText = context.getString(R.string.lb_agu_word_facil_012a);
                            followerText = context.getString(R.string.lb_agu_word_medio_012c);
                            friendText = context.getString(R.string.lb_agu_word_dificil_012b);
                        } else if (number2.equals("10")) {
                            idText = context.getString(R.string.lb_agud_enc_numeros_facil_0145);
                            followerText = context.getString(R.string.lb_agud_enc_numeros_medio_0147);
                            friendText = context.getString(R.string.lb_agud_enc_numeros_dificil_0146);
                        } else if (number2.equals("12")) {
                            idText = context.getString(R.string.lb_analis_poculto_facil_0136);
                            followerText = context.getString(R.string.lb_analis_poculto_medio_0138);
                            friendText = context.getString(R.string.lb_analis_poculto_dificil_0137);
                        } else if (number2.equals("13")) {
                            idText = context.getString(R.string.lb_analis_csecreto_facil_0155);
                            followerText = context.getString(R.string.lb_analis_csecreto_medio_0157);
                            friendText = context.getString(R.string.lb_analis_csecreto_dificil_0156);
                        } else if (number2.equals("14")) {
                            idText = context.getString(R.string.lb_sudoku_facil_015b);
                            followerText = context.getString(R.string.lb_sudoku_medio_015d);
                            friendText = context.getString(R.string.lb_sudoku_dificil_015c);
                        } else if (number2.equals("15")) {
                            idText = context.getString(R.string.lb_analis_puzzle_facil_0149);
                            followerText = context.getString(R.string.lb_analis_puzzle_medio_014b);
                            friendText = context.getString(R.string.lb_analis_puzzle_dificil_014a);
                        } else if (number2.equals("16")) {
                            idText = context.getString(R.string.lb_analis_piramide_facil_0140);
                            followerText = context.getString(R.string.lb_analis_piramide_medio_0142);
                            friendText = context.getString(R.string.lb_analis_piramide_dificil_0141);
                        } else if (number2.equals("20")) {
                            idText = context.getString(R.string.lb_cuerdas_facil_014f);
                            followerText = context.getString(R.string.lb_cuerdas_medio_0151);
                            friendText = context.getString(R.string.lb_cuerdas_dificil_0150);
                        } else if (number2.equals("24")) {
                            idText = context.getString(R.string.lb_mem_imagenes_facil_0133);
                            followerText = context.getString(R.string.lb_mem_imagenes_medio_0135);
                            friendText = context.getString(R.string.lb_mem_imagenes_dificil_0134);
                        } else if (number2.equals("25")) {
                            idText = context.getString(R.string.lb_mem_simon_facil_0158);
                            followerText = context.getString(R.string.lb_mem_simon_medio_015a);
                            friendText = context.getString(R.string.lb_mem_simon_dificil_0159);
                        } else if (number2.equals("26")) {
                            idText = context.getString(R.string.lb_mem_parejas_facil_012f);
                            followerText = context.getString(R.string.lb_mem_parejas_medio_0131);
                            friendText = context.getString(R.string.lb_mem_parejas_dificil_0130);
                        } else {
                            // Unknown tags still start a request, with all three ids empty.
                            idText = "";
                            followerText = "";
                            friendText = "";
                        }
                        // Same order as the single-board path: mark as not loaded, show a
                        // cancellable spinner, then start the request.
                        adapter.isLoaded = false;
                        ProgressDialog progressDialog2 = new ProgressDialog(activity1);
                        progressDialog2.setMessage(context.getString(R.string.progress_message_0073));
                        progressDialog2.setTitle(context.getString(R.string.progress_title_0072));
                        progressDialog2.setIndeterminate(true);
                        progressDialog2.setCancelable(true);
                        progressDialog2.setOnCancelListener(new CancelListener(adapter, 1));
                        progressDialog2.show();
                        // Only the facil id starts the request. The medio and dificil ids travel
                        // inside the callback together with the dialog and the view.
                        activity1.showLeaderboardWithCallback(idText, new LeaderboardScoresCallback(adapter, number2, list2, followerText, friendText, progressDialog2, view));
                    }
                } else {
                    // Not cancellable, so the user must press the button to close the sign-in
                    // notice.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity1);
                    builder.setTitle(R.string.signin_required_title_011d);
                    builder.setMessage(R.string.signin_failed_msg_0002);
                    builder.setPositiveButton("Aceptar", new DialogOkListener(5));
                    builder.setCancelable(false);
                    builder.create().show();
                }
                break;
            case 5:
                // Builds the player's overall average from the "notas" table and offers it to any
                // app that accepts shared text.
                MainActivity activity2 = (MainActivity) target;
                int INICIOJUGADORES = MainActivity.DEFAULT_INDEX;
                // Slots 0 to 4 hold the sums and then the averages for memory, perception,
                // agility, calculation and all other games. Slot 5 holds the overall average.
                float[] mediasJuegos = new float[6];
                ScoreDatabaseHelper databaseHelper = new ScoreDatabaseHelper(activity2, "Puntuaciones");
                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                // Scores are filtered by the current player id, passed as a bound argument.
                Cursor cursor = database.rawQuery("SELECT nom_juego,media_actual FROM notas WHERE id_jugador=?", new String[]{String.valueOf(e2_2.currentPlayerId)});
                int memoryCount = 0;
                int perceptionCount = 0;
                int agilityCount = 0;
                int calcCount = 0;
                int otherCount = 0;
                // moveToFirst returns false when there are no rows. Every count then stays 0, and
                // the shared value is 0.0.
                if (cursor.moveToFirst()) {
                    do {
                        String nombre = cursor.getString(0);
                        float nota = cursor.getFloat(1);
                        // Game names are matched exactly. A name that is not in any list, for
                        // example a misspelled one, is counted under "other" rather than dropped.
                        if (nombre.equals("mem_imagenes") || nombre.equals("mem_simon") || nombre.equals("mem_parejas") || nombre.equals("mem_recuerda_cuadrados") || nombre.equals("mem_cuadr_nuevo") || nombre.equals("mem_encuentr_imagen")) {
                            mediasJuegos[0] += nota;
                            memoryCount++;
                        } else if (nombre.equals("perc_parejas") || nombre.equals("perc_obsv_cuad") || nombre.equals("cuerdas") || nombre.equals("perc_enc_num") || nombre.equals("percep_cont_dibujos") || nombre.equals("perc_dif_color")) {
                            mediasJuegos[1] += nota;
                            perceptionCount++;
                        } else if (nombre.equals("agud_bolas") || nombre.equals("agu_pap_tijera") || nombre.equals("agu_word") || nombre.equals("agu_agilid_numerica") || nombre.equals("agud_enc_numeros") || nombre.equals("agud_cambiar_color")) {
                            mediasJuegos[2] += nota;
                            agilityCount++;
                        } else if (nombre.equals("eleg_signo") || nombre.equals("calculadora") || nombre.equals("calcu_rapid_math") || nombre.equals("calcu_math_machine") || nombre.equals("calcu_math_parejas") || nombre.equals("calc_oper_mentales")) {
                            mediasJuegos[3] += nota;
                            calcCount++;
                        } else {
                            // The catch-all bucket collects every game name not listed above.
                            mediasJuegos[4] += nota;
                            otherCount++;
                        }
                    } while (cursor.moveToNext());
                }
                // A category only counts once at least three of its games have a score
                if (memoryCount >= 3) {
                    // Each qualifying category's sum and count go through roundScaled, and that
                    // result is divided by 1000. A category below the threshold is forced to 0, so
                    // its sum is discarded rather than averaged.
                    mediasJuegos[0] = androidx.activity.f_2.roundScaled(mediasJuegos[0], memoryCount, 100.0f) / 1000.0f;
                } else {
                    mediasJuegos[0] = 0.0f;
                }
                if (perceptionCount >= 3) {
                    mediasJuegos[1] = androidx.activity.f_2.roundScaled(mediasJuegos[1], perceptionCount, 100.0f) / 1000.0f;
                } else {
                    mediasJuegos[1] = 0.0f;
                }
                if (agilityCount >= 3) {
                    mediasJuegos[2] = androidx.activity.f_2.roundScaled(mediasJuegos[2], agilityCount, 100.0f) / 1000.0f;
                } else {
                    mediasJuegos[2] = 0.0f;
                }
                if (calcCount >= 3) {
                    mediasJuegos[3] = androidx.activity.f_2.roundScaled(mediasJuegos[3], calcCount, 100.0f) / 1000.0f;
                } else {
                    mediasJuegos[3] = 0.0f;
                }
                if (otherCount >= 3) {
                    mediasJuegos[4] = androidx.activity.f_2.roundScaled(mediasJuegos[4], otherCount, 100.0f) / 1000.0f;
                } else {
                    mediasJuegos[4] = 0.0f;
                }
                // Counts the categories that reached three scores. Only these divide the overall
                // sum, and the zeroed categories add nothing to it.
                int categoryCount = 0;
                if (memoryCount >= 3) {
                    categoryCount = 1;
                }
                if (perceptionCount >= 3) {
                    categoryCount++;
                }
                if (agilityCount >= 3) {
                    categoryCount++;
                }
                if (calcCount >= 3) {
                    categoryCount++;
                }
                if (otherCount >= 3) {
                    categoryCount++;
                }
                // Avoids dividing by zero when no category qualifies.
                if (categoryCount != 0) {
                    float c6 = (float) categoryCount;
                    // Example: memory 0.8 and calculation 0.6 qualify, and the rest are 0. Then
                    // (0.8+0.6)/2 = 0.7.
                    mediasJuegos[5] = (((mediasJuegos[0] + mediasJuegos[1]) + mediasJuegos[2]) + mediasJuegos[3] + mediasJuegos[4]) / c6;
                    // Rounds to two decimals: 0.7 times 100 is 70, rounded and divided by 100
                    // gives 0.7.
                    mediasJuegos[5] = Math.round(mediasJuegos[5] * 100.0f) / 100.0f;
                } else {
                    mediasJuegos[5] = 0.0f;
                }
                // Closed before the intent is built, after every value has been read.
                cursor.close();
                database.close();
                float mediageneral = mediasJuegos[5];
                // Shown on a 0 to 10 scale with one decimal. The example 0.7 becomes "7.0".
                // String.format uses the default locale, so the decimal separator can be a comma.
                String messageString = activity2.getString(R.string.share_msg_prefix_0280) + String.format("%.1f", mediageneral * 10.0f) + activity2.getString(R.string.share_msg_suffix_0281);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", messageString);
                activity2.startActivity(Intent.createChooser(intent, activity2.getString(R.string.share_chooser_title_0282)));
                break;
            case 6:
                // Opens the total leaderboard only while the fragment is attached to a
                // MainActivity.
                ConsentForm consentForm = (ConsentForm) target;
                ScoresFragment fragment = (ScoresFragment) consentForm.fragment;
                androidx.fragment.app.FragmentActivity activity3 = fragment.getActivity();
                // getActivity() returns null when the fragment is detached. In that case the click
                // does nothing.
                if (activity3 != null && (activity3 instanceof MainActivity)) {
                    MainActivity activity4 = (MainActivity) activity3;
                    activity4.showLeaderboard(fragment.activity.getString(R.string.leaderboard_total_0161));
                }
                break;
            case 7:
                // Cycles the cell's value through "-", then 1 to 9, then back to "-", keeping the
                // tag and the text in step.
                TextView textView = (TextView) target;
                // The tag is the source of truth. The displayed text is overwritten from it on
                // every click.
                if (textView.getTag().equals("-")) {
                    textView.setTag("1");
                    textView.setText("1");
                } else if (textView.getTag().equals("9")) {
                    textView.setTag("-");
                    textView.setText("-");
                } else {
                    // Any tag other than "-" or "9" must be a String holding an integer. A
                    // non-numeric tag throws NumberFormatException, and a non-String tag fails the
                    // cast.
                    int tagInt = Integer.parseInt((String) textView.getTag()) + 1;
                    String tagStr = String.valueOf(tagInt);
                    textView.setTag(tagStr);
                    String textStr = String.valueOf(tagInt);
                    textView.setText(textStr);
                }
                break;
            case 8:
                // Checks the pyramid the player has filled in against the expected values for the
                // current stage.
                AnalisPiramideActivity activity5 = (AnalisPiramideActivity) target;
                // Row count by difficulty: 2 gives 6 rows, 3 gives 7 rows, and any other value
                // gives 5 rows.
                int y = 5;
                if (activity5.difficulty == 2) {
                    y = 6;
                } else if (activity5.difficulty == 3) {
                    y = 7;
                }
                int idcadena = 0;
                int numant = 0;
                int contacierto = 1;
                // Row r has r cells, so 5 rows hold 15 cells in total. `idcadena` walks
                // `pyramidValues` in the same row-by-row order the loops visit the cells.
                for (int contY = 0; contY < y; contY++) {
                    for (int contX = 0; contX < contacierto; contX++) {
                        int yint = contY + 1;
                        int nuentero = yint;
                        String yString = String.valueOf(nuentero);
                        int contxint = contX + 1;
                        int contxentero = contxint;
                        String contxString = String.valueOf(contxentero);
                        // Cell view ids are the row number followed by the column number
                        int canumint = Integer.parseInt(yString + contxString);
                        // Example: row 3, column 2 gives id 32. Rows never exceed 7, so the ids do
                        // not collide.
                        TextView textView1 = (TextView) activity5.findViewById(canumint);
                        // Each mismatched cell is marked with the wrong-cell background and
                        // counted. Matching cells are left unchanged.
                        if (!textView1.getText().toString().equals(activity5.pyramidValues.get(idcadena))) {
                            textView1.setBackgroundResource(R.drawable.pyramid_cell_wrong_0158);
                            numant++;
                        }
                        idcadena++;
                    }
                    contacierto++;
                }
                // The stage only advances when every cell matches. Any error leaves the board in
                // place for another try.
                if (numant == 0) {
                    activity5.stage++;
                    // Passing stage 5 ends the game: input is locked, the timer is stopped and the
                    // elapsed time is stored before the delayed runnable runs one second later.
                    if (activity5.stage > 5) {
                        activity5.timedMode = true;
                        if (activity5.isSoundEnabled()) {
                            AnalisPiramideActivity.playSound(activity5, true);
                        }
                        activity5.submitButton.setEnabled(false);
                        activity5.gameStarted = true;
                        activity5.pauseButton.setClickable(false);
                        // The elapsed time is read before stop(), measured from the chronometer's
                        // base.
                        activity5.elapsedTime = SystemClock.elapsedRealtime() - activity5.timer.getBase();
                        activity5.timer.stop();
                        new Handler().postDelayed(new PiramideHideRunnable(activity5, 0), 1000L);
                    } else {
                        // For a new stage the old board is cleared before a new puzzle is
                        // generated and the board is rebuilt at the same difficulty.
                        activity5.gameBoard.removeAllViews();
                        activity5.enteredText = null;
                        if (activity5.isSoundEnabled()) {
                            AnalisPiramideActivity.playSound(activity5, true);
                        }
                        // The counter shows the stage that is about to be played, for example
                        // "3/5".
                        activity5.counterText.setText(String.valueOf(activity5.stage) + "/5");
                        activity5.generatePuzzle();
                        activity5.buildPyramidBoard(activity5.difficulty);
                    }
                } else {
                    // A wrong answer gives sound and a 200 ms vibration, each only if enabled in
                    // the settings.
                    if (activity5.isSoundEnabled()) {
                        AnalisPiramideActivity.playSound(activity5, false);
                    }
                    if (activity5.isVibrationEnabled()) {
                        VibrationHelper.vibrate(activity5.getApplicationContext(), 200);
                    }
                }
                break;
            case 9:
                // Tags identify slots. Clicking an empty slot is passed on to the activity, while
                // clicking a ball toggles its selection.
                AnalisTrianguloActivity activity6 = (AnalisTrianguloActivity) target;
                if (activity6.emptySlots.contains(view.getTag().toString())) {
                    activity6.onSlotClicked(view.getTag().toString());
                } else if (activity6.selectedSlot.equals(view.getTag().toString()) || activity6.selectedSlot.equals("")) {
                    // Deselecting restores the plain image and clears `selectedSlot` to the empty
                    // string that means nothing is selected.
                    if (view.isSelected()) {
                        Bitmap bitmap = null;
                        try {
                            // If loading fails, the bitmap stays null and setImageBitmap(null)
                            // clears the image, while the selection state still changes.
                            bitmap = activity6.loadBitmap("bola.png");
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                        ((ImageView) view).setImageBitmap(bitmap);
                        view.setSelected(false);
                        activity6.selectedSlot = "";
                    } else {
                        Bitmap bitmap2 = null;
                        try {
                            // Selecting shows the highlighted image and records this slot's tag.
                            bitmap2 = activity6.loadBitmap("bola_selected.png");
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                        ((ImageView) view).setImageBitmap(bitmap2);
                        view.setSelected(true);
                        activity6.selectedSlot = view.getTag().toString();
                    }
                }
                break;
            case 10:
                com.google.android.material.datepicker.l_2 calendar = (com.google.android.material.datepicker.l_2) target;
                // Only values 1 and 2 of p0 lead to a call: 2 leads to S(1) and 1 leads to S(2).
                // Any other value does nothing.
                if (calendar.p0 == 2) {
                    calendar.S(1);
                } else if (calendar.p0 == 1) {
                    calendar.S(2);
                }
                break;
            case 11:
                // Forwards an alert button click as a message, then always posts message 1 with
                // the dialog to the controller's handler.
                AlertButtonController controller = (AlertButtonController) target;
                Message message = null;
                // The button's message is sent only when the click came from the controller's own
                // button.
                if (view == controller.button) {
                    Message message2 = controller.buttonMessage;
                    if (message2 != null) {
                        // A copy is sent because a Message is recycled once it is delivered. This
                        // keeps the stored template usable for later clicks.
                        message = Message.obtain(message2);
                    }
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Runs even when no button message was sent, so this message is posted on every
                // click routed here.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                break;
            // Delegates entirely to the action object.
            case 12:
                ((ClickAction) target).perform();
                break;
            // Collapses any expanded action view in the toolbar.
            case 13:
                ((Toolbar) target).collapseActionView();
                break;
            // Marks the controller's state as 2 before finishing its activity, so the state is
            // already set when teardown starts.
            default:
                ScreenController screenController = (ScreenController) target;
                screenController.state = 2;
                screenController.activity.finish();
                break;
        }
    }
}
