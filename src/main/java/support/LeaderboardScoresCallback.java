package support;

import android.app.ProgressDialog;
import android.view.View;

import java.util.ArrayList;

import app.base.LeaderboardCallback;
import app.brain.training.GameSnapshotHelper;
import app.scores.ExerciseGridAdapter;
import evdavik.brain.training.R;

/**
 * Loads the player's rank on the three leaderboards of one exercise of the score list (its first
 * level, then the two named here) and shows the three ranks in the rank popup.
 */
public final class LeaderboardScoresCallback implements LeaderboardCallback {
    public final ExerciseGridAdapter adapter;
    public final String number;
    public final ArrayList values;
    public final String secondLeaderboard;
    public final String thirdLeaderboard;
    public final ProgressDialog progressDialog;
    public final View anchorView;

    public LeaderboardScoresCallback(ExerciseGridAdapter adapter, String number, ArrayList values, String secondLeaderboard, String thirdLeaderboard, ProgressDialog progressDialog, View anchorView) {
        this.adapter = adapter;
        this.number = number;
        this.values = values;
        this.secondLeaderboard = secondLeaderboard;
        this.thirdLeaderboard = thirdLeaderboard;
        this.progressDialog = progressDialog;
        this.anchorView = anchorView;
    }

    /**
     * Adds "rank", "total" of one leaderboard (an unranked player counts as rank 0), asks for the
     * next one, and after the third shows the popup. Nothing more happens once the user has closed
     * the progress dialog.
     */
    @Override
    public void onDataLoaded(a2.a_2 data) {
        if (!progressDialog.isShowing()) {
            return;
        }
        try {
            d2.g score = (d2.g) data.a.s.I().get(0);
            long rank = score.G();
            values.add(rank == -1L ? "0" : String.valueOf(rank));
            values.add(String.valueOf(score.g0()));
        } catch (Exception e) {
            onFailure();
            return;
        }
        if (values.size() == 2) {
            adapter.activity.showLeaderboardWithCallback(secondLeaderboard, this);
        } else if (values.size() == 4) {
            adapter.activity.showLeaderboardWithCallback(thirdLeaderboard, this);
        } else {
            progressDialog.dismiss();
            new GameSnapshotHelper(adapter, anchorView, number, true, values);
        }
    }

    /** Loading a rank failed; the progress dialog closes with a message. */
    @Override
    public void onFailure() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            adapter.activity.showToast(adapter.context.getString(R.string.ranking_load_failed_004f));
        }
    }

    /** No request was made (the screen has told why), so the progress dialog closes. */
    @Override
    public void onComplete() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
