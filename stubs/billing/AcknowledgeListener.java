// Stand-in for the Play Billing AcknowledgePurchaseResponseListener under the name billing.AcknowledgeListener.
package billing;

public interface AcknowledgeListener {
    void onPurchaseFinished(X0.g result);
}
