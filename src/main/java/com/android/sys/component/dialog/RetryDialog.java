/*
 * Shows a load-failed alert with a retry button that calls the listener and a cancel button that
 * only closes the dialog.
 */
package com.android.sys.component.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.android.syslib.ResourceIds;

/**
 * Tells that a load failed and offers to try again.
 */
public class RetryDialog {

    /**
     * The listener must not be null, because a tap on retry calls it directly; the alert is built
     * and shown in one step.
     */
    public static void show(Context context, final RetryListener listener) {
        new SysAlertDialog.Builder(context).setMessage(ResourceIds.StringIds.sys_load_failed)
                .setPositiveButton(ResourceIds.StringIds.sys_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRetry();
                    }
                })
                .setNegativeButton(ResourceIds.StringIds.sys_cancel, null)
                .create().show();
    }
}
