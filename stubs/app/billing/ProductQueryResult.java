// Stand-in for the Play Billing product details result under the name app.billing.ProductQueryResult.
package app.billing;

import java.util.List;

public class ProductQueryResult {
    public final List products;

    public ProductQueryResult(List products) {
        this.products = products;
    }
}
