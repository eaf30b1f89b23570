// Stand-in for the Play Billing BillingResult (obfuscated as X0.g); the billing stand-ins hand out this most-derived form.
package X0;

public class g extends billing.BillingResponse {
    public final int a;

    public g(int code) {
        super(code);
        this.a = code;
    }
}
