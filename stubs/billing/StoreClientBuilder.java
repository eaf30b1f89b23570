// Stand-in for the Play Billing BillingClient.Builder under the name billing.StoreClientBuilder.
package billing;

import android.app.Activity;

public class StoreClientBuilder {
    public PurchaseListener purchaseListener;
    public Object options;

    public StoreClientBuilder(Activity activity) {
    }

    public StoreClient build() {
        app.billing.ConsentStatus client = new app.billing.ConsentStatus();
        client.broadcastManager.listener = purchaseListener;
        return client;
    }
}
