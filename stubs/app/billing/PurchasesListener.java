// Stand-in for the Play Billing PurchasesResponseListener under the name app.billing.PurchasesListener.
package app.billing;

import java.util.List;

public interface PurchasesListener extends PurchasesResultListener {
    void onQueryPurchases(ConsentInfo result, List purchases);

    @Override
    default void onPurchasesResult(ConsentInfo result, Object purchases) {
        onQueryPurchases(result, (List) purchases);
    }
}
