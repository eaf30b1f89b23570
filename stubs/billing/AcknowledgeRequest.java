// Stand-in for the Play Billing AcknowledgePurchaseParams under the name billing.AcknowledgeRequest.
package billing;

public class AcknowledgeRequest {
    public String token;
}
