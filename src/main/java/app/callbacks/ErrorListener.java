/*
 * Single-method callback handed an ErrorInfo through onFailure.
 */
package app.callbacks;

import app.errors.ErrorInfo;

public interface ErrorListener {
    void onFailure(ErrorInfo e);
}
