// Stand-in for the Play Billing product details result under the name app.billing.DetailsResult.
package app.billing;

import java.util.List;

public class DetailsResult extends ProductQueryResult {
    public DetailsResult(List products) {
        super(products);
    }
}
