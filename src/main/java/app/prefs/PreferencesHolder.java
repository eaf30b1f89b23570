package app.prefs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.EditText;

import java.util.Stack;

import app.ads.ResultCallback;
import app.billing.ConsentStatus;
import app.brain.training.GameHelper;
import app.brain.training.GameSnapshotHelper;
import app.work.ActionDispatcher;
import billing.BillingResponse;
import billing.ConnectionListener;
import billing.ProductEntry;
import results.ConflictResult;
import snapshots.SavedSnapshot;
import tasks.SuccessListener;

/**
 * Holds the state that one job hands from step to step; the kind tells which:
 * 15 the privacy notice (activity, prefs), 16 the radar polygon's paint and path, 18 a cloud save
 * in progress (owner: the menu button listener, payload: its progress dialog), 19 the listener
 * that writes the save once the snapshot is open (owner: the snapshot helper, payload: the
 * dispatcher holding the kind 18 holder), 21 the Sudoku undo history (board, moves), 28 a lazily
 * built value of the crash-report settings graph (owner: its provider, payload: its source),
 * 17 the billing connection of GameHelper.initBillingClient (owner: the billing helper, payload:
 * the setup callback), 22 a product to query (owner: its id, payload: its type).
 */
public final class PreferencesHolder implements SuccessListener, ConnectionListener {
    public final int kind;
    public Object owner;
    public Object payload;
    public Activity activity;
    public SharedPreferences prefs;
    public Paint paint;
    public Path path;
    public Object board;
    public Stack moves;
    public EditText editText;

    public PreferencesHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public PreferencesHolder(Object owner, Object payload, int kind, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    public PreferencesHolder(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /** Kind 11: the text field a dialog reads. */
    public PreferencesHolder(EditText editText) {
        this.kind = 11;
        this.editText = editText;
    }

    /**
     * Kind 19: the snapshot is open, so the local scores are written into it; the commit's end
     * goes to ActionDispatcher 20, which closes the progress dialog and reports the result.
     */
    @Override
    public void onSnapshotLoaded(Object result) {
        SavedSnapshot snapshot = (SavedSnapshot) ((ConflictResult) result).data;
        GameSnapshotHelper.writeSnapshot((GameSnapshotHelper) owner, snapshot).addCompleteListener(new ActionDispatcher(20, this));
    }

    /** Kind 17: the billing client is ready; the setup callback gets the result and the client. */
    @Override
    public void onBillingSetupFinished(BillingResponse result) {
        ((ResultCallback) payload).onResult(result, (ConsentStatus) ((GameHelper) owner).first);
    }

    /** Kind 22: the product entry of the query. */
    public ProductEntry build() {
        return new ProductEntry((String) owner, (String) payload);
    }
}
