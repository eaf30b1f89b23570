// Stand-in for the Play Billing ConsumeResponseListener under the name app.billing.ConsumeHandler.
package app.billing;

public interface ConsumeHandler {
    void onConsumeResponse(ConsentInfo result, Object token);
}
