// Stand-in for the Play Billing QueryProductDetailsParams.Product under the name billing.ProductEntry.
package billing;

public class ProductEntry {
    public final String productId;
    public final String type;

    public ProductEntry(String productId, String type) {
        this.productId = productId;
        this.type = type;
    }
}
