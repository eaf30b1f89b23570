// Stand-in for the Play Billing BillingResult under the name app.billing.ConsentInfo: responseCode 0 is OK.
package app.billing;

public class ConsentInfo {
    public final int responseCode;

    public ConsentInfo(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode;
    }
}
