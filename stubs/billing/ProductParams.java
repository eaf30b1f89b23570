// Stand-in for the Play Billing BillingFlowParams.ProductDetailsParams under the name billing.ProductParams: the product to buy.
package billing;

public class ProductParams {
    public ProductInfo product;

    public ProductParams(Object builder) {
    }
}
