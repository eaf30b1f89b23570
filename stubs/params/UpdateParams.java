// Stand-in for the Play Billing BillingFlowParams.SubscriptionUpdateParams under the name params.UpdateParams.
package params;

public class UpdateParams {
    public UpdateParams(int kind) {
    }
}
