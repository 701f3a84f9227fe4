package com.android.sys.component.dialog;

import android.content.Context;

/**
 * {@link SysAlertDialog} under the name some screens use, with a confirm that needs no cancel
 * action.
 */
public class ConfirmDialog extends SysAlertDialog {

    public static void showConfirm(Context context, CharSequence message, DialogCallback onOk) {
        showConfirm(context, message, onOk, null);
    }
}
