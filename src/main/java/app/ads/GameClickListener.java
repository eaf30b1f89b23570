/*
 * Handles clicks for several screens, chosen by mode, with state, extra and view holding objects
 * whose types depend on that mode. Modes 0 and 1 add or rename a player in the "Puntuaciones"
 * database through a NameDialogHelper, and close their dialog only when the nick passes
 * validateNick. Mode 2 scores taps in AgudAgilidNumericaActivity and, when a stage is complete,
 * builds four answer tiles. Mode 3 moves the single-selection marker in AnalisPiramideActivity.
 * Any other mode collects four grid cells in PercepObsvCuadActivity, scores them when they form a
 * rectangle with matching tags, and then clears the selection.
 */
package app.ads;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import evdavik.brain.training.Agudeza.AgudAgilidNumericaActivity;
import evdavik.brain.training.Analisis.AnalisPiramideActivity;
import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;
import evdavik.brain.training.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.actions.DelayedAction;
import util.VibrationHelper;

public final class GameClickListener implements View.OnClickListener {
    public final int mode;
    public final Object extra;
    public final Object state;
    public final View view;


    /**
     * The caller must pass objects that match the mode, because each branch of onClick casts
     * state, view and extra to its own types.
     */
    public GameClickListener(Object state, View view, Object extra, int mode) {
        this.mode = mode;
        this.state = state;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {

        int mode = this.mode;
        Object owner = this.state;
        Object extra = this.extra;

        switch (mode) {
            case 0:
                // Mode 0: view is the nick EditText, state a NameDialogClickListener and extra the
                // Dialog to close.
                String nick = ((EditText) this.view).getText().toString();

                NameDialogClickListener listener = ((NameDialogClickListener) owner);
                View button = listener.secondButton;
                NameDialogHelper helper1 = listener.owner;
                // On false nothing is written, and the dialog stays open so the user can change
                // the nick.
                boolean exists = NameDialogHelper.validateNick(helper1, nick);
                if (exists) {
                    SQLiteDatabase db = new ScoreDatabaseHelper(helper1.context, "Puntuaciones").getWritableDatabase();
                    db.execSQL("INSERT INTO jugadores (nick)VALUES (?)", new Object[]{nick});
                    db.close();
                    // The new nick goes to the end of the list in memory after the jugadores
                    // insert, and the adapter is told so the list redraws.
                    helper1.entries.add(nick);
                    helper1.listAdapter.notifyDataSetChanged();
                    listener.firstButton.setVisibility(View.VISIBLE);
                    int size = helper1.entries.size();
                    // Ten entries is the limit here: the second button is hidden at exactly 10 and
                    // shown at any other size.
                    if (size == 10) {
                        button.setVisibility(View.INVISIBLE);
                    } else {
                        button.setVisibility(View.VISIBLE);
                    }

                    ((Dialog) extra).dismiss();
                }
                return;

            // Mode 1 renames the selected player: view is the EditText, state an
            // EditNameClickListener and extra the dialog.
            case 1:
                Dialog renameDialog = (Dialog) extra;
                String newNick = ((EditText) this.view).getText().toString();
                NameDialogHelper renameHelper = ((EditNameClickListener) owner).owner;
                // An unchanged nick closes the dialog without touching the database. playerName and
                // playerAlias are both set to it.
                if (newNick.equals(renameHelper.enteredText)) {
                    renameHelper.playerName = newNick;
                    renameHelper.playerAlias = newNick;
                    renameDialog.dismiss();
                } else if (NameDialogHelper.validateNick(renameHelper, newNick)) {
                    // The old nick is read from entries before entries.set overwrites it, because
                    // the UPDATE below finds the row by that old value.
                    String previousNick = renameHelper.playerName = (String) renameHelper.entries.get(renameHelper.selectedIndex);
                    renameHelper.playerAlias = newNick;
                    renameHelper.entries.set(renameHelper.selectedIndex, newNick);
                    SQLiteDatabase db = new ScoreDatabaseHelper(renameHelper.context, "Puntuaciones").getWritableDatabase();
                    // The row is matched by the old nick. If the update came before the read
                    // above, the old value would already be lost from entries.
                    db.execSQL("UPDATE jugadores SET nick=? WHERE nick=?", new Object[]{newNick, previousNick});
                    db.close();
                    renameHelper.listAdapter.notifyDataSetChanged();
                    renameDialog.dismiss();
                }
                return;
            // Mode 2: view is the tapped number, extra the list of expected answers in order,
            // state the activity.
            case 2:

                TextView clickedText = (TextView) this.view;
                Integer answer = Integer.valueOf(clickedText.getText().toString());
                ArrayList correctAnswers = (ArrayList) extra;
                AgudAgilidNumericaActivity activity = (AgudAgilidNumericaActivity) owner;
                // gameGridSize counts correct taps so far, so it serves as the index of the next
                // expected answer. For example, after two correct taps, entry 2 is compared.
                if (answer == (correctAnswers.get(activity.gameGridSize))) {
                    clickedText.setVisibility(View.INVISIBLE);
                    // A correct tap hides the number, adds 25 points and moves on to the next
                    // expected answer.
                    activity.score += 25;
                    activity.gameGridSize++;
                    int totalCorrect = activity.gameGridSize;
                    int correctTarget = activity.remainingNumbers;
                    // When the correct taps reach remainingNumbers, the stage is over, and the
                    // number grid is replaced by four answer tiles.
                    if (totalCorrect == correctTarget) {
                        activity.rlyNumbers.removeAllViews();
                        double screensRatio = activity.screenHeight / (double) activity.screenWidth;
                        // buttonHeight is passed as the tile width and buttonWidth as its height.
                        // On 1080×1920 the ratio is 1.78, giving tiles 702 wide and 1920/11 = 174
                        // high; screens under ratio 1.5 use /9 for taller tiles.
                        int buttonHeight = ((int) (0.65d * activity.screenWidth));
                        int buttonWidth = (activity.screenHeight / 11);
                        if (screensRatio < 1.5d) {
                            buttonWidth = activity.screenHeight / 9;
                        }
                        Random random1 = new Random();
                        // One of the four tiles, picked at random, shows the true value
                        // gameScoreF; the other three show distractors.
                        int correctIndex = random1.nextInt(4);

                        ArrayList generatedAnswer = new ArrayList();
                        for (int i = 0; i < 4; i++) {

                            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    buttonHeight,
                                    buttonWidth);

                            TextView tv = new TextView(activity);
                            // The text size depends on the screen: 50sp above 6.5 inches, 20sp for
                            // small or dense screens, 25sp under 800 pixels high and 30sp
                            // otherwise.
                            if (activity.screenInches > 6.5) {
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                            } else if ((activity.screenHeight < 500 && activity.metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
                                    || (activity.screenHeight < 1000 && activity.metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
                                    || (activity.screenWidth < 1000 && activity.metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            } else if (activity.screenHeight < 800) {
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                            } else {
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                            }
                            tv.setTextColor(Color.parseColor("#C6040E"));
                            tv.setTypeface(activity.boldFont);
                            tv.setText("");
                            tv.setGravity(Gravity.CENTER);

                            // temp is the largest offset a distractor may have: 3 up to round 3, 5
                            // for rounds 4 and 5, and 10 after that.
                            int size = activity.roundCounter;

                            int temp = 0;
                            if (size <= 3) {
                                temp = 3;
                            } else {
                                temp = 5;
                                if (size > 5) {
                                    temp = 10;
                                }
                            }

                            if (i == correctIndex) {
                                tv.setText(String.valueOf(activity.gameScoreF));
                            } else {
                                // A coin flip chooses above or below. With gameScoreF 20 and temp
                                // 3, above gives 21 to 23 and below gives 17 to 19, so a
                                // distractor never equals the answer.
                                int incrementDecrement = random1.nextInt(2);
                                int rr = 0;
                                while (true) {
                                    if (incrementDecrement == 0) {
                                        rr = random1.nextInt(temp) + activity.gameScoreF +1;
                                    } else {
                                        // Values below are drawn again until they are positive.
                                        // With gameScoreF 2 and temp 3, only 1 can come out.
                                        do {
                                            int i2 = random1.nextInt(temp) + 1;
                                            rr = activity.gameScoreF - i2;
                                        } while (rr <= 0);
                                    }
                                    // Distractors already used are redrawn, so the three wrong
                                    // tiles always differ.
                                    if (!generatedAnswer.contains(String.valueOf(rr))) {
                                        break;
                                    }
                                }

                                generatedAnswer.add(String.valueOf(rr));
                                tv.setText(String.valueOf(rr));
                            }
                            tv.setBackgroundResource(R.drawable.display_black);
                            // Every tile is centred across the width, (1080 − 702) / 2 = 189. Rows
                            // are spaced at 1.15 tile heights; screens under 500 pixels high start
                            // at the top, and taller ones leave the first slot empty.
                            if (activity.screenHeight < 500) {
                                layoutParams.setMargins(((int) ((activity.screenWidth - buttonHeight) / 2)),
                                        (int) (i * buttonWidth * 1.15),
                                        0, 0);
                            } else {
                                layoutParams.setMargins(((int) ((activity.screenWidth - buttonHeight) / 2)),
                                        (int) ((i + 1) * buttonWidth *1.15),
                                        0, 0);
                            }
                            tv.setLayoutParams(layoutParams);
                            // Each new tile passes its taps to ActivityClickDispatcher mode 4, not
                            // to this listener.
                            ActivityClickDispatcher onClickListener = new ActivityClickDispatcher(activity, tv, 4);
                            tv.setOnClickListener(onClickListener);
                            activity.rlyNumbers.addView(tv);
                        }
                    }
                } else {
                    // A wrong tap vibrates when vibration is enabled, plays the pulse animation
                    // and takes 50 points, but the score never goes below 0.
                    if (activity.isVibrationEnabled()) {
                        VibrationHelper.vibrate(activity.getApplicationContext(), 200);
                    }
                    clickedText.startAnimation(activity.pulseAnim);
                    activity.score -= 50;
                    if (activity.score < 0) {
                        activity.score = 0;
                    }
                }
                return;
            // Mode 3: view is the tapped TextView, extra the marker image and state the activity.
            // enteredText holds the one selected entry.
            case 3:
                ImageView imageView = (ImageView) extra;
                AnalisPiramideActivity activity2 = (AnalisPiramideActivity) owner;
                TextView textView = (TextView) this.view;
                // Tapping the entry that is already selected changes no selection but still sets
                // the marker again.
                if (!textView.isSelected()) {
                    TextView textView2 = activity2.enteredText;
                    if (textView2 != null) {
                        textView2.setSelected(false);
                    }
                    textView.setSelected(true);
                    activity2.enteredText = textView;
                }
                imageView.setVisibility(View.VISIBLE);
                // The marker takes the tapped view's layout params, so it is drawn over that
                // entry.
                imageView.setLayoutParams(textView.getLayoutParams());
                return;

            default:

                // The default mode handles PercepObsvCuadActivity: view is the tapped cell, extra
                // its selection marker and history the ids picked so far, stored as strings.
                ImageView imageView2 = (ImageView) extra;
                PercepObsvCuadActivity activity3 = (PercepObsvCuadActivity) owner;
                ImageView imageView3 = (ImageView) this.view;
                // A second tap on a selected cell undoes the selection: the count goes down, the
                // marker turns white and the cell's id leaves history.
                if (imageView3.isSelected()) {
                    activity3.moveCount--;
                    imageView2.setImageResource(R.drawable.display_white);
                    imageView3.setSelected(false);
                    for (int i3 = 0; i3 < activity3.history.size(); i3++) {
                        if (((String) activity3.history.get(i3)).equals(String.valueOf(imageView3.getId()))) {
                            activity3.history.remove(i3);
                        }
                    }
                    return;
                }
                activity3.moveCount++;
                int moveCount = activity3.moveCount;
                int faltantesTemp = 4;
                // The fourth selected cell triggers the check. Fewer cells only add the id to
                // history and turn the marker orange.
                if (moveCount == faltantesTemp) {
                    activity3.history.add(String.valueOf(imageView3.getId()));

                    ArrayList historyList = activity3.history;
                    ImageView imageView4 = (ImageView) activity3.findViewById(Integer.parseInt((String) historyList.get(0)));
                    ImageView imageView5 = (ImageView) activity3.findViewById(Integer.parseInt((String) historyList.get(1)));
                    ImageView imageView6 = (ImageView) activity3.findViewById(Integer.parseInt((String) historyList.get(2)));
                    ImageView imageView7 = (ImageView) activity3.findViewById(Integer.parseInt((String) historyList.get(3)));

                    boolean error = false;

                    // Ids are row digits followed by column digits and are sorted as text. The
                    // four cells are the corners of a rectangle when ids 0 and 1 share a first
                    // character, ids 2 and 3 share one, and the last characters match in pairs 0/2
                    // and 1/3. For example, 23, 25, 43 and 45.
                    Collections.sort(historyList);
                    if (((String) historyList.get(0)).charAt(0) == ((String) historyList.get(1)).charAt(0) &&
                            ((String) historyList.get(2)).charAt(0) == ((String) historyList.get(3)).charAt(0) &&
                            ((String) historyList.get(0)).substring(((String) historyList.get(0)).length() - 1).equals(((String) historyList.get(2)).substring(((String) historyList.get(2)).length() - 1)) &&
                            ((String) historyList.get(1)).substring(((String) historyList.get(1)).length() - 1).equals(((String) historyList.get(3)).substring(((String) historyList.get(3)).length() - 1))) {

                        // Each cell's tag holds its color number from 1 to 5. error becomes true
                        // only when the four corners form a rectangle and all four tags are equal.
                        int fc1 = (Integer) imageView4.getTag();
                        int fc2 = (Integer) imageView5.getTag();
                        int fc3 = (Integer) imageView6.getTag();
                        int fc4 = (Integer) imageView7.getTag();

                        if (fc1 != fc2 || fc2 != fc3 || fc3 != fc4) error = false;
                        else error = true;
                    }
                    // the selection marker of each cell has the cell's id prefixed with 55
                    String id1 = 55 + (String) historyList.get(0);
                    String id2 = 55 + (String) historyList.get(1);
                    String id3 = 55 + (String) historyList.get(2);
                    String id4 = 55 + (String) historyList.get(3);

                    ((ImageView) activity3.findViewById(Integer.parseInt(id1))).setImageResource(R.drawable.display_white);
                    ((ImageView) activity3.findViewById(Integer.parseInt(id2))).setImageResource(R.drawable.display_white);
                    ((ImageView) activity3.findViewById(Integer.parseInt(id3))).setImageResource(R.drawable.display_white);
                    ((ImageView) activity3.findViewById(Integer.parseInt(id4))).setImageResource(R.drawable.display_white);

                    imageView4.setSelected(false);
                    imageView5.setSelected(false);
                    imageView6.setSelected(false);
                    imageView7.setSelected(false);

                    // The error=true case, four matching corners, adds points. For two-digit ids
                    // it takes rows from the first characters of ids 0 and 2, and columns from the
                    // rest of ids 0 and 1.
                    if (error) {
                        activity3.wrongCount++;

                        ArrayList sortedIds = activity3.history;
                        Collections.sort(sortedIds);
                        int fuc1 = Character.getNumericValue(((String) sortedIds.get(0)).charAt(0));
                        int fuc2 = 10;
                        int ffc1 = Integer.parseInt(((String) sortedIds.get(0)).substring(1));
                        int ffc2 = 10;
                        // Ids of length 3 or 4 have a row or column of 10, so their text sort
                        // order no longer follows the grid. These branches pick the bounds from
                        // other positions and set the 10 bound directly.
                        if (((String) sortedIds.get(0)).length() != 4 && ((String) sortedIds.get(1)).length() != 4) {
                            if (((String) sortedIds.get(0)).length() == 3) {
                                if (((String) sortedIds.get(1)).charAt(1) == '0') {
                                    fuc1 = Character.getNumericValue(((String) sortedIds.get(2)).charAt(0));
                                    ffc1 = Integer.parseInt(((String) sortedIds.get(2)).substring(1));
                                    ffc2 = Integer.parseInt(((String) sortedIds.get(1)).substring(((String) sortedIds.get(1)).length() - 1));
                                    fuc2 = 10;
                                } else {
                                    fuc1 = Character.getNumericValue(((String) sortedIds.get(0)).charAt(0));
                                    fuc2 = Character.getNumericValue(((String) sortedIds.get(2)).charAt(0));
                                    ffc2 = Integer.parseInt(((String) sortedIds.get(1)).substring(1));
                                    ffc1 = 10;
                                }
                            } else {
                                fuc2 = Character.getNumericValue(((String) sortedIds.get(2)).charAt(0));
                                ffc2 = Integer.parseInt(((String) sortedIds.get(1)).substring(1));
                            }
                        } else {
                            fuc1 = Character.getNumericValue(((String) sortedIds.get(2)).charAt(0));
                            ffc1 = Integer.parseInt(((String) sortedIds.get(2)).substring(1));
                            ffc2 = Integer.parseInt(((String) sortedIds.get(3)).substring(1));
                            fuc2 = 10;
                        }

                        ArrayList arrayList2 = new ArrayList();
                        arrayList2.add(ffc1);
                        arrayList2.add(ffc2);
                        Collections.sort(arrayList2);
                        int y = (fuc2 - fuc1) + 1;
                        int x = (((Integer) arrayList2.get(1)).intValue() - ((Integer) arrayList2.get(0)).intValue()) + 1;
                        // Points are cells covered times 10. For 23, 25, 43 and 45: rows 2 to 4
                        // and columns 3 to 5 give 3 × 3 × 10 = 90.
                        int percentAnswerGenerated = y * x * 10;
                        int i6 = activity3.tapCount;
                        // errorCount keeps the largest single award: it takes the first award, and
                        // after that only a larger one replaces it.
                        if (i6 == 0) {
                            activity3.errorCount = percentAnswerGenerated;
                        } else if (percentAnswerGenerated > activity3.errorCount) {
                            activity3.errorCount = percentAnswerGenerated;
                        }
                        activity3.tapCount++;
                        activity3.score += percentAnswerGenerated;
                        int x2 = 0;
                        // Every cell inside the rectangle, corners included, gets a new random
                        // color from 1 to 5 and matching tag. Cells where j + k is even, a
                        // checkerboard pattern, blink.
                        for (int j = 0; j < y; j++) {
                            int row = fuc1 + j;
                            for (int k = 0; k < (((Integer) arrayList2.get(1)).intValue() - ((Integer) arrayList2.get(0)).intValue()) + 1; k++) {
                                int col = (k + ((Integer) arrayList2.get(0)).intValue());
                                String idd = row + "" + col;
                                ImageView imageView8 = new ImageView(activity3);
                                imageView8 = (ImageView) activity3.findViewById(Integer.parseInt(idd));
                                int nummy = new Random().nextInt(5) + 1;
                                if (nummy == 1) {
                                    imageView8.setBackgroundColor(Color.parseColor("#ffd4e5"));
                                }
                                if (nummy == 2) {
                                    imageView8.setBackgroundColor(Color.parseColor("#effe04"));
                                }
                                if (nummy == 3) {
                                    imageView8.setBackgroundColor(Color.parseColor("#0eff3b"));
                                }
                                if (nummy == 4) {
                                    imageView8.setBackgroundColor(Color.parseColor("#26f7fe"));
                                }
                                if (nummy == 5) {
                                    imageView8.setBackgroundColor(Color.parseColor("#feb84b"));
                                }
                                imageView8.setTag(nummy);
                                x2 = j + k;
                                if (x2 % 2 == 0) {
                                    imageView8.startAnimation(activity3.animParpadeo);
                                }
                            }
                        }
                        if (activity3.isSoundEnabled()) {
                            activity3.playSound(true);
                        }
                        // DelayedAction 5 gets the points and runs 100 ms later.
                        new Handler().postDelayed(new DelayedAction(5, activity3, percentAnswerGenerated), 100L);
                    } else {
                        // Corners that do not form a rectangle with matching colors add to
                        // correctCount. The header is set to "0" and animated, the false sound
                        // plays, and the device vibrates when those settings are on.
                        activity3.correctCount++;
                        activity3.txt_encabezado.setText("0");
                        activity3.txt_encabezado.startAnimation(activity3.animDesaparecer);
                        if (activity3.isSoundEnabled()) {
                            activity3.playSound(false);
                        }
                        if (activity3.isVibrationEnabled()) {
                            VibrationHelper.vibrate(activity3.getApplicationContext(), 200);
                        }
                    }
                    // The selection resets after every fourth cell, whatever the result, so the
                    // next tap starts a new group of four.
                    activity3.history = new ArrayList();
                    activity3.moveCount = 0;
                    return;
                }
                // A first, second or third selection is recorded, and its marker turns orange
                // until the fourth cell completes the group.
                activity3.history.add(String.valueOf(imageView3.getId()));
                imageView2.setImageResource(R.drawable.display_orange);
                imageView3.setSelected(true);
                return;
        }

    }
}
