// Stand-in for the Play Billing BillingFlowParams.ProductDetailsParams under the name billing.ProductParams: the product to buy.
package billing;

public class ProductParams {
    public final ProductInfo product;

    /** builder is the ProductDetailsParams.Builder (GameHelper kind 21): first the product, second its offer token. */
    public ProductParams(app.brain.training.GameHelper builder) {
        product = (ProductInfo) builder.first;
    }
}
