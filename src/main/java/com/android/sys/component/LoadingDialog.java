/*
 * Shows one modal loading dialog, with an animated image and a tip text, held in static fields so
 * any caller can dismiss it later. Every show entry point first dismisses the current dialog,
 * creates a new Dialog on the given activity and inflates the loading layout. Unless the activity
 * is finishing, it then hands off to setupDialog, which wires the views, starts the animation and
 * shows the window. dismiss closes the window only while its activity still exists, then clears
 * the dialog, activity, view and tipText fields, so only one dialog is tracked at a time.
 */
package com.android.sys.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sys.utils.Logger;
import com.android.syslib.ResourceIds;

public class LoadingDialog {
    private static Dialog dialog = null;

    public static TextView tipText;

    private static Activity dialogActivity;

    private static View dialogView = null;

    /**
     * Handles only BACK events that are not auto-repeats: it dismisses and consumes them, and any
     * other key returns false so the dialog's default handling runs. setupDialog attaches it only
     * to cancelable dialogs.
     */
    static DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                dismiss();
                return true;
            }
            return false;
        }
    };

    public static void show(Activity activity) {
        LoadingDialog.showWithMessageId(activity, ResourceIds.StringIds.loading);
    }

    public static void showWithMessageId(Activity activity, int messageId) {
        LoadingDialog.showWithMessageId(activity, messageId,
                false, false);
    }

    /**
     * True from a show call until dismiss, even if the window was never shown or was closed some
     * other way.
     */
    public static boolean isShowing() {
        return dialog != null;
    }

    public static void dismiss() {
        if (dialog == null)
            return;
        // Closing the window is skipped when its activity is destroyed; the static fields below
        // are cleared either way.
        if (dialogActivity != null && !dialogActivity.isDestroyed()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
        dialogActivity = null;
        tipText = null;
        dialogView = null;
    }

    public static void showWithMessageId(Activity activity,
                                         int messageId, boolean cancelAbale,
                                         boolean outsideAbale) {
        // Replaces any current dialog, so an earlier one is never left tracked.
        dismiss();
        dialogActivity = activity;
        try {
            // create the dialog
            dialog = new Dialog(dialogActivity,
                    ResourceIds.StyleIds.loading_dialog);
        } catch (Exception ex) {
            Logger.error(ex.toString());
        }
        // set dialog view layout
        dialogView = LayoutInflater.from(dialogActivity).inflate(
                ResourceIds.LayoutIds.dialog_loading_layout, null);
        // When the activity is already finishing, the dialog is created but not shown, yet the
        // fields stay set, so isShowing reports true until dismiss.
        if (!activity.isFinishing()) {
            setupDialog("", cancelAbale, outsideAbale);
            if (tipText != null) {
                // The string resource replaces the default loading text set in setupDialog.
                tipText.setText(messageId);
            }
        }
    }

    public static void showWithMessage(Activity activity,
                                       String message, boolean cancelAbale,
                                       boolean outsideAbale) {
        dismiss();
        dialogActivity = activity;
        try {
            // create the dialog
            dialog = new Dialog(dialogActivity,
                    ResourceIds.StyleIds.loading_dialog);
        } catch (Exception ex) {
            Logger.error(ex.toString());
        }
        // set dialog view layout
        dialogView = LayoutInflater.from(dialogActivity).inflate(
                ResourceIds.LayoutIds.dialog_loading_layout, null);
        if (!activity.isFinishing()) {
            setupDialog("", cancelAbale, outsideAbale);
            if (tipText != null) {
                tipText.setText(message);
            }
        }
    }

    private static void setupDialog(String message, boolean cancelAbale, boolean outsideAbale) {
        // setting view to show loading spaceship image
        ImageView spaceshipImage = (ImageView) dialogView
                .findViewById(ResourceIds.IdIds.spaceshipImage);
        // set the loading animation
        spaceshipImage
                .setImageResource(ResourceIds.DrawableIds.aninmationdrawable_loading);
        // loading view tip text
        tipText = (TextView) dialogView.findViewById(ResourceIds.IdIds.tipTextView);
        // Default text; it is replaced by a non-empty message below or by the caller through
        // tipText afterwards.
        tipText.setText(ResourceIds.StringIds.loading);
        AnimationDrawable spaceshipAnimation = (AnimationDrawable) spaceshipImage
                .getDrawable();
        // The cast requires the drawable resource to be an animation list; start begins cycling
        // its frames.
        spaceshipAnimation.start();
        if (message != null && !"".equals(message))
            tipText.setText(message);
        if (cancelAbale) {
            dialog.setOnKeyListener(keyListener);
        }
        // A non-cancelable dialog ignores BACK and has no key listener, so only dismiss() closes
        // it.
        dialog.setCancelable(cancelAbale);
        // Touches outside cancel the dialog only when outsideAbale is true.
        dialog.setCanceledOnTouchOutside(outsideAbale);
        // Fixed content size of 450 by 350 pixels.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(450,
                350);
        dialog.setContentView(dialogView, layout);
        try {
            dialog.show();
        } catch (Exception e) {
            // ignored
        }
    }

}
