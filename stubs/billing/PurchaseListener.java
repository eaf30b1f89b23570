// Stand-in for the Play Billing PurchasesUpdatedListener under the name billing.PurchaseListener (the stand-in never reports a purchase).
package billing;

public interface PurchaseListener {
}
