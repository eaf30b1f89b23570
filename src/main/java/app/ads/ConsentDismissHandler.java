/*
 * Logs a consent-form dismissal and hands the form error to the owning form's dismissListener,
 * which must be a ConsentDismissListener or the cast throws.
 */
package app.ads;

import android.util.Log;

import consent.ConsentForm;
import errors.ConsentFormError;
import listeners.ConsentDismissListener;

public final class ConsentDismissHandler {
    public final ConsentForm owner;
    
    public ConsentDismissHandler(final ConsentForm owner) {
        this.owner = owner;
    }
    
    public final void onFormDismissed(final ConsentFormError formError) {
        Log.d("zzzADS", "onConsentFormDismissed");
        ((ConsentDismissListener) this.owner.dismissListener).onDismissed(formError);
    }
}
