/*
 * Callback that runs when the user asks to retry a failed load.
 */
package com.android.sys.component.dialog;

public interface RetryListener {
    void onRetry();
}
