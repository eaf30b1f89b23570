/*
 * Starts a purchase query of type "inapp" when a result arrives, and shows a failure toast when a
 * task fails. On a zero response code, onResult builds a listener around this object and submits
 * the query with a timeout. If submission returns null, the failure result is logged and handed
 * straight to that same listener.
 */
package app.base;

import app.ads.ResultCallback;

import app.webview.compat.MultiDispatchAdapter;

import app.dispatch2.TaskRunnable;

import app.signals.QueryPurchasesTask;

import app.billing.PurchasesListener;

import app.billing.ConsentInfo;
import app.billing.ConsentStatus;

import app.tasks.FailureListener;

import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.v_2;

import evdavik.brain.training.MainActivity;
import evdavik.brain.training.R;

public final class PurchaseListener implements FailureListener, ResultCallback {
    public final MainActivity activity;
    public PurchaseListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onResult(ConsentInfo billingResult, ConsentStatus list) {
        // Any nonzero response code ends here, with no query and no message.
        if (billingResult.responseCode == 0) {
            PurchasesListener listener = new MultiDispatchAdapter(22, this);
            ConsentStatus consentStatus = list;
            // The query is bounded by 30000 ms (30 s) and runs on the status object's own handler
            // and executor.
            if (ConsentStatus.submitWithTimeout(new QueryPurchasesTask(consentStatus, listener, "inapp"), 30000L, new TaskRunnable(consentStatus, 25, listener), consentStatus.timeoutHandler(), consentStatus.executor()) == null) {
                ConsentStatus consentStatus2 = list;
                ConsentInfo error = consentStatus2.failureResult();
                consentStatus2.logResult(25, 9, error);
                p_2 p = r_2.t;
                listener.onQueryPurchases(error, v_2.w);
            }
        }
    }

    @Override
    public final void onFailure(Exception socketTimeoutException) {
        MainActivity activity = this.activity;
        activity.showToast(activity.getString(R.string.purchase_failed_toast_0025));
    }
}
