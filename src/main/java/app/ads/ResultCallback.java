package app.ads;

import app.billing.ConsentInfo;
import app.billing.ConsentStatus;

/**
 * A callback for receiving the result of some operation.
 */

public interface ResultCallback {

    /**
     * Receives the consent info and its status together in one call.
     */
    void onResult(ConsentInfo consentInfo, ConsentStatus consentStatus);
}
