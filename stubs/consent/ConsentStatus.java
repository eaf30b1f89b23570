// Stand-in for a User Messaging Platform internal (consent status): consent is always satisfied, so no form is shown.
package consent;

public class ConsentStatus {
    public boolean isSatisfied() { return true; }
}
