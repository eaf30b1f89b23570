// Stand-in for the Play Billing PurchasesUpdatedListener under the name billing.PurchaseListener.
package billing;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(BillingResponse result, List purchases);
}
