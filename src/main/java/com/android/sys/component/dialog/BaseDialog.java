/*
 * Holds one Dialog created without a title bar and passes cancel, show, dismiss and isShowing
 * through to it; subclasses set its content view.
 */
package com.android.sys.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Wraps a title-less Dialog; subclasses set its content.
 */
public class BaseDialog {

    public Dialog dialog;

    public BaseDialog(Context context) {
        dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this runs in
        // the constructor.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
