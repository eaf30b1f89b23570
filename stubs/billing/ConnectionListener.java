// Stand-in for the Play Billing BillingClientStateListener under the name billing.ConnectionListener.
package billing;

public interface ConnectionListener {
    void onBillingSetupFinished(BillingResponse result);

    /** onBillingServiceDisconnected; the stand-in store never disconnects. */
    default void cancelPending() {
    }
}
