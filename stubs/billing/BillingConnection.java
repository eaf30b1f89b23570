// Stand-in for the Play Billing BillingClient's purchase flow under the name billing.BillingConnection.
package billing;

import android.app.Activity;

public interface BillingConnection {
    app.billing.ConsentInfo launchFlow(Activity activity, Object flowParams);
}
