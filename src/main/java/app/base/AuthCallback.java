/*
 * Callback with two hooks: a readiness signal and delivery of an AuthResult.
 */
package app.base;

import app.accounts.AuthResult;

public interface AuthCallback {
    void onReady();
    void onAuthResult(AuthResult result);
}
