// Stand-in for the Play Billing BillingClient under the name app.billing.ConsentStatus. It answers unpaid: setup OK,
// the asked products listed, no purchases, and a purchase flow ends without a purchase. Only a test may set paid, so that
// "premium" is owned and a purchase flow buys the product.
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

    /** Lists each asked product under its id and type. */
    @Override
    public void queryProducts(Object params, ProductDetailsListener listener) {
        List products = new ArrayList();
        for (Object entry : (List) ((I0.p_2) params).get()) {
            billing.ProductEntry product = (billing.ProductEntry) entry;
            products.add(new billing.ProductInfo(product.productId, product.type));
        }
        listener.onInventoryLoaded(new X0.g(0), new ProductQueryResult(products));
    }

    @Override
    public void acknowledge(billing.AcknowledgeRequest request, Object listener) {
        handler.post(() -> ((billing.AcknowledgeListener) listener).onPurchaseFinished(new X0.g(0)));
    }

    /** Unpaid, the purchase ends as USER_CANCELED; paid, the first product is bought (not yet acknowledged). */
    @Override
    public ConsentInfo launchFlow(Activity activity, Object flowParams) {
        billing.PurchaseListener updates = (billing.PurchaseListener) broadcastManager.listener;
        if (!paid) {
            handler.post(() -> updates.onPurchasesUpdated(new X0.g(1), null));
            return new X0.g(0);
        }
        String productId = ((billing.ProductParams) ((app.ads.PurchaseFlowParams) flowParams).productParams.get(0)).product.json.optString("productId");
        List bought = new ArrayList();
        try {
            bought.add(new Purchase(new org.json.JSONObject().put("productId", productId).put("purchaseState", 1)
                    .put("acknowledged", false).put("purchaseToken", "token-" + productId).toString()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> updates.onPurchasesUpdated(new X0.g(0), bought));
        return new X0.g(0);
    }

    /** Holds the purchases-updated listener. */
    public static final class BroadcastManager {
        public Object listener;
    }
}
