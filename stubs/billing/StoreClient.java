// Stand-in for the Play Billing BillingClient under the name billing.StoreClient.
package billing;

public interface StoreClient {
    void connect(ConnectionListener listener);

    void queryProducts(Object params, app.billing.PurchasesListener listener);

    void acknowledge(AcknowledgeRequest request, Object listener);
}
