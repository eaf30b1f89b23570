// Stand-in
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

/** Proxy activity of the billing flows; N, O and P are the receivers waiting for its results. */
public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver N;
    public ResultReceiver O;
    public ResultReceiver P;
}
