package com.android.sys.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.syslib.ResourceIds;

/**
 * The library's alert dialogs: a plain AlertDialog builder, a confirm dialog and a message dialog.
 */
public class SysAlertDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }

    /** OK runs onOk, cancel runs onCancel; either callback may be null. */
    public static void showConfirm(Context context, CharSequence message, final DialogCallback onOk,
                                   final DialogCallback onCancel) {
        new Builder(context).setMessage(message)
                .setPositiveButton(ResourceIds.StringIds.sys_ok, listener(onOk))
                .setNegativeButton(ResourceIds.StringIds.sys_cancel, listener(onCancel))
                .create().show();
    }

    /** A message with an OK button only. */
    public static void showMessage(Context context, CharSequence message, DialogCallback onOk) {
        new Builder(context).setMessage(message)
                .setPositiveButton(ResourceIds.StringIds.sys_ok, listener(onOk))
                .create().show();
    }

    private static DialogInterface.OnClickListener listener(final DialogCallback callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        };
    }
}
