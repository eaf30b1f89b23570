// Stand-in for the Play Billing BillingResult under the name billing.BillingResponse.
package billing;

public class BillingResponse extends app.billing.ConsentInfo {
    public final int code;

    public BillingResponse(int code) {
        super(code);
        this.code = code;
    }
}
