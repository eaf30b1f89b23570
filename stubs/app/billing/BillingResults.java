// Stand-in for the Play Billing result constants under the name app.billing.BillingResults.
package app.billing;

public final class BillingResults {
    /** SERVICE_TIMEOUT */
    public static final ConsentInfo serviceTimeout = new X0.g(-3);
}
