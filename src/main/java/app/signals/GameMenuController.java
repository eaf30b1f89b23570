package app.signals;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.C_2;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiClient;
import app.base.LeaderboardCallback;
import app.brain.training.GameSnapshotHelper;
import app.scores.ExerciseGridAdapter;
import app.scores.ScoresFragment;
import app.work.ActionDispatcher;
import calls.CallBuilder;
import tasks.Task;
import tasks.TaskContinuation;
import util.VibrationHelper;
import evdavik.brain.training.R;

/**
 * The state of the scores screen's Play Games actions; the kind tells which:
 * no kind, the cloud popup (save, load, upload), with its context, activity, popup window, anchor
 * view and the callback of the screen that opened it; 6 and 7 wait for the player's rank on a
 * leaderboard (6 an exercise of the score list, 7 the total score) and show it in the rank popup;
 * 5 commits a written cloud save and then frees its name in the close tracker.
 */
public final class GameMenuController implements LeaderboardCallback, TaskContinuation {
    public final int kind;
    public Object context;
    public Object activity;
    public Object popupWindow;
    public View anchorView;
    public Object callback;

    public ExerciseGridAdapter adapter;
    public ScoresFragment fragment;
    public String number;
    public ProgressDialog progressDialog;
    public ArrayList values;

    public Object client;
    public Object snapshot;
    public Object change;
    public Object pendingKey;
    public Object closeTracker;
    public HashMap activeSessions = new HashMap();

    /** The cloud popup; ActionClickListener fills in the fields. */
    public GameMenuController() {
        this.kind = 0;
    }

    public GameMenuController(ExerciseGridAdapter adapter, String number, ProgressDialog progressDialog, ArrayList values, View anchorView, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.number = number;
        this.progressDialog = progressDialog;
        this.values = values;
        this.anchorView = anchorView;
        this.context = adapter.context;
        this.activity = adapter.activity;
    }

    public GameMenuController(ScoresFragment fragment, ProgressDialog progressDialog, ArrayList values, View anchorView, Object activity, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.adapter = fragment.scoreAdapter;
        this.number = "";
        this.progressDialog = progressDialog;
        this.values = values;
        this.anchorView = anchorView;
        this.context = activity;
        this.activity = activity;
    }

    public GameMenuController(Object closeTracker, Object client, Object snapshot, Object change, String uniqueName, int kind) {
        this.kind = kind;
        this.closeTracker = closeTracker;
        this.client = client;
        this.snapshot = snapshot;
        this.change = change;
        this.pendingKey = uniqueName;
    }

    /** Tells the user the message from the controller's screen. */
    public static void showMessage(GameMenuController controller, String message) {
        VibrationHelper.showMessage((Context) controller.context, message);
    }

    /** Whether the user closed the progress dialog, so the answer is no longer awaited. */
    private boolean cancelled() {
        return !progressDialog.isShowing();
    }

    /**
     * Kinds 6 and 7: the player's rank and the number of ranked players are added to values as
     * "rank", "total" (an unranked player counts as rank 0) and the rank popup shows them.
     */
    @Override
    public void onDataLoaded(a2.a_2 data) {
        if (cancelled()) {
            return;
        }
        progressDialog.dismiss();
        try {
            d2.g score = (d2.g) data.a.s.I().get(0);
            long rank = score.G();
            values.add(rank == -1L ? "0" : String.valueOf(rank));
            values.add(String.valueOf(score.g0()));
            new GameSnapshotHelper(adapter, anchorView, number, false, values);
        } catch (Exception e) {
            showMessage(this, ((Context) context).getString(R.string.ranking_load_failed_004f));
        }
    }

    /** Kinds 6 and 7: loading the rank failed; the progress dialog closes with a message. */
    @Override
    public void onFailure() {
        if (!cancelled()) {
            progressDialog.dismiss();
            showMessage(this, ((Context) context).getString(R.string.ranking_load_failed_004f));
        }
    }

    /** Kinds 6 and 7: no request was made (the screen has told why), so the dialog closes. */
    @Override
    public void onComplete() {
        if (!cancelled()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Kind 5: once the earlier use of the snapshot's name is over, the snapshot is committed; when
     * the commit ends, ActionDispatcher frees the name in the close tracker.
     */
    @Override
    public Object then(Task task) {
        CallBuilder builder = CallBuilder.create();
        builder.runner = new C_2(18, snapshot);
        builder.methodKey = 6673;
        Task result = ((ApiClient) client).execute(1, builder.build());
        result.addCompleteListener(new ActionDispatcher(5, this));
        return result;
    }

    /** Library role (provider of the transport scheduler); no app path builds one. */
    public Object get() {
        throw new UnsupportedOperationException("not a provider");
    }

    /** Library role (ad measurement sessions of the web view bridge); no app path reaches it. */
    public static void startSession(GameMenuController controller, String sessionId) {
        throw new UnsupportedOperationException("no ad measurement sessions");
    }
}
