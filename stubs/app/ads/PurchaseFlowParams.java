// Stand-in for the Play Billing BillingFlowParams under the name app.ads.PurchaseFlowParams: productParams lists the ProductParams to buy.
package app.ads;

import java.util.ArrayList;

public class PurchaseFlowParams {
    public boolean hasPackageName;
    public params.UpdateParams updateParams;
    public ArrayList extras;
    public java.util.List productParams;

    public PurchaseFlowParams(int kind) {
    }
}
