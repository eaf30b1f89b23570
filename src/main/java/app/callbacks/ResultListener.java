/*
 * Single-method callback handed a ConsentFormError through onResult.
 */
package app.callbacks;

import app.consentform.ConsentFormError;

public interface ResultListener {
    void onResult(ConsentFormError error);
}
