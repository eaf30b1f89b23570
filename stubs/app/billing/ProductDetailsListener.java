// Stand-in for the Play Billing ProductDetailsResponseListener under the name app.billing.ProductDetailsListener.
package app.billing;

public interface ProductDetailsListener {
    void onInventoryLoaded(ConsentInfo result, ProductQueryResult products);
}
