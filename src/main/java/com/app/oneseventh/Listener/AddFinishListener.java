/*
 * A single-method callback, onSuccess, with no arguments or result.
 */
package com.app.oneseventh.Listener;

public interface AddFinishListener {
    void onSuccess();
}
