// Stand-in for the Play Billing BillingClient under the name billing.StoreClient.
package billing;

public interface StoreClient {
    void connect(ConnectionListener listener);

    /** params is the QueryProductDetailsParams; its get() is the list of ProductEntry to look up. */
    void queryProducts(Object params, app.billing.ProductDetailsListener listener);

    void acknowledge(AcknowledgeRequest request, Object listener);
}
