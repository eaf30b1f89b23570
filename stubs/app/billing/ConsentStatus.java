// Stand-in for the Play Billing BillingClient under the name app.billing.ConsentStatus. It answers unpaid: setup OK,
// no products, no purchases, and a purchase flow ends without a purchase. Only a test may set paid, so that "premium" is owned.
package app.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.v_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public class ConsentStatus implements billing.StoreClient, billing.BillingConnection {
    /** Set by tests only: the store then reports the "premium" product as bought. */
    public static boolean paid = false;
    public final BroadcastManager broadcastManager = new BroadcastManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs the query at once and returns its finished future. */
    public static Future submitWithTimeout(app.signals.QueryPurchasesTask task, long timeoutMillis, Runnable onTimeout, Object handler, Object executor) {
        task.call();
        return CompletableFuture.completedFuture(null);
    }

    /** The owned purchases of that product type. */
    public List purchases(String type) {
        if (!paid || !"inapp".equals(type)) return v_2.w;
        List list = new ArrayList();
        try {
            list.add(new Purchase("{\"productId\":\"premium\",\"purchaseState\":1,\"acknowledged\":true}"));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public Handler timeoutHandler() {
        return handler;
    }

    public Executor executor() {
        return Runnable::run;
    }

    /** SERVICE_DISCONNECTED */
    public ConsentInfo failureResult() {
        return new X0.g(-1);
    }

    public void logResult(int kind, int operation, ConsentInfo result) {
        Log.d("BillingClient", "result " + kind + "/" + operation + ": " + result);
    }

    public void logServiceError(int kind, int operation, ConsentInfo result) {
        logResult(kind, operation, result);
    }

    @Override
    public void connect(billing.ConnectionListener listener) {
        listener.onBillingSetupFinished(new X0.g(0));
    }

    @Override
    public void queryProducts(Object params, PurchasesListener listener) {
        listener.onQueryPurchases(new X0.g(0), v_2.w);
    }

    @Override
    public void acknowledge(billing.AcknowledgeRequest request, Object listener) {
    }

    /** USER_CANCELED: the flow ends without a purchase. */
    @Override
    public ConsentInfo launchFlow(Activity activity, Object flowParams) {
        return new X0.g(1);
    }

    /** Holds the purchases-updated listener. */
    public static final class BroadcastManager {
        public Object listener;
    }
}
