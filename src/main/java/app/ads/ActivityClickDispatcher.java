/*
 * Routes taps from many game screens and dialogs through one View.OnClickListener. The constructor
 * stores an action code, a host object and the clicked view or dialog, and onClick switches on the
 * code, casting host (and usually the source) to the types that branch expects. Most branches read
 * and write the host activity's public score, counter and timer fields directly, restyle the
 * tapped view, play a sound or vibrate when the host allows it, and post Handler tasks that carry
 * the game on after a delay. The longer branches live in private helpers called from the switch,
 * and codes outside 0 to 19 run the default branch.
 */
package app.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.gms.internal.measurement.A1_2;

import evdavik.brain.training.R;
import evdavik.brain.training.Agudeza.AguCambiarColorActivity;
import evdavik.brain.training.Agudeza.AgudAgilidNumericaActivity;
import evdavik.brain.training.Agudeza.AgudEncNumerosActivity;
import evdavik.brain.training.Agudeza.AgudWordActivity;
import evdavik.brain.training.Analisis.AnalisCSecretoActivity;
import evdavik.brain.training.Analisis.AnalisPOcultoActivity;
import evdavik.brain.training.Analisis.AnalisPuzzleActivity;
import evdavik.brain.training.Calculo.CalcuMathMachineActivity;
import evdavik.brain.training.Calculo.CalcuMathParejasActivity;
import evdavik.brain.training.Memoria.MemCuadradoNuevoActivity;
import evdavik.brain.training.Memoria.MemEncuentraImagenActivity;
import evdavik.brain.training.Memoria.MemImagenesActivity;
import evdavik.brain.training.Memoria.MemJuegoParejasActivity;
import evdavik.brain.training.Memoria.MemRecuerdaCuadradosActivity;
import evdavik.brain.training.Memoria.MemSimonActivity;
import evdavik.brain.training.Percepcion.PercepContarDibujosActivity;
import evdavik.brain.training.Percepcion.PercepDifColorActivity;
import evdavik.brain.training.Percepcion.PercepParejasActivity;

import util.VibrationHelper;
import helpers.AnimationHelper;
import app.strings.KeyStringBuilder;
import app.prefs.PreferencesHolder;
import app.actions.DelayedAction;
import app.scores.LevelSetupListener;
import app.scores.ScoresFragment2;
import app.scores.TextInputCallback;
import app.audio.ActivityHideRunnable;
import app.audio.PlayerReleaseListener;
import app.ui.actions.PuzzleHideRunnable;
import app.async.ParejasFadeListener;
import app.tasks.CuadradoNuevoTask;
import app.tasks.EncuentraImagenTask;
import app.tasks.JuegoParejasTask;
import app.tasks.MultiTask;
import app.tasks.SimonTask;
import app.tasks2.ContarDibujosTask;
import app.signals.ChartTransitionTask;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Each instance is bound to one action code for its whole life, and the same class serves every
 * screen. The code therefore fixes which host type and which source view type the click will be
 * cast to.
 */
public final class ActivityClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 19 are listed cases, and any other value runs the
     * default branch for PercepParejasActivity.
     */
    public final int action;
    /**
     * Screen or helper whose fields a branch reads and writes; its runtime type must be the one
     * the chosen action casts to, or the click throws ClassCastException.
     */
    public final Object host;
    /**
     * View or dialog captured at construction; branches act on this field rather than on the
     * onClick argument, except where the argument's tag is read.
     */
    public final KeyEvent.Callback source;

    /**
     * Scores the row just submitted in AnalisCSecretoActivity. countMatches returns a string whose
     * first two characters are the exact and partial hit counts, e.g. "21" for two exact and one
     * partial. A full exact count ends the game as won; otherwise the row advances, and reaching
     * row 8 ends it as lost. It then draws one feedback circle per code position into that row's
     * layout: green exact circles first, then orange partials, then grey misses, chained left to
     * right with RIGHT_OF rules.
     */
    private final void showSecretSequence(View view) {
        AnalisCSecretoActivity u = (AnalisCSecretoActivity)this.host;
        String guess = u.countMatches(u.currentRow);
        // Each count is read from a single character, so the counts come out right only while they
        // stay in 0 to 9.
        int exactMatches = Integer.parseInt(String.valueOf(guess.charAt(0)));
        int partialMatches = Integer.parseInt(String.valueOf(guess.charAt(1)));
        u.fadeAnimation = AnimationUtils.loadAnimation(u.getApplicationContext(), R.anim.fade_000d);
        ImageView image = (ImageView)this.source;
        image.startAnimation(u.fadeAnimation);
        // Not all exact: the row just checked is locked and the next one, if any remain, is opened
        // for input.
        if (exactMatches != u.codeLength) {
            if (u.isSoundEnabled()) {
                AnalisCSecretoActivity.playSound(u, 2);
            }

            // currentRow is advanced before the loops, so the first loop reaches the cells of the
            // row just checked through currentRow - 1; with codeLength 4 and currentRow now 2,
            // those are cellViews 4 to 7.
            u.currentRow++;

            for(int i = 0; i < u.codeLength; ++i) {
                TextView cell = (TextView)u.cellViews.get((u.currentRow - 1) * u.codeLength + i);
                cell.setEnabled(false);
            }

            // rowButtons is indexed 0 to 7, so once the counter reaches 8 no guesses remain and
            // the game ends as lost.
            if (u.currentRow < 8) {
                ImageView rowButton = (ImageView)u.rowButtons.get(u.currentRow);
                rowButton.setEnabled(true);
                rowButton.setVisibility(View.VISIBLE);

                for(int i = 0; i < u.codeLength; ++i) {
                    TextView cell = (TextView)u.cellViews.get(u.currentRow * u.codeLength + i);
                    cell.setEnabled(true);
                    // Cells of the newly opened row start with the default background and a "-"
                    // placeholder.
                    cell.setBackgroundResource(R.drawable.cell_default_0106);
                    cell.setText("-");
                }
            } else {
                u.won = false;
                AnalisCSecretoActivity.revealResult(u);
            }
        } else {
            u.won = true;
            AnalisCSecretoActivity.revealResult(u);
        }

        // The scored row's button is disabled so the same row cannot be scored twice; its view id,
        // 1 to 8, picks the row layout that receives the circles.
        image.setEnabled(false);
        int imgId = image.getId();
        DisplayMetrics metrics = new DisplayMetrics();
        u.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Every circle size scales from the screen width in pixels. At 1080 px each bitmap is 54 x
        // 72, the gradient is centred at (27, 36) with radius 24, and integer division gives a
        // circle of radius 25 drawn at (25, 38).
        int displayWidth = metrics.widthPixels;
        LinearLayout rowLayout = null;
        if (imgId == 1) {
            rowLayout = (LinearLayout)u.findViewById(R.id.fila_1);
        }

        if (imgId == 2) {
            rowLayout = (LinearLayout)u.findViewById(R.id.fila_2);
        }

        if (imgId == 3) {
            rowLayout = (LinearLayout)u.findViewById(R.id.fila_3);
        }

        if (imgId == 4) {
            rowLayout = (LinearLayout)u.findViewById(R.id.fila_4);
        }

        if (imgId == 5) {
            rowLayout = (LinearLayout)u.findViewById(R.id.fila_5);
        }

        if (imgId == 6) {
            rowLayout = (LinearLayout)u.findViewById(R.id.fila_6);
        }

        if (imgId == 7) {
            rowLayout = (LinearLayout)u.findViewById(R.id.fila_7);
        }

        if (imgId == 8) {
            rowLayout = (LinearLayout)u.findViewById(R.id.fila_8);
        }

        // Circle ids are "<kind><row><position>": 1 = exact, 2 = partial, 3 = miss
        int drawnCount = 0;

        // Exact-match circles use a green radial gradient that is mirrored beyond its radius.
        for(int index = 0; index < exactMatches; ++index) {
            ++drawnCount;
            // A mutable copy of the blank bitmap is the surface the Canvas draws on.
            Bitmap blank = Bitmap.createBitmap(displayWidth / 20, displayWidth / 15, Bitmap.Config.ARGB_8888);
            Bitmap bitmap = blank.copy(blank.getConfig(), true);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(new RadialGradient(displayWidth / 40, displayWidth / 30, displayWidth / 45,
                    Color.rgb(160, 255, 160), Color.rgb(2, 152, 16), Shader.TileMode.MIRROR));
            float radius = displayWidth / 42;
            canvas.drawCircle(radius, displayWidth / 28, radius, paint);
            StringBuilder idBuilder = new StringBuilder("1").append(String.valueOf(imgId));
            String circleId = AnimationHelper.appendNumber(index + 1, idBuilder);
            // findViewById searches the whole activity; when a view with this id already exists it
            // is given new params and a new bitmap, and only a newly created view is added to the
            // row layout.
            ImageView circle = (ImageView)u.findViewById(Integer.parseInt(circleId));
            boolean created;
            if (circle == null) {
                circle = new ImageView(u);
                circle.setId(Integer.parseInt(circleId));
                created = true;
            } else {
                created = false;
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The first circle in a row gets a wider left margin (width / 50, 21 px at 1080) than
            // the width / 110 gap between later circles (9 px).
            if (index == 0) {
                params.setMargins(displayWidth / 50, 0, 0, 0);
            } else {
                // Each circle sits right of the
                // previous one of its kind; circle 132 goes right of 131.
                params.addRule(RelativeLayout.RIGHT_OF, Integer.parseInt("1" + imgId + index));
                params.setMargins(displayWidth / 110, 0, 0, 0);
            }

            circle.setLayoutParams(params);
            circle.setImageBitmap(bitmap);
            if (created) {
                rowLayout.addView(circle);
            }
        }

        // Partial-match circles use an orange gradient and ids that start with 2.
        for(int index = 0; index < partialMatches; ++index) {
            ++drawnCount;
            Bitmap blank = Bitmap.createBitmap(displayWidth / 20, displayWidth / 15, Bitmap.Config.ARGB_8888);
            Bitmap bitmap = blank.copy(blank.getConfig(), true);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(new RadialGradient(displayWidth / 40, displayWidth / 30, displayWidth / 45,
                    Color.rgb(254, 226, 172), Color.rgb(253, 167, 1), Shader.TileMode.MIRROR));
            float radius = displayWidth / 42;
            canvas.drawCircle(radius, displayWidth / 28, radius, paint);
            StringBuilder idBuilder = new StringBuilder("2").append(String.valueOf(imgId));
            String circleId = AnimationHelper.appendNumber(index + 1, idBuilder);
            ImageView circle = (ImageView)u.findViewById(Integer.valueOf(circleId));
            boolean created;
            if (circle == null) {
                circle = new ImageView(u);
                circle.setId(Integer.parseInt(circleId));
                created = true;
            } else {
                created = false;
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (index == 0) {
                // The first partial circle continues after the last exact circle, whose id ends in
                // exactMatches; with no exact circles it starts the row with the wide margin.
                if (exactMatches != 0) {
                    params.addRule(RelativeLayout.RIGHT_OF, Integer.parseInt("1" + imgId + String.valueOf(exactMatches)));
                    params.setMargins(displayWidth / 110, 0, 0, 0);
                } else {
                    params.setMargins(displayWidth / 50, 0, 0, 0);
                }
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, Integer.parseInt("2" + imgId + String.valueOf(index)));
                params.setMargins(displayWidth / 110, 0, 0, 0);
            }

            circle.setLayoutParams(params);
            circle.setImageBitmap(bitmap);
            if (created) {
                rowLayout.addView(circle);
            }
        }

        // Grey circles fill the remaining positions, so exact, partial and grey circles together
        // number codeLength; codeLength 4 with 1 exact and 2 partial draws one grey circle.
        for(int index = 0; index < u.codeLength - drawnCount; ++index) {
            Bitmap blank = Bitmap.createBitmap(displayWidth / 20, displayWidth / 15, Bitmap.Config.ARGB_8888);
            Bitmap bitmap = blank.copy(blank.getConfig(), true);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(new RadialGradient(displayWidth / 40, displayWidth / 30, displayWidth / 45, Color.WHITE, Color.GRAY,
                    Shader.TileMode.MIRROR));
            float radius = displayWidth / 42;
            canvas.drawCircle(radius, displayWidth / 28, radius, paint);
            StringBuilder idBuilder = new StringBuilder("3").append(String.valueOf(imgId));
            String circleId = AnimationHelper.appendNumber(index + 1, idBuilder);
            ImageView circle = (ImageView)u.findViewById(Integer.parseInt(circleId));
            if (circle == null) {
                circle = new ImageView(u);
                circle.setId(Integer.parseInt(circleId));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The first grey circle anchors to the last exact circle whenever there is any,
            // otherwise to the last partial circle, otherwise to the start of the row.
            if (index == 0) {
                if (exactMatches != 0) {
                    params.addRule(RelativeLayout.RIGHT_OF, Integer.parseInt("1" + imgId + String.valueOf(exactMatches)));
                    params.setMargins(displayWidth / 110, 0, 0, 0);
                } else if (partialMatches != 0) {
                    params.addRule(RelativeLayout.RIGHT_OF, Integer.parseInt("2" + imgId + String.valueOf(partialMatches)));
                    params.setMargins(displayWidth / 110, 0, 0, 0);
                } else {
                    params.setMargins(displayWidth / 50, 0, 0, 0);
                }
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, Integer.parseInt("3" + imgId + String.valueOf(index)));
                params.setMargins(displayWidth / 110, 0, 0, 0);
            }

            circle.setLayoutParams(params);
            circle.setImageBitmap(bitmap);
            rowLayout.addView(circle);
        }

    }

    /**
     * Handles a tap on the AnalisPOcultoActivity board. Cell view ids are a row number followed by
     * a column digit, and the activity keeps hiddenCells and revealedCells as lists of those ids
     * in string form. Tapping a hidden cell loses at once. Tapping any other cell reveals it, and
     * then every revealed cell is rechecked so that hidden neighbours of a settled cell get
     * crossed out. The round is won when every non-hidden cell has been revealed.
     */
    private final void handleHiddenCellTap(View view) {
        AnalisPOcultoActivity u = (AnalisPOcultoActivity)this.host;
        TextView tapped = (TextView)this.source;
        // Once the round has ended, taps until the result shows 2 s later do nothing.
        if (u.finished) {
            return;
        }

        // Losing tap: the tapped cell and every hidden cell turn red, and the whole board stops
        // taking taps.
        if (u.hiddenCells.contains(String.valueOf(tapped.getId()))) {
            tapped.setBackgroundColor(Color.RED);
            tapped.getId();

            int index;
            for(index = 0; index < u.hiddenCells.size(); ++index) {
                TextView hidden = (TextView)u.findViewById(Integer.parseInt((String)u.hiddenCells.get(index)));
                hidden.setBackgroundColor(Color.RED);
            }

            // Board ids run from "11" up to boardRows followed by boardColumns; the inner loop
            // raises i before building the id, so it covers columns 1 to boardColumns.
            for(index = 0; index < u.boardRows; ++index) {
                int i = 0;

                while (i < u.boardColumns) {
                    String rowKey = String.valueOf(index + 1);
                    ++i;
                    TextView cell = (TextView)u.findViewById(Integer.parseInt(rowKey + String.valueOf(i)));
                    cell.setClickable(false);
                }
            }

            // timedMode is false on this losing path and is set true on the winning path below, in
            // both cases just before endGame is called.
            u.timedMode = false;
            if (u.isVibrationEnabled()) {
                VibrationHelper.vibrate(u.getApplicationContext(), 200);
            }

            if (u.isSoundEnabled()) {
                // Any failure creating or starting the MediaPlayer is swallowed so that it does
                // not stop endGame from running; the completion listener is attached after start.
                try {
                    MediaPlayer player = MediaPlayer.create(u, R.raw.sound_wrong_0016);
                    if (player != null) {
                        player.start();
                        player.setOnCompletionListener(new PlayerReleaseListener(7));
                    }
                } catch (Exception e) {
                }
            }

            AnalisPOcultoActivity.endGame(u);
            return;
        }

        // Non-hidden tap: the cell turns green, stops taking taps and joins revealedCells.
        tapped.setBackgroundColor(Color.GREEN);
        tapped.setClickable(false);
        u.revealedCells.add(String.valueOf(tapped.getId()));

        // Every revealed cell is rechecked on each tap, not only the new one, because a new reveal
        // can complete the neighbour count of a cell revealed earlier.
        for(int i = 0; i < u.revealedCells.size(); ++i) {
            TextView cell = (TextView)u.findViewById(Integer.parseInt((String)u.revealedCells.get(i)));
            // The cell's text is the number it shows; that number is compared with how many of its
            // eight neighbours are in revealedCells.
            int expectedCount = Integer.parseInt((String)cell.getText());
            int row;
            int col;
            // A three-character id is read as row 10 with the column in its last character, so
            // "105" gives row 10, column 5; a two-character id gives one digit each for row and
            // column.
            if (((String)u.revealedCells.get(i)).length() == 3) {
                col = Integer.parseInt(String.valueOf(((String)u.revealedCells.get(i)).charAt(2)));
                row = 10;
            } else {
                row = Integer.parseInt(String.valueOf(((String)u.revealedCells.get(i)).charAt(0)));
                col = Integer.parseInt(String.valueOf(((String)u.revealedCells.get(i)).charAt(1)));
            }

            // Count revealed neighbours around this cell
            int neighborCount = 0;
            // Neighbour lookups pass the row as a builder prefix and the column as a number to
            // AnimationHelper.containsEntry against revealedCells.
            if (AnimationHelper.containsEntry(col - 1, new StringBuilder(String.valueOf(row)), u.revealedCells)) {
                ++neighborCount;
            }

            if (AnimationHelper.containsEntry(col + 1, new StringBuilder(String.valueOf(row)), u.revealedCells)) {
                ++neighborCount;
            }

            String rowKey = String.valueOf(row - 1);
            if (AnimationHelper.containsEntry(col - 1, KeyStringBuilder.of(rowKey), u.revealedCells)) {
                ++neighborCount;
            }

            if (AnimationHelper.containsEntry(col, KeyStringBuilder.of(rowKey), u.revealedCells)) {
                ++neighborCount;
            }

            if (AnimationHelper.containsEntry(col + 1, KeyStringBuilder.of(rowKey), u.revealedCells)) {
                ++neighborCount;
            }

            rowKey = String.valueOf(row + 1);
            if (AnimationHelper.containsEntry(col - 1, KeyStringBuilder.of(rowKey), u.revealedCells)) {
                ++neighborCount;
            }

            if (AnimationHelper.containsEntry(col, KeyStringBuilder.of(rowKey), u.revealedCells)) {
                ++neighborCount;
            }

            if (AnimationHelper.containsEntry(col + 1, KeyStringBuilder.of(rowKey), u.revealedCells)) {
                ++neighborCount;
            }

            // All revealed neighbours found: cross out the hidden ones around it
            if (expectedCount == neighborCount) {
                // Each hidden neighbour is crossed out at most once: the "tachado" tag marks it,
                // it stops taking taps, and an overlay using the same layout params is added to
                // boardLayout.
                if (u.hiddenCells.contains(String.valueOf(row) + String.valueOf(col - 1))) {
                    TextView neighbor = (TextView)u.findViewById(Integer.parseInt(String.valueOf(row) + String.valueOf(col - 1)));
                    if (neighbor.getTag() == null) {
                        neighbor.setClickable(false);
                        neighbor.setTag("tachado");
                        ImageView overlay = new ImageView(u);
                        overlay.setBackgroundResource(R.drawable.overlay_crossed_0105);
                        overlay.setLayoutParams(neighbor.getLayoutParams());
                        u.boardLayout.addView(overlay);
                    }
                }

                if (u.hiddenCells.contains(String.valueOf(row) + String.valueOf(col + 1))) {
                    TextView neighbor = (TextView)u.findViewById(Integer.parseInt(String.valueOf(row) + String.valueOf(col + 1)));
                    if (neighbor.getTag() == null) {
                        neighbor.setClickable(false);
                        neighbor.setTag("tachado");
                        ImageView overlay = new ImageView(u);
                        overlay.setBackgroundResource(R.drawable.overlay_crossed_0105);
                        overlay.setLayoutParams(neighbor.getLayoutParams());
                        u.boardLayout.addView(overlay);
                    }
                }

                // rowKey is reused, first for the row above and then for the row below, each
                // checked at columns col - 1, col and col + 1.
                rowKey = String.valueOf(row - 1);
                if (AnimationHelper.containsEntry(col - 1, KeyStringBuilder.of(rowKey), u.hiddenCells)) {
                    TextView neighbor = (TextView)u.findViewById(Integer.parseInt(KeyStringBuilder.of(rowKey).append(String.valueOf(col - 1)).toString()));
                    if (neighbor.getTag() == null) {
                        neighbor.setClickable(false);
                        neighbor.setTag("tachado");
                        ImageView overlay = new ImageView(u);
                        overlay.setBackgroundResource(R.drawable.overlay_crossed_0105);
                        overlay.setLayoutParams(neighbor.getLayoutParams());
                        u.boardLayout.addView(overlay);
                    }
                }

                if (AnimationHelper.containsEntry(col, KeyStringBuilder.of(rowKey), u.hiddenCells)) {
                    TextView neighbor = (TextView)u.findViewById(Integer.parseInt(KeyStringBuilder.of(rowKey).append(String.valueOf(col)).toString()));
                    if (neighbor.getTag() == null) {
                        neighbor.setClickable(false);
                        neighbor.setTag("tachado");
                        ImageView overlay = new ImageView(u);
                        overlay.setBackgroundResource(R.drawable.overlay_crossed_0105);
                        overlay.setLayoutParams(neighbor.getLayoutParams());
                        u.boardLayout.addView(overlay);
                    }
                }

                if (AnimationHelper.containsEntry(col + 1, KeyStringBuilder.of(rowKey), u.hiddenCells)) {
                    TextView neighbor = (TextView)u.findViewById(Integer.parseInt(KeyStringBuilder.of(rowKey).append(String.valueOf(col + 1)).toString()));
                    if (neighbor.getTag() == null) {
                        neighbor.setClickable(false);
                        neighbor.setTag("tachado");
                        ImageView overlay = new ImageView(u);
                        overlay.setBackgroundResource(R.drawable.overlay_crossed_0105);
                        overlay.setLayoutParams(neighbor.getLayoutParams());
                        u.boardLayout.addView(overlay);
                    }
                }

                rowKey = String.valueOf(row + 1);
                if (AnimationHelper.containsEntry(col - 1, KeyStringBuilder.of(rowKey), u.hiddenCells)) {
                    TextView neighbor = (TextView)u.findViewById(Integer.parseInt(KeyStringBuilder.of(rowKey).append(String.valueOf(col - 1)).toString()));
                    if (neighbor.getTag() == null) {
                        neighbor.setClickable(false);
                        neighbor.setTag("tachado");
                        ImageView overlay = new ImageView(u);
                        overlay.setBackgroundResource(R.drawable.overlay_crossed_0105);
                        overlay.setLayoutParams(neighbor.getLayoutParams());
                        u.boardLayout.addView(overlay);
                    }
                }

                if (AnimationHelper.containsEntry(col, KeyStringBuilder.of(rowKey), u.hiddenCells)) {
                    TextView neighbor = (TextView)u.findViewById(Integer.parseInt(KeyStringBuilder.of(rowKey).append(String.valueOf(col)).toString()));
                    if (neighbor.getTag() == null) {
                        neighbor.setClickable(false);
                        neighbor.setTag("tachado");
                        ImageView overlay = new ImageView(u);
                        overlay.setBackgroundResource(R.drawable.overlay_crossed_0105);
                        overlay.setLayoutParams(neighbor.getLayoutParams());
                        u.boardLayout.addView(overlay);
                    }
                }

                if (AnimationHelper.containsEntry(col + 1, KeyStringBuilder.of(rowKey), u.hiddenCells)) {
                    TextView neighbor = (TextView)u.findViewById(Integer.parseInt(KeyStringBuilder.of(rowKey).append(String.valueOf(col + 1)).toString()));
                    if (neighbor.getTag() == null) {
                        neighbor.setClickable(false);
                        neighbor.setTag("tachado");
                        ImageView overlay = new ImageView(u);
                        overlay.setBackgroundResource(R.drawable.overlay_crossed_0105);
                        overlay.setLayoutParams(neighbor.getLayoutParams());
                        u.boardLayout.addView(overlay);
                    }
                }
            }
        }

        // Win check: the revealed count equals all cells minus the hidden ones, so on a 5 x 5
        // board with 6 hidden cells the 19th reveal ends the round.
        if (u.revealedCells.size() == u.boardRows * u.boardColumns - u.hiddenCells.size()) {
            u.timedMode = true;
            AnalisPOcultoActivity.endGame(u);
        }

    }

    /**
     * Moves a tapped tile into the blank slot of AnalisPuzzleActivity's sliding puzzle when the
     * two are adjacent. Each tile's tag is its current position as two digits, row then column,
     * and pendingTag holds the blank's position. A move shifts the tile one tile width towards the
     * blank, shifts the blank the opposite way and swaps their positions. After each move the
     * board is scanned, and the puzzle counts as solved when every view's id equals its position
     * tag.
     */
    private final void moveSlidingTile(View view) {
        AnalisPuzzleActivity u = (AnalisPuzzleActivity)this.host;
        // gameRunning is set once the puzzle is solved, so any tap after that is ignored.
        if (u.gameRunning) {
            return;
        }

        TextView tile = (TextView)u.findViewById(((TextView)this.source).getId());
        TextView blankTile = (TextView)u.findViewById(u.emptyTileId);
        RelativeLayout.LayoutParams tileLayout = (RelativeLayout.LayoutParams)tile.getLayoutParams();
        int viewSize = tile.getWidth();
        int currentLeft = tile.getLeft();
        int currentTop = tile.getTop();
        RelativeLayout.LayoutParams blankLayout = (RelativeLayout.LayoutParams)blankTile.getLayoutParams();
        int targetLeft = blankTile.getLeft();
        int targetTop = blankTile.getTop();
        String tileTag = String.valueOf(tile.getTag());
        // Neighbour positions come from single-digit arithmetic on the tag: "23" gives left "22",
        // right "24", top "13" and bottom "33".
        String leftNeighbor = String.valueOf(tileTag.charAt(0)) + String.valueOf(Integer.parseInt(String.valueOf(tileTag.charAt(1))) - 1);
        String rightNeighbor = String.valueOf(tileTag.charAt(0)) + String.valueOf(Integer.parseInt(String.valueOf(tileTag.charAt(1))) + 1);
        String topNeighbor = String.valueOf(Integer.parseInt(String.valueOf(tileTag.charAt(0))) - 1) + String.valueOf(tileTag.charAt(1));
        String bottomNeighbor = String.valueOf(Integer.parseInt(String.valueOf(tileTag.charAt(0))) + 1) + String.valueOf(tileTag.charAt(1));
        // Blank on the left, e.g. tile at "23" with the blank at "22": the tile's left margin
        // drops by its width and the blank's rises by it. The blank takes tag "23", the tile takes
        // "22", and pendingTag becomes "23".
        if (u.pendingTag.equals(leftNeighbor)) {
            tileLayout.leftMargin = currentLeft - viewSize;
            tile.setLayoutParams(tileLayout);
            blankLayout.leftMargin = targetLeft + viewSize;
            blankTile.setLayoutParams(blankLayout);
            blankTile.setTag(tile.getTag());
            tile.setTag(u.pendingTag);
            u.pendingTag = tileTag;
        } else if (u.pendingTag.equals(rightNeighbor)) {
            tileLayout.leftMargin = currentLeft + viewSize;
            tile.setLayoutParams(tileLayout);
            blankLayout.leftMargin = targetLeft - viewSize;
            blankTile.setLayoutParams(blankLayout);
            blankTile.setTag(tile.getTag());
            tile.setTag(u.pendingTag);
            u.pendingTag = tileTag;
        } else if (u.pendingTag.equals(topNeighbor)) {
            tileLayout.topMargin = currentTop - viewSize;
            tile.setLayoutParams(tileLayout);
            blankLayout.topMargin = targetTop + viewSize;
            blankTile.setLayoutParams(blankLayout);
            blankTile.setTag(tile.getTag());
            tile.setTag(u.pendingTag);
            u.pendingTag = tileTag;
        } else {
            // A tile that is not next to the blank stays put, with no sound and no solved check.
            if (!u.pendingTag.equals(bottomNeighbor)) {
                return;
            }

            tileLayout.topMargin = currentTop + viewSize;
            tile.setLayoutParams(tileLayout);
            blankLayout.topMargin = targetTop - viewSize;
            blankTile.setLayoutParams(blankLayout);
            blankTile.setTag(tile.getTag());
            tile.setTag(u.pendingTag);
            u.pendingTag = tileTag;
        }

        if (u.isSoundEnabled()) {
            u.playSound(0);
        }

        int cellCount;
        int rowLength;
        // Difficulty 1, 2 or 3 gives a 3 x 3, 4 x 4 or 5 x 5 board.
        if (u.difficulty == 1) {
            cellCount = 9;
            rowLength = 3;
        } else if (u.difficulty == 2) {
            cellCount = 16;
            rowLength = 4;
        } else if (u.difficulty == 3) {
            cellCount = 25;
            rowLength = 5;
        } else {
            cellCount = 0;
            rowLength = 0;
        }

        // Solved when every tile's id matches its current position tag
        boolean solved = true;

        // The scan looks up each position id from "11" up to e.g. "33" and compares that view's id
        // with its tag. The first mismatch breaks both loops with solved false, so solved stays
        // true only when every position matches.
        for(int row = 0; row < cellCount / rowLength; ++row) {
            int column = 0;

            while (column < rowLength) {
                String rowKey = String.valueOf(row + 1);
                ++column;
                TextView cell = (TextView)u.findViewById(Integer.parseInt(rowKey + String.valueOf(column)));
                if (cell.getId() != Integer.parseInt((String)cell.getTag())) {
                    solved = false;
                    break;
                }

                solved = true;
            }

            if (!solved) {
                break;
            }
        }

        if (solved) {
            u.timedMode = true;
            u.gameRunning = true;
            u.pauseButton.setClickable(false);
            // The elapsed time is read from the chronometer base before the chronometer is
            // stopped.
            u.elapsedTime = SystemClock.elapsedRealtime() - u.chronometer.getBase();
            u.chronometer.stop();
            String cornerKey;
            // The bottom-right position id is chosen by board size; that tile gets the
            // finished-tile background and an animation, and PuzzleHideRunnable runs 4 s later.
            if (u.difficulty == 1) {
                cornerKey = "33";
            } else if (u.difficulty == 2) {
                cornerKey = "44";
            } else if (u.difficulty == 3) {
                cornerKey = "55";
            } else {
                cornerKey = null;
            }

            TextView cornerTile = (TextView)u.findViewById(Integer.parseInt(cornerKey));
            cornerTile.setBackgroundResource(R.drawable.puzzle_last_tile_015a);
            if (u.isSoundEnabled()) {
                u.playSound(1);
            }

            cornerTile.startAnimation(u.as);
            (new Handler()).postDelayed(new PuzzleHideRunnable(u, 0), 4000L);
        }

    }

    /**
     * Handles card selection in CalcuMathParejasActivity. Tapping a selected card deselects it;
     * any other tap selects the card and counts it in currentCard. The first selection stores its
     * tag in pairs and its id in selectedIndex. The second selection is checked against cardPairs,
     * and the counter is reset for the next pair.
     */
    private final void selectMatchPair(View view) {
        CalcuMathParejasActivity u = (CalcuMathParejasActivity)this.host;
        TextView square = (TextView)this.source;
        if (square.isSelected()) {
            // Deselecting removes the card from cardViews, lowers currentCard and restores the
            // normal background.
            u.cardViews.remove(square);
            --u.currentCard;
            square.setSelected(false);
            square.setBackgroundResource(R.drawable.pair_card_normal_0155);
            return;
        }

        u.cardViews.add(square);
        square.setSelected(true);
        square.setBackgroundResource(R.drawable.pair_card_selected_0156);
        if (++u.currentCard != 2) {
            u.pairs = square.getTag().toString();
            u.selectedIndex = square.getId();
            return;
        }

        u.currentCard = 0;
        // Both tag orders are checked, so a pair listed either way in cardPairs matches; tags "7"
        // and "3" give the keys "73" and "37".
        String firstThenSecond = u.pairs + square.getTag().toString();
        String secondThenFirst = square.getTag().toString() + u.pairs;
        TextView firstCard = (TextView)u.findViewById(u.selectedIndex);
        if (!u.cardPairs.contains(firstThenSecond) && !u.cardPairs.contains(secondThenFirst)) {
            // Miss: wrongCount rises and 50 points are lost, floored at 0, so a score of 30
            // becomes 0. Both cards run the news animation and every selected card returns to its
            // normal look.
            u.currentCard = 0;
            ++u.wrongCount;
            u.score -= 50;
            if (u.score < 0) {
                u.score = 0;
            }

            firstCard.startAnimation(u.news);
            square.startAnimation(u.news);
            ArrayList selected = u.cardViews;
            for (int i = 0; i < selected.size(); i++) {
                TextView card = (TextView)selected.get(i);
                card.setSelected(false);
                card.setBackgroundResource(R.drawable.pair_card_normal_0155);
            }

            u.cardViews = new ArrayList<>();
            return;
        }

        // Match: correctCount rises, 100 points are added, numbreCards drops by one, and both
        // cards stop taking taps before the slide animation starts.
        ++u.correctCount;
        u.score += 100;
        --u.numbreCards;
        u.cardViews = new ArrayList<>();
        firstCard.setClickable(false);
        square.setClickable(false);
        // Each match loads its own fade, so a later match does not replace this pair's listener.
        u.newslide = AnimationUtils.loadAnimation(u.getApplicationContext(), R.anim.slide_new_0040);
        firstCard.startAnimation(u.newslide);
        square.startAnimation(u.newslide);
        u.newslide.setAnimationListener(new ParejasFadeListener(this, firstCard));
    }

    /**
     * Handles a tap in MemCuadradoNuevoActivity. The square tagged "ultimo" is the scoring one: it
     * adds 50 plus a time bonus and schedules the next step after 1.2 s. Any other square ends
     * play after 3 s. Both paths first disable every square listed in sequence, so no further tap
     * lands while the delay runs.
     */
    private final void onSquareTapped(View view) {
        MemCuadradoNuevoActivity u = (MemCuadradoNuevoActivity)this.host;
        ImageView source = (ImageView)this.source;
        if (source.getTag() != null && source.getTag().equals("ultimo")) {
            for(int i = 0; i < u.sequence.size(); ++i) {
                ImageView cell = (ImageView)u.grid.get(Integer.parseInt((String)u.sequence.get(i)));
                cell.setEnabled(false);
            }

            ++u.errores;
            long elapsed = SystemClock.elapsedRealtime() - u.crono.getBase();
            // Edad accumulates the time of every turn, on both the scoring and the ending path.
            u.Edad += elapsed;
            u.crono.stop();
            // The bonus is what is left of a 5 s allowance, divided by 15. Answering in 2000 ms
            // leaves 3000 ms, worth 200, for 250 in total; taking 5 s or more gives no bonus.
            long remaining = 5000L - elapsed;
            int timeBonus = 0;
            if (remaining > 0L) {
                timeBonus = (int)remaining / 15;
            }

            u.puntosObtenidos = u.puntosObtenidos + 50 + timeBonus;
            // errores is counted up on this scoring path and shown in titleText.
            ++u.turnState;
            u.titleText.setText(String.valueOf(u.errores));
            if (u.isSoundEnabled()) {
                MemCuadradoNuevoActivity.playSound(u, true);
            }

            (new Handler()).postDelayed(new DelayedAction(25, this), 1200L);
            return;
        }

        source.startAnimation(u.translate);

        for(int i = 0; i < u.sequence.size(); ++i) {
            ImageView cell = (ImageView)u.grid.get(Integer.parseInt((String)u.sequence.get(i)));
            cell.setEnabled(false);
        }

        if (u.isSoundEnabled()) {
            MemCuadradoNuevoActivity.playSound(u, false);
        }

        if (u.isVibrationEnabled()) {
            VibrationHelper.vibrate(u.getApplicationContext(), 300);
        }

        // Ending path: the turn time is added and the chronometer stopped as on the scoring path,
        // then finished is set and the pause button disabled before the 3 s task.
        long elapsed = SystemClock.elapsedRealtime() - u.crono.getBase();
        u.Edad += elapsed;
        u.crono.stop();
        u.finished = true;
        u.pauseButton.setClickable(false);
        (new Handler()).postDelayed(new CuadradoNuevoTask(u, 1), 3000L);
    }

    /**
     * Handles a tap in MemEncuentraImagenActivity, where the right image carries levelName as its
     * tag. Both outcomes stop the chronometer and add the turn time to totalTime. Both then call
     * revealCards, lay a result icon over the tapped image using its layout params, and set
     * revealPending before posting a delayed task. A wrong tap also costs one of the lives counted
     * in maxErrors.
     */
    private final void onImageMatchTapped(View view) {
        MemEncuentraImagenActivity u = (MemEncuentraImagenActivity)this.host;
        ImageView source = (ImageView)this.source;
        Bitmap bitmap = null;
        ImageView imgSquare;
        if (source.getTag() != null && source.getTag().toString().equals(u.levelName)) {
            long elapsed = SystemClock.elapsedRealtime() - u.chronometer.getBase();
            u.totalTime += elapsed;
            u.chronometer.stop();
            // The time bonus is what is left of 3 s, divided by 25. A 1000 ms answer gives 80, so
            // moves rises by 180 while the label still shows 100.
            long remaining = 3000L - elapsed;
            int timeBonus = 0;
            if (remaining > 0L) {
                timeBonus = (int)remaining / 25;
            }

            u.moves = u.moves + 100 + timeBonus;
            u.centerText.setTextColor(Color.GREEN);
            u.centerText.setText("100");
            u.centerText.startAnimation(u.zoomAnim);
            ++u.attempts;
            ++u.pairCount;
            if (u.isSoundEnabled()) {
                MemEncuentraImagenActivity.playSound(u, true);
            }

            MemEncuentraImagenActivity.revealCards(u, false);
            imgSquare = new ImageView(u);

            try {
                bitmap = u.loadBitmap("acierto_icon.png");
            } catch (IOException e) {
                e.printStackTrace();
            }

            imgSquare.setImageBitmap(bitmap);
            imgSquare.setLayoutParams(source.getLayoutParams());
            u.cardContainer.addView(imgSquare);
            u.revealPending = true;
            (new Handler()).postDelayed(new EncuentraImagenTask(this, 0), 2000L);
        } else {
            u.revealPending = true;
            long elapsed = SystemClock.elapsedRealtime() - u.chronometer.getBase();
            u.totalTime += elapsed;
            u.chronometer.stop();
            MemEncuentraImagenActivity.revealCards(u, false);
            imgSquare = new ImageView(u);

            try {
                bitmap = u.loadBitmap("error_icon.png");
            } catch (IOException e) {
                e.printStackTrace();
            }

            imgSquare.setImageBitmap(bitmap);
            imgSquare.setLayoutParams(source.getLayoutParams());
            u.cardContainer.addView(imgSquare);
            imgSquare.startAnimation(u.slideAnim);
            source.startAnimation(u.slideAnim);
            if (u.isSoundEnabled()) {
                MemEncuentraImagenActivity.playSound(u, false);
            }

            if (u.isVibrationEnabled()) {
                VibrationHelper.vibrate(u.getApplicationContext(), 200);
            }

            // Lives count down across three icons: at 2 the third icon is marked lost, at 1 the
            // second, and at 0 the first. Reaching 0 also ends the game, posting task 1 after 2 s
            // instead of task 2 after 3 s.
            int livesLeft = u.maxErrors - 1;
            u.maxErrors = livesLeft;
            if (livesLeft == 2) {
                u.starIcon3.setImageResource(R.drawable.life_lost_0104);
            } else if (livesLeft == 1) {
                u.starIcon2.setImageResource(R.drawable.life_lost_0104);
            }

            if (u.maxErrors == 0) {
                u.starIcon1.setImageResource(R.drawable.life_lost_0104);
                u.pauseButton.setClickable(false);
                u.gameFinished = true;
                (new Handler()).postDelayed(new EncuentraImagenTask(this, 1), 2000L);
            } else {
                (new Handler()).postDelayed(new EncuentraImagenTask(this, 2), 3000L);
            }
        }

    }

    /**
     * Handles a tap in MemJuegoParejasActivity. tapCount counts the taps in the current pair: the
     * first tap records the card's index in firstIndex and locks the card, and the second compares
     * the two cards' entries in cardTags. Taps beyond the second are ignored; in this method
     * tapCount is reset only after a match. Both cards are locked as soon as the second one is
     * tapped.
     */
    private final void onCardFlipped(View view) {
        ViewAnimator square = (ViewAnimator)this.source;
        MemJuegoParejasActivity u = (MemJuegoParejasActivity)this.host;
        if (++u.tapCount < 3) {
            A1_2.flipCard(square);
            if (u.tapCount == 2) {
                int secondIndex = Integer.parseInt(square.getTag().toString());
                ViewAnimator firstSquare = (ViewAnimator)u.cardViews.get(u.firstIndex);
                ViewAnimator secondSquare = (ViewAnimator)u.cardViews.get(secondIndex);
                String firstTile = (String)u.cardTags.get(u.firstIndex);
                String secondTile = (String)u.cardTags.get(secondIndex);
                firstSquare.setClickable(false);
                secondSquare.setClickable(false);
                int pointsPerMiss = 0;
                int matchBonus = 0;
                // Difficulty 1 to 3 sets the value passed to the miss task and the base match
                // bonus: 25/50, 50/100 and 75/150. Any other level leaves both at 0.
                if (u.difficultyLevel == 1) {
                    pointsPerMiss = 25;
                    matchBonus = 50;
                }

                if (u.difficultyLevel == 2) {
                    pointsPerMiss = 50;
                    matchBonus = 100;
                }

                if (u.difficultyLevel == 3) {
                    pointsPerMiss = 75;
                    matchBonus = 150;
                }

                // Mismatch: mismatchCount rises and the combo breaks. Two tasks are then posted
                // with both cards, at 500 ms and 1000 ms; the first one receives pointsPerMiss.
                if (!firstTile.equals(secondTile)) {
                    ++u.mismatchCount;
                    u.comboCount = 0;
                    (new Handler()).postDelayed(new MultiTask(u, pointsPerMiss, firstSquare, secondSquare), 500L);
                    (new Handler()).postDelayed(new ChartTransitionTask(u, firstSquare, secondSquare, 17, false), 1000L);
                    return;
                }

                ++u.matchCount;
                if (u.isSoundEnabled()) {
                    u.playSound(true);
                }

                // Consecutive matches build a combo. At difficulty 2 the first match adds 200, the
                // second in a row 2 x 2 x 100 = 400 and the third 600; bestCombo keeps the longest
                // run.
                int combo = u.comboCount + 1;
                u.comboCount = combo;
                int scoreDelta;
                if (combo > 1) {
                    if (combo > u.bestCombo) {
                        u.bestCombo = combo;
                    }

                    u.comboText.setText("COMBO x" + u.comboCount);
                    scoreDelta = u.comboCount * 2 * matchBonus;
                    u.comboText.startAnimation(u.comboAnim);
                } else {
                    scoreDelta = matchBonus * 2;
                }

                u.firstIndex = 0;
                // pairsLeft counts down on each match, and the last one posts the end task after 1
                // s.
                int pairsLeft = --u.pairsLeft;
                u.tapCount = 0;
                u.totalScore += scoreDelta;
                if (pairsLeft == 0) {
                    (new Handler()).postDelayed(new JuegoParejasTask(u, 1), 1000L);
                }
            } else {
                u.firstIndex = Integer.parseInt(square.getTag().toString());
                square.setClickable(false);
            }
        }

    }

    /**
     * Handles a tap in MemRecuerdaCuadradosActivity. A square tagged "marcada" counts a hit and
     * shows the marked image. It then either advances numPulsacion and adds 25 points or, when
     * numPulsacion has reached nivel + 2, completes the level. Any other square is tagged "error"
     * and finishRound is called.
     */
    private final void onRecallSquareTapped(View view) {
        if (((ImageView)this.source).getTag() != null && ((ImageView)this.source).getTag().equals("marcada")) {
            ++((MemRecuerdaCuadradosActivity)this.host).aciertos;
            ((ImageView)this.source).setImageResource(R.drawable.square_marked_010d);
            MemRecuerdaCuadradosActivity u = (MemRecuerdaCuadradosActivity)this.host;
            int currentStep = u.numPulsacion;
            // The level ends on the tap where numPulsacion already equals nivel + 2. The time used
            // grows by the memorisation time minus the time still left on the game timer.
            if (currentStep == u.nivel + 2) {
                u.tiempoEmpleado = u.tiempoEmpleado + u.tiempoMemorizacion - u.tiempoRestanteJuego;
                u.sigNivelBtn.setVisibility(View.VISIBLE);
                ((MemRecuerdaCuadradosActivity)this.host).pausaBtn.setVisibility(View.GONE);
                ((MemRecuerdaCuadradosActivity)this.host).tiempoJugando.cancel();
                ((MemRecuerdaCuadradosActivity)this.host).corriendo = false;
                // On completion the level's taps value is added to puntos, the timer row is hidden
                // and dibujaNuevosCuadros(0) is called.
                MemRecuerdaCuadradosActivity activity = (MemRecuerdaCuadradosActivity)this.host;
                activity.puntos += activity.taps;
                activity.layoutTiempo.setVisibility(View.INVISIBLE);
                ((MemRecuerdaCuadradosActivity)this.host).dibujaNuevosCuadros(0);
            } else {
                // An intermediate hit adds 25 and disables the square so that it cannot score
                // twice.
                u.puntos += 25;
                u.numPulsacion = currentStep + 1;
                ((ImageView)this.source).setEnabled(false);
            }

            if (((MemRecuerdaCuadradosActivity)this.host).isSoundEnabled()) {
                ((MemRecuerdaCuadradosActivity)this.host).playSound(true);
            }
        } else {
            ((ImageView)this.source).setTag("error");
            MemRecuerdaCuadradosActivity.finishRound((MemRecuerdaCuadradosActivity)this.host);
        }

    }

    /**
     * Checks one tap in MemSimonActivity against the stored sequence. errorCount serves as the
     * position being repeated: it is raised first, so the first tap is compared with element 0. A
     * correct tap plays that button's tone and, on the last element, starts the next, longer
     * round. A wrong tap ends the game after 2 s.
     */
    private final void onSimonButtonTapped(View view) {
        MemSimonActivity u = (MemSimonActivity)this.host;
        ++u.errorCount;
        Button source = (Button)this.source;
        int buttonId = source.getId();
        // sequence holds button ids as strings, and the nine buttons use ids 11 to 33, row digit
        // then column digit.
        if (((String)u.sequence.get(u.errorCount - 1)).equals(String.valueOf(buttonId))) {
            if (u.errorCount == u.sequenceLength) {
                u.hasFinishedRound = true;
            }

            if (u.isSoundEnabled()) {
                // The tone number is the button's row-major position: id 11 plays 1, 23 plays 6
                // and 33 plays 9. Tone 10 is used on the wrong-tap path.
                if (source.getId() == 11) {
                    u.playButtonSound(1);
                } else if (source.getId() == 12) {
                    u.playButtonSound(2);
                } else if (source.getId() == 13) {
                    u.playButtonSound(3);
                } else if (source.getId() == 21) {
                    u.playButtonSound(4);
                } else if (source.getId() == 22) {
                    u.playButtonSound(5);
                } else if (source.getId() == 23) {
                    u.playButtonSound(6);
                } else if (source.getId() == 31) {
                    u.playButtonSound(7);
                } else if (source.getId() == 32) {
                    u.playButtonSound(8);
                } else if (source.getId() == 33) {
                    u.playButtonSound(9);
                }
            }

            // Round complete: the counters reset, the sequence grows by one, and totalScore rises
            // by 1 and is shown. roundScore gains 50, 100 or 150 by difficulty, and any difficulty
            // other than 1 or 2 gets 150.
            if (u.hasFinishedRound) {
                u.hasFinishedRound = false;
                u.hasShownAd = false;
                ++u.sequenceLength;
                u.sequenceIndex = 0;
                u.errorCount = 0;
                int score = ++u.totalScore;
                if (u.difficulty == 1) {
                    u.roundScore += 50;
                } else if (u.difficulty == 2) {
                    u.roundScore += 100;
                } else {
                    u.roundScore += 150;
                }

                u.scoreValue.setText(String.valueOf(score));
                // Buttons are disabled and roundPending is set before the next round is scheduled
                // 500 ms later through DelayedAction; the Handler is kept in secondaryHandler.
                u.setButtonsEnabled(0);
                u.roundPending = true;
                // Playback speeds up. For lengths 3 to 8 each round cuts stepDelay by 50 and
                // stepDuration by 25; from length 9 on they are fixed at 300 and 150.
                if (u.sequenceLength > 8) {
                    u.stepDelay = 300;
                    u.stepDuration = 150;
                } else if (u.sequenceLength > 2) {
                    u.stepDelay -= 50;
                    u.stepDuration -= 25;
                }

                (u.secondaryHandler = new Handler()).postDelayed(new DelayedAction(27, this), 500L);
            }
        } else {
            if (u.isSoundEnabled()) {
                u.playButtonSound(10);
            }

            source.startAnimation(u.fadeOutAnimation);
            u.setButtonsEnabled(0);
            u.gameOver = true;
            u.startButton.setClickable(false);
            (new Handler()).postDelayed(new SimonTask(u, 3), 2000L);
        }

    }

    /**
     * Handles an answer in PercepContarDibujosActivity. hasStarted acts as a latch: the first tap
     * sets it, and later taps do nothing while it stays true. The tapped option's number is
     * compared with numDrawings.
     */
    private final void onCountingOptionTapped(View view) {
        TextView square = (TextView)this.source;
        PercepContarDibujosActivity u = (PercepContarDibujosActivity)this.host;
        if (!u.hasStarted) {
            u.hasStarted = true;
            int drawingCount = Integer.parseInt(square.getText().toString());
            if (drawingCount == u.numDrawings) {
                // errorCount keeps the largest numDrawings answered correctly so far.
                if (u.numDrawings > u.errorCount) {
                    u.errorCount = u.numDrawings;
                }

                ++u.hitCount;
                u.score += 250;
                u.titleText.setTextColor(Color.GREEN);
                u.titleText.setText("250");
                if (u.isSoundEnabled()) {
                    PercepContarDibujosActivity.playSound(u, true);
                }

                u.titleText.startAnimation(u.fadeOutAnim);
                // A right answer clears the board, raises the level, builds the next board at once
                // and restarts the timer with -1.
                u.boardLayout.removeAllViews();
                ++u.level;
                u.generateBoard();
                u.startTimer(-1L);
            } else {
                ++u.bonusCount;
                u.titleText.setTextColor(Color.RED);
                // A wrong answer costs 150, floored at 0. With a score of 0 the label shows 0;
                // with e.g. 100 it shows -150 although only 100 is lost.
                if (u.score == 0) {
                    u.titleText.setText("0");
                } else {
                    u.titleText.setText("-150");
                    u.score -= 150;
                    if (u.score < 0) {
                        u.score = 0;
                    }
                }

                if (u.isSoundEnabled()) {
                    PercepContarDibujosActivity.playSound(u, false);
                }

                if (u.isVibrationEnabled()) {
                    VibrationHelper.vibrate(u.getApplicationContext(), 200);
                }

                square.startAnimation(u.slideAnim);
                u.titleText.startAnimation(u.fadeOutAnim);

                // Cells in pendingCells that carry a tag get the highlight background.
                for(int k = 0; k < u.pendingCells.size(); ++k) {
                    TextView cell = (TextView)u.pendingCells.get(k);
                    if (cell.getTag() != null) {
                        cell.setBackgroundResource(R.drawable.cell_highlight_0094);
                    }
                }

                // drawingCount is reused here to hold the lives left. Life icons are struck from
                // the third downwards, and at 0 ContarDibujosTask 0 is posted instead of 1, both
                // after 2 s, with the task kept in delayedTask.
                drawingCount = u.livesLeft - 1;
                u.livesLeft = drawingCount;
                if (drawingCount == 2) {
                    u.lifeIcon3.setImageResource(R.drawable.life_lost_0104);
                } else if (drawingCount == 1) {
                    u.lifeIcon2.setImageResource(R.drawable.life_lost_0104);
                }

                if (u.livesLeft == 0) {
                    u.lifeIcon1.setImageResource(R.drawable.life_lost_0104);
                    u.delayHandler.postDelayed(u.delayedTask = new ContarDibujosTask(this, 0), 2000L);
                } else {
                    u.delayHandler.postDelayed(u.delayedTask = new ContarDibujosTask(this, 1), 2000L);
                }
            }
        }

    }

    /**
     * Handles a tap in PercepDifColorActivity, where the button tagged "1" is the scoring one.
     * That tap counts in errorCount, adds 100, raises difficultyLevel and rebuilds the grid. Any
     * other tap counts in correctCount, subtracts 50 floored at 0, and runs the shake animation on
     * the button.
     */
    private final void onColorOptionTapped(View view) {
        PercepDifColorActivity u = (PercepDifColorActivity)this.host;
        Button source = (Button)this.source;
        if (source.getTag().equals("1")) {
            ++u.errorCount;
            u.score += 100;
            u.headlineText.setTextColor(Color.GREEN);
            u.headlineText.setText("100");
            ++u.difficultyLevel;
            u.gridLayout.clearAnimation();
            u.gridLayout.removeAllViews();
            u.buildGrid();
        } else {
            ++u.correctCount;
            if (u.isVibrationEnabled()) {
                VibrationHelper.vibrate(u.getApplicationContext(), 200);
            }

            u.headlineText.setTextColor(Color.RED);
            u.headlineText.setText("-" + 50 + "");
            u.score -= 50;
            if (u.score <= 0) {
                u.score = 0;
            }

            source.startAnimation(u.shakeAnimation);
        }

        // The headline animation runs on both paths.
        u.headlineText.startAnimation(u.pulseAnimation);
    }

    /**
     * Dispatches on action. Every case returns, so none falls through. Cases 7 to 9, 11 to 13 and
     * 15 to 19 hand the clicked view to the helpers above, and the rest are handled inline.
     */
    @Override
    public final void onClick(View it) {
        switch(this.action) {
            case 0: {
                // Case 0: the "aceptadoPrivacidad" flag is written with commit, which writes
                // synchronously, before the dialog held in source is dismissed.
                SharedPreferences.Editor editor = ((SharedPreferences)((PreferencesHolder)this.host).prefs).edit();
                editor.putBoolean("aceptadoPrivacidad", true);
                editor.commit();
                ((Dialog)this.source).dismiss();
                return;
            }
            case 1: {
                LevelSetupListener listener = (LevelSetupListener)this.host;
                // Case 1: opens a ScorePopup anchored at the clicked view, using the listener's
                // current title and subtitle text; its callback is a TextInputCallback for this
                // dispatcher with code 1.
                ScorePopup popup = new ScorePopup(it, listener.screen.activity, listener.titleView.getText().toString(), listener.subtitleView.getText().toString());
                popup.callback = new TextInputCallback(this, 1);
                popup.showAtAnchor();
                return;
            }
            case 2: {
                // Case 2: hides the panel, shows both side buttons again, and reloads scores with
                // both nick fields cleared.
                LinearLayout panel = (LinearLayout)this.source;
                panel.setVisibility(View.INVISIBLE);
                LevelSetupListener listener = (LevelSetupListener)this.host;
                listener.leftButton.setVisibility(View.VISIBLE);
                listener.rightButton.setVisibility(View.VISIBLE);
                ScoresFragment2 screen = listener.screen;
                screen.playerNick = "";
                screen.playerNickAlt = "";
                screen.loadScores();
                return;
            }
            case 3: {
                ImageView tile = (ImageView)this.source;
                AguCambiarColorActivity u = (AguCambiarColorActivity)this.host;
                // Case 3, colour flood in AguCambiarColorActivity: nothing happens once
                // juegoTerminado is set, or when the chosen colour equals the top-left cell's.
                // aListM holds the 196 cell views of a 14 x 14 board, index = row x 14 + column,
                // each tagged with a colour code from "0" to "5". aListElementos holds the
                // region's indices as strings.
                if (!u.juegoTerminado && !((ImageView)u.aListM.get(0)).getTag().toString().equals(tile.getTag().toString())) {
                    String newColor = tile.getTag().toString();
                    // floodCells starts as a copy of the region and ends as the set of cells to
                    // repaint. It also serves as the visited check that keeps a cell from being
                    // added twice.
                    ArrayList<String> floodCells = new ArrayList<>();
                    for (int i = 0; i < u.aListElementos.size(); i++) {
                        floodCells.add((String)u.aListElementos.get(i));
                    }

                    // Grow the region of the top-left colour on the 14x14 board; tagList grows while it is walked
                    String oldColor = ((ImageView)u.aListM.get(0)).getTag().toString();
                    // The loop bound is re-read on each pass, so cells appended to aListElementos
                    // during the walk are expanded in turn, like a work queue, until no neighbour
                    // of the old colour remains.
                    for (int i = 0; i < u.aListElementos.size(); i++) {
                        int cell = Integer.parseInt((String)u.aListElementos.get(i));
                        // Upward: cells below the top row (index over 13) check the cell 14
                        // earlier. If that cell joins the region, the walk continues up the column
                        // while cells match, so from 44 it tries 30, then 16, then 2.
                        if (cell > 13) {
                            int above = cell - 14;
                            if (((ImageView)u.aListM.get(above)).getTag().toString().equals(oldColor)
                                    && !floodCells.contains(String.valueOf(above))) {
                                floodCells.add(String.valueOf(above));
                                u.aListElementos.add(String.valueOf(above));
                                int next = cell - 28;
                                while (next > 0) {
                                    if (((ImageView)u.aListM.get(next)).getTag().toString().equals(oldColor)
                                            && !floodCells.contains(String.valueOf(next))) {
                                        floodCells.add(String.valueOf(next));
                                        u.aListElementos.add(String.valueOf(next));
                                        next -= 14;
                                        continue;
                                    }
                                    // Setting next to -1 ends the walk at the first cell that does
                                    // not match or is already included.
                                    next = -1;
                                }
                            }
                        }

                        // Leftward steps are skipped for column 0 (multiples of 14 up to 182), so
                        // the scan never wraps into the previous row.
                        if (cell != 0 && cell != 14 && cell != 28 && cell != 42 && cell != 56 && cell != 70 && cell != 84
                                && cell != 98 && cell != 112 && cell != 126 && cell != 140 && cell != 154 && cell != 168
                                && cell != 182) {
                            int left = cell - 1;
                            if (((ImageView)u.aListM.get(left)).getTag().toString().equals(oldColor)
                                    && !floodCells.contains(String.valueOf(left))) {
                                floodCells.add(String.valueOf(left));
                                u.aListElementos.add(String.valueOf(left));
                                if (left != 0 && left != 14 && left != 28 && left != 42 && left != 56 && left != 70
                                        && left != 84 && left != 98 && left != 112 && left != 126 && left != 140
                                        && left != 154 && left != 168 && left != 182) {
                                    do {
                                        left--;
                                        if (((ImageView)u.aListM.get(left)).getTag().toString().equals(oldColor)
                                                && !floodCells.contains(String.valueOf(left))) {
                                            floodCells.add(String.valueOf(left));
                                            u.aListElementos.add(String.valueOf(left));
                                        } else {
                                            // left = 0 serves only as a stop value for the loop
                                            // condition.
                                            left = 0;
                                        }
                                    } while (left != 0 && left != 14 && left != 28 && left != 42 && left != 56
                                            && left != 70 && left != 84 && left != 98 && left != 112 && left != 126
                                            && left != 140 && left != 154 && left != 168 && left != 182);
                                }
                            }
                        }

                        // Downward: rows 0 to 12 (index under 182) look 14 ahead, then continue
                        // the run while the index stays under 196.
                        if (cell < 182) {
                            int below = cell + 14;
                            if (((ImageView)u.aListM.get(below)).getTag().toString().equals(oldColor)
                                    && !floodCells.contains(String.valueOf(below))) {
                                floodCells.add(String.valueOf(below));
                                u.aListElementos.add(String.valueOf(below));
                                int next = cell + 28;
                                while (next < 196) {
                                    if (((ImageView)u.aListM.get(next)).getTag().toString().equals(oldColor)
                                            && !floodCells.contains(String.valueOf(next))) {
                                        floodCells.add(String.valueOf(next));
                                        u.aListElementos.add(String.valueOf(next));
                                        next += 14;
                                        continue;
                                    }
                                    // 2000 serves only as a stop value beyond the last index, 195.
                                    next = 2000;
                                }
                            }
                        }

                        // Rightward steps are skipped for column 13 (indices 13, 27, ..., 195).
                        // cell itself is advanced and reused as the scan position, which is its
                        // last use in this pass.
                        if (cell != 13 && cell != 27 && cell != 41 && cell != 55 && cell != 69 && cell != 83
                                && cell != 97 && cell != 111 && cell != 125 && cell != 139 && cell != 153
                                && cell != 167 && cell != 181 && cell != 195) {
                            cell++;
                            if (((ImageView)u.aListM.get(cell)).getTag().toString().equals(oldColor)
                                    && !floodCells.contains(String.valueOf(cell))) {
                                floodCells.add(String.valueOf(cell));
                                u.aListElementos.add(String.valueOf(cell));
                                if (cell != 13 && cell != 27 && cell != 41 && cell != 55 && cell != 69 && cell != 83
                                        && cell != 97 && cell != 111 && cell != 125 && cell != 139 && cell != 153
                                        && cell != 167 && cell != 181 && cell != 195 && cell < 196) {
                                    do {
                                        cell++;
                                        if (((ImageView)u.aListM.get(cell)).getTag().toString().equals(oldColor)
                                                && !floodCells.contains(String.valueOf(cell))) {
                                            floodCells.add(String.valueOf(cell));
                                            u.aListElementos.add(String.valueOf(cell));
                                        } else {
                                            // cell = 13 ends the run by hitting the column-13 stop
                                            // value.
                                            cell = 13;
                                        }
                                    } while (cell != 13 && cell != 27 && cell != 41 && cell != 55 && cell != 69
                                            && cell != 83 && cell != 97 && cell != 111 && cell != 125 && cell != 139
                                            && cell != 153 && cell != 167 && cell != 181 && cell != 195 && cell < 196);
                                }
                            }
                        }
                    }

                    // Every region cell takes the new colour code and its matching background;
                    // code "5" uses a colour parsed from a hex string.
                    for (int i = 0; i < floodCells.size(); i++) {
                        int cell = Integer.parseInt(floodCells.get(i));
                        ((ImageView)u.aListM.get(cell)).setTag(newColor);
                        if (newColor.equals("0")) {
                            ((ImageView)u.aListM.get(cell)).setBackgroundColor(Color.RED);
                        } else if (newColor.equals("1")) {
                            ((ImageView)u.aListM.get(cell)).setBackgroundColor(Color.GREEN);
                        } else if (newColor.equals("2")) {
                            ((ImageView)u.aListM.get(cell)).setBackgroundColor(Color.MAGENTA);
                        } else if (newColor.equals("3")) {
                            ((ImageView)u.aListM.get(cell)).setBackgroundColor(Color.YELLOW);
                        } else if (newColor.equals("4")) {
                            ((ImageView)u.aListM.get(cell)).setBackgroundColor(Color.BLUE);
                        } else if (newColor.equals("5")) {
                            ((ImageView)u.aListM.get(cell)).setBackgroundColor(Color.parseColor("#feb84b"));
                        }
                    }

                    // The board is complete when every cell's tag equals the top-left cell's. The
                    // flag becomes true only after a matching cell and is reset, with a break, on
                    // the first mismatch.
                    String cornerColor = ((ImageView)u.aListM.get(0)).getTag().toString();
                    boolean boardFilled = false;
                    for (int i = 0; i < u.aListM.size(); i++) {
                        if (!((ImageView)u.aListM.get(i)).getTag().toString().equals(cornerColor)) {
                            boardFilled = false;
                            break;
                        }
                        boardFilled = true;
                    }

                    // A move is paid from the extra moves in errores first, and puntaje_nivel
                    // drops only when none remain. The extra-moves label is cleared when errores
                    // reaches 0.
                    int bonusMoves = u.errores;
                    if (bonusMoves != 0) {
                        bonusMoves--;
                        u.errores = bonusMoves;
                        if (bonusMoves != 0) {
                            AnimationHelper.appendAndSetText(u.errores, new StringBuilder().append(u.getString(R.string.extra_moves_label_00d2)).append(": "), u.Calificacion_numero_text);
                        } else {
                            u.Calificacion_numero_text.setText("");
                        }
                    } else {
                        u.puntaje_nivel--;
                    }

                    if (u.isSoundEnabled()) {
                        try {
                            MediaPlayer player = MediaPlayer.create(u, R.raw.sound_correct_0006);
                            if (player != null && !player.isPlaying()) {
                                player.start();
                                player.setOnCompletionListener(new PlayerReleaseListener(0));
                            }
                        } catch (Exception e) {
                        }
                    }

                    if (boardFilled) {
                        u.boardLayout.removeAllViews();
                        u.boardLayout.clearAnimation();
                        long roundTime;
                        // penalizacion_total keeps the chronometer reading at the previous board's
                        // completion, so roundTime covers this board alone; readings of 40 s and
                        // then 100 s give 60 s for the second board.
                        if (u.penalizacion_total == 0L) {
                            roundTime = SystemClock.elapsedRealtime() - u.cronometro.getBase();
                            u.penalizacion_total = SystemClock.elapsedRealtime() - u.cronometro.getBase();
                        } else {
                            roundTime = SystemClock.elapsedRealtime() - u.cronometro.getBase() - u.penalizacion_total;
                            u.penalizacion_total = SystemClock.elapsedRealtime() - u.cronometro.getBase();
                        }

                        // Finishing within 90 s earns 5 points per whole second left: 30.5 s gives
                        // (90000 - 30500) / 1000 = 59, times 5, for 295.
                        int timeBonus = (90000 - (int)roundTime) / 1000 * 5;
                        if (timeBonus > 0) {
                            u.puntos += timeBonus;
                        }

                        // A new board is built and animated in before the finished board's scores
                        // are settled.
                        u.newBoard();
                        u.boardLayout.startAnimation(u.translate);
                        // Unused moves carry into the next board as extra moves, each worth 50,
                        // plus 250 for the board; 4 moves left adds 450 and sets errores to 4.
                        int movesLeft = u.puntaje_nivel;
                        u.errores = movesLeft;
                        u.puntos = movesLeft * 50 + u.puntos + 250;
                        u.conteoAciertos += movesLeft;
                        if (movesLeft != 0) {
                            AnimationHelper.appendAndSetText(u.errores, new StringBuilder().append(u.getString(R.string.extra_moves_label_00d2)).append(": "), u.Calificacion_numero_text);
                        } else {
                            u.Calificacion_numero_text.setText("");
                        }

                        // Each board allows two fewer moves: with nivel_glb at 1 the next board
                        // gets 28 - 2 = 26 moves, and nivel_glb becomes 2.
                        u.puntaje_nivel = 28 - u.nivel_glb++ * 2;
                        AnimationHelper.appendAndSetText(u.puntaje_nivel, new StringBuilder().append(u.getString(R.string.moves_label_0275)).append(" "), u.tituloDoctor);
                        return;
                    }

                    // Out of moves without filling the board: each cell matching the top-left
                    // colour is worth 3 points, so 120 cells add 360. The game then stops and
                    // ActivityHideRunnable runs after 4 s.
                    if (u.puntaje_nivel == 0) {
                        u.instrucciones.setText(u.getString(R.string.out_of_moves_00dd));
                        u.instrucciones.setTextColor(Color.BLACK);
                        u.instrucciones.setVisibility(View.VISIBLE);
                        u.instrucciones.startAnimation(u.triangulo);
                        String finalColor = ((ImageView)u.aListM.get(0)).getTag().toString();
                        int sameColorCount = 0;
                        for (int i = 0; i < u.aListM.size(); i++) {
                            if (((ImageView)u.aListM.get(i)).getTag().toString().equals(finalColor)) {
                                sameColorCount++;
                            }
                        }

                        u.puntos = sameColorCount * 3 + u.puntos;
                        u.juegoTerminado = true;
                        u.tiempo_total = SystemClock.elapsedRealtime() - u.cronometro.getBase();
                        u.cronometro.stop();
                        u.botonPausa.setClickable(false);
                        u.infoLayout.setVisibility(View.INVISIBLE);
                        (new Handler()).postDelayed(new ActivityHideRunnable(u, 0), 4000L);
                        return;
                    }

                    AnimationHelper.appendAndSetText(u.puntaje_nivel, new StringBuilder().append(u.getString(R.string.moves_label_0275)).append(" "), u.tituloDoctor);
                    return;
                }
                return;
            }
            case 4: {
                // Case 4: the tapped number is compared with gameScoreF. A match adds 150 and
                // rebuilds the grid with roundCounter raised. A mismatch subtracts 100, floored at
                // 0, and shows 0 when the score already was 0.
                int chosen = Integer.parseInt(((TextView)this.source).getText().toString());
                AgudAgilidNumericaActivity u = (AgudAgilidNumericaActivity)this.host;
                if (chosen == u.gameScoreF) {
                    ++u.hitCount;
                    u.score += 150;
                    u.txtMensajeNivel.setTextColor(Color.GREEN);
                    u.txtMensajeNivel.setText("150");
                    if (u.isSoundEnabled()) {
                        AgudAgilidNumericaActivity.playSound(u, true);
                    }

                    u.txtMensajeNivel.startAnimation(u.blinkAnim);
                    u.gameGridSize = 0;
                    u.rlyNumbers.removeAllViews();
                    u.roundCounter = u.roundCounter + 1;
                    u.buildGrid();
                } else {
                    ++u.errorCount;
                    u.txtMensajeNivel.setTextColor(Color.RED);
                    if (u.score == 0) {
                        u.txtMensajeNivel.setText("0");
                    } else {
                        u.txtMensajeNivel.setText("-100");
                        u.score -= 100;
                        if (u.score < 0) {
                            u.score = 0;
                        }
                    }

                    if (u.isSoundEnabled()) {
                        AgudAgilidNumericaActivity.playSound(u, false);
                    }

                    if (u.isVibrationEnabled()) {
                        VibrationHelper.vibrate(u.getApplicationContext(), 200);
                    }

                    u.txtMensajeNivel.startAnimation(u.blinkAnim);
                }
                return;
            }
            case 5: {
                // Case 5: a tap is a hit when its tag is one of the strings in aleatorios. Either
                // way a result icon is laid over the number using its layout params, and the
                // number is disabled so it responds to only one tap.
                AgudEncNumerosActivity u = (AgudEncNumerosActivity)this.host;
                TextView number = (TextView)this.source;
                Bitmap bitmap = null;
                if (number.getTag() != null && u.aleatorios.contains(number.getTag().toString())) {
                    ++u.foundCount;
                    ++u.hits;
                    ImageView icon = new ImageView(u);

                    try {
                        bitmap = u.loadBitmap("acierto_icon.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    icon.setImageBitmap(bitmap);
                    icon.setLayoutParams(number.getLayoutParams());
                    // The icon follows the board's transform. With a 90 or 270 degree rotation and
                    // no flip it turns by minus rotationDegrees, otherwise by plus; a flip then
                    // copies flipX, or else flipY.
                    int angle = u.rotationDegrees;
                    icon.setRotation(angle != 90 && angle != 270 || u.flipX != 0 || u.flipY != 0
                            ? icon.getRotation() + u.rotationDegrees : icon.getRotation() - u.rotationDegrees);
                    if (u.flipX != 0) {
                        icon.setRotationX((float)u.flipX);
                    } else if (u.flipY != 0) {
                        icon.setRotationY((float)u.flipY);
                    }

                    // useText picks whether gridA or gridB receives the icon.
                    if (u.useText) {
                        u.gridA.addView(icon);
                    } else {
                        u.gridB.addView(icon);
                    }

                    // All targets found: both grids are cleared and un-rotated, and the round pays
                    // 3 x the difficulty points plus score2. Difficulty 2 with score2 40 gives 3 x
                    // 200 + 40 = 640.
                    if (u.foundCount == u.aleatorios.size()) {
                        ++u.numberOfRounds;
                        u.gridA.removeAllViews();
                        u.gridB.removeAllViews();
                        u.gridA.setRotation(0.0F);
                        u.gridA.setRotationX(0.0F);
                        u.gridA.setRotationY(0.0F);
                        u.gridB.setRotation(0.0F);
                        u.gridB.setRotationX(0.0F);
                        u.gridB.setRotationY(0.0F);
                        u.scoreText.setTextColor(Color.GREEN);
                        int level = u.difficulty;
                        int roundPoints = 200;
                        if (level == 1) {
                            roundPoints = 100;
                        } else if (level != 2) {
                            roundPoints = level == 3 ? 300 : 0;
                        }

                        int gained = roundPoints * 3 + u.score2;
                        u.score += gained;
                        u.scoreText.setText(String.valueOf(gained));
                        u.scoreText.startAnimation(u.wrongAnim);
                        u.buildBoard();
                    }
                } else {
                    ++u.miss;
                    // A miss costs 50, 100 or 150 by difficulty, and 0 otherwise. When the score
                    // is below the penalty the label shows only what was lost, so a score of 70
                    // against 100 shows -70 and leaves 0.
                    int level = u.difficulty;
                    int penalty = 100;
                    if (level == 1) {
                        penalty = 50;
                    } else if (level != 2) {
                        penalty = level == 3 ? 150 : 0;
                    }

                    u.scoreText.setTextColor(Color.RED);
                    if (u.score - penalty < 0) {
                        if (u.score == 0) {
                            u.scoreText.setText("0");
                        } else {
                            u.scoreText.setText("-" + u.score);
                        }

                        u.score = 0;
                    } else {
                        AnimationHelper.appendAndSetText(penalty, new StringBuilder("-"), u.scoreText);
                        u.score -= penalty;
                    }

                    u.scoreText.startAnimation(u.wrongAnim);
                    if (u.isVibrationEnabled()) {
                        VibrationHelper.vibrate(u.getApplicationContext(), 200);
                    }

                    ImageView icon = new ImageView(u);

                    try {
                        bitmap = u.loadBitmap("error_icon.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    icon.setImageBitmap(bitmap);
                    icon.setLayoutParams(number.getLayoutParams());
                    if (u.useText) {
                        u.gridA.addView(icon);
                    } else {
                        u.gridB.addView(icon);
                    }
                }

                number.setEnabled(false);
                return;
            }

            case 6: {
                Object tag = ((Button)this.source).getTag();
                AgudWordActivity u = (AgudWordActivity)this.host;
                // Case 6: a button whose tag equals palabraAleatoria adds Min. Any other costs 2 x
                // Min, floored at 0, and the label shows the full penalty unless the score already
                // was 0. Both paths rebuild the buttons for NivelDificultad.
                if (tag.equals(u.palabraAleatoria)) {
                    ++u.correctas;
                    u.scr += u.Min;
                    u.puntuacion.setTextColor(Color.GREEN);
                    u.puntuacion.setText(String.valueOf(u.Min));
                    if (u.isSoundEnabled()) {
                        AgudWordActivity.reproducirSonido(u, true);
                    }
                } else {
                    ++u.incorrectas;
                    int penalty = u.Min * 2;
                    if (u.isSoundEnabled()) {
                        AgudWordActivity.reproducirSonido(u, false);
                    }

                    if (u.isVibrationEnabled()) {
                        VibrationHelper.vibrate(u.getApplicationContext(), 200);
                    }

                    u.puntuacion.setTextColor(Color.RED);
                    if (u.scr - penalty < 0) {
                        if (u.scr == 0) {
                            u.puntuacion.setText("0");
                        } else {
                            u.puntuacion.setText("-" + penalty);
                        }

                        u.scr = 0;
                    } else {
                        u.puntuacion.setText("-" + penalty);
                        u.scr -= penalty;
                    }
                }

                u.puntuacion.startAnimation(u.animaparecerAlerta);
                u.rlBotones.clearAnimation();
                u.rlBotones.removeAllViews();
                u.LoadLayoutsNOW(u.NivelDificultad);
                return;
            }

            case 7: {
                this.showSecretSequence(it);
                return;
            }

            case 8: {
                this.handleHiddenCellTap(it);
                return;
            }

            case 9: {
                this.moveSlidingTile(it);
                return;
            }

            case 10: {
                // Case 10: pendingCount is the running sum of the selected tiles and
                // selectedTileIds holds their ids. Tapping a selected tile deselects it and
                // subtracts its value.
                CalcuMathMachineActivity u = (CalcuMathMachineActivity)this.host;
                TextView number = (TextView)this.source;
                if (number.isSelected()) {
                    number.setBackgroundResource(R.drawable.tile_normal_010a);
                    number.setSelected(false);
                    u.streak--;

                    // Ids are compared as strings, and the matching entry is removed inside the
                    // scan.
                    for(int i = 0; i < u.selectedTileIds.size(); ++i) {
                        if (((String)u.selectedTileIds.get(i)).equals(String.valueOf(number.getId()))) {
                            u.selectedTileIds.remove(i);
                        }
                    }

                    u.pendingCount -= Integer.parseInt(number.getText().toString());
                } else {
                    ++u.streak;
                    number.setSelected(true);
                    // The sum is compared with the target before pendingCount is updated. With
                    // target 10 and 6 pending, a 5 overshoots and ends the round with 0, while a 4
                    // reaches 10 and ends it with 1; a smaller sum keeps the tile selected.
                    if (Integer.parseInt(number.getText().toString()) + u.pendingCount > Integer.parseInt(u.targetView.getText().toString())) {
                        u.selectedTileIds.add(String.valueOf(number.getId()));
                        CalcuMathMachineActivity.endRound(u, u.selectedTileIds, 0);
                    } else if ((u.pendingCount = Integer.parseInt(number.getText().toString()) + u.pendingCount) == Integer.parseInt(u.targetView.getText().toString())) {
                        u.selectedTileIds.add(String.valueOf(number.getId()));
                        CalcuMathMachineActivity.endRound(u, u.selectedTileIds, 1);
                    } else {
                        number.setBackgroundResource(R.drawable.tile_selected_010e);
                        u.selectedTileIds.add(String.valueOf(number.getId()));
                    }
                }
                return;
            }

            case 11: {
                this.selectMatchPair(it);
                return;
            }

            case 12: {
                this.onSquareTapped(it);
                return;
            }

            case 13: {
                this.onImageMatchTapped(it);
                return;
            }

            case 14: {
                ((Button)this.source).setVisibility(View.GONE);
                // Case 14: hides the button and marks which of the first 3, 4 or 5 images (view
                // ids from 0, by difficulty 1 to 3) carry a tag listed in targetAnimals.
                MemImagenesActivity u = (MemImagenesActivity)this.host;
                int difficulty = u.difficulty;
                int imageCount = 3;
                if (difficulty != 1) {
                    imageCount = difficulty == 2 ? 4 : difficulty == 3 ? 5 : 0;
                }

                for(int i = 0; i < imageCount; ++i) {
                    ImageView image = (ImageView)u.findViewById(i);
                    if (u.targetAnimals.contains(image.getTag().toString())) {
                        image.setImageResource(R.drawable.target_mark_01af);
                    }
                }
                return;
            }

            case 15: {
                this.onCardFlipped(it);
                return;
            }

            case 16: {
                this.onRecallSquareTapped(it);
                return;
            }

            case 17: {
                this.onSimonButtonTapped(it);
                return;
            }

            case 18: {
                this.onCountingOptionTapped(it);
                return;
            }

            case 19: {
                this.onColorOptionTapped(it);
                return;
            }

            default: {
                // Default branch: matchCount counts the taps in the current pair, and streak holds
                // the first card's index. A card's index is the clicked view's tag, and its image
                // is loaded through loadBitmap under the "flores/" prefix.
                PercepParejasActivity u = (PercepParejasActivity)this.host;
                ++u.matchCount;
                String image = (String)u.cardImages.get(Integer.parseInt(it.getTag().toString()));
                Bitmap bitmap = null;
                if (u.matchCount == 2) {
                    Bitmap flipped;
                    try {
                        flipped = u.loadBitmap("flores/" + image);
                    } catch (IOException e) {
                        e.printStackTrace();
                        flipped = null;
                    }

                    ((ImageView)this.source).setImageBitmap(flipped);
                    int secondIndex = Integer.parseInt(it.getTag().toString());
                    ImageView firstSquare = (ImageView)u.cardViews.get(u.streak);
                    ImageView secondSquare = (ImageView)u.cardViews.get(secondIndex);
                    String firstImage = (String)u.cardImages.get(u.streak);
                    String secondImage = (String)u.cardImages.get(secondIndex);
                    // Equal images: wrongPairs is counted up with 50 points, both cards are locked
                    // and the second card's image is set. pairCount falls to 0 on the last pair.
                    if (firstImage.equals(secondImage)) {
                        ++u.wrongPairs;
                        u.score += 50;
                        firstSquare.setClickable(false);
                        secondSquare.setClickable(false);

                        try {
                            bitmap = u.loadBitmap("flores/" + secondImage);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        secondSquare.setImageBitmap(bitmap);
                        int pairsLeft = --u.pairCount;
                        u.matchCount = 0;
                        // Last pair: the timer stops, the board hides and attempts is added to the
                        // score. firstRun, which a mismatch clears, adds a 200 bonus shown next to
                        // the timer text.
                        if (pairsLeft == 0) {
                            u.gameTimer.cancel();
                            u.timerRunning = false;
                            // The continue button is shown only when the game is not paused.
                            if (!u.paused) {
                                u.continueButton.setVisibility(View.VISIBLE);
                            }

                            u.gameLayout.setVisibility(View.INVISIBLE);
                            u.score += u.attempts;
                            if (u.firstRun) {
                                u.titleText.setText("\u00a1\u00a1 Bonus !!");
                                u.titleText.startAnimation(u.bounceAnim);
                                u.score += 200;
                                String timerLabel = u.timerText.getText().toString();
                                u.timerText.setText(timerLabel + " + 200");
                            }
                        }
                    } else {
                        // Mismatch: correctPairs is counted up, 25 points are lost (floored at 0),
                        // the counters reset and both cards are re-enabled, with
                        // ChartTransitionTask posted after 400 ms.
                        ++u.correctPairs;
                        u.score -= 25;
                        if (u.score < 0) {
                            u.score = 0;
                        }

                        u.firstRun = false;
                        u.matchCount = 0;
                        u.streak = 0;
                        (new Handler()).postDelayed(new ChartTransitionTask(u, firstSquare, secondSquare, 18, false), 400L);
                        firstSquare.setClickable(true);
                        secondSquare.setClickable(true);
                    }
                } else {
                    // First tap of a pair: the image is shown, its index is saved in streak, and
                    // the card is locked so it cannot be picked as its own partner.
                    try {
                        bitmap = u.loadBitmap("flores/" + image);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ((ImageView)this.source).setImageBitmap(bitmap);
                    ((PercepParejasActivity)this.host).streak = Integer.parseInt(it.getTag().toString());
                    ((ImageView)this.source).setClickable(false);
                }
                return;
            }
        }

    }

    /**
     * Stores the three values without checks; a host or source of the wrong type shows up only as
     * a ClassCastException when the view is clicked.
     */
    public ActivityClickDispatcher(Object host, KeyEvent.Callback source, int action) {
        this.action = action;
        this.host = host;
        this.source = source;
    }
}
