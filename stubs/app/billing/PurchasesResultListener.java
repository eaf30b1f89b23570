// Stand-in for the Play Billing PurchasesResponseListener under the name app.billing.PurchasesResultListener.
package app.billing;

public interface PurchasesResultListener {
    void onPurchasesResult(ConsentInfo result, Object purchases);
}
