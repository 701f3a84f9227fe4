/*
 * Offers one dialog API that uses the framework AlertDialog on API 21 and newer and the
 * support-library AlertDialog on older releases. create picks a DialogBuilder by SDK level, and
 * its setters forward to the wrapped AlertDialog.Builder and return the same builder for chaining.
 * build creates the dialog, shows it at once and returns a Dialog wrapper. The two builder classes
 * and the two dialog classes mirror each other line for line, so a change to one side must be
 * copied to the other to keep behavior matching.
 */
package com.yanzhenjie.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;

/**
 * <p>The dialog, Compatible with Android 21 below versions.</p>
 */
public abstract class Dialog {

    /**
     * The int overloads take string resource IDs and the CharSequence overloads take literal text;
     * every setter returns the builder so calls can be chained.
     */
    public interface DialogBuilder {

        DialogBuilder setTitle(@StringRes int title);

        DialogBuilder setTitle(CharSequence title);

        DialogBuilder setMessage(@StringRes int message);

        DialogBuilder setMessage(CharSequence message);

        DialogBuilder setPositiveButton(@StringRes int text, final DialogInterface.OnClickListener listener);

        DialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener);

        DialogBuilder setNegativeButton(@StringRes int text, final DialogInterface.OnClickListener listener);

        DialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener);

        DialogBuilder setCancelable(boolean cancelable);

        /**
         * Both implementations show the dialog before returning it, so no separate show() call is
         * needed.
         */
        Dialog build();

    }

    /**
     * Example: SDK_INT 21 or higher gets PlatformBuilder, while SDK_INT 19 gets SupportBuilder.
     */
    public static DialogBuilder create(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return new PlatformBuilder(context);
        else return new SupportBuilder(context);
    }

    /**
     * Adapter over the framework AlertDialog.Builder, chosen by create only on Lollipop and newer.
     */
    private static class PlatformBuilder implements DialogBuilder {

        private android.app.AlertDialog.Builder builder;

        private PlatformBuilder(@NonNull Context context) {
            // Theme ID 0 makes AlertDialog.Builder use the context's default alert dialog theme.
            this(context, 0);
        }

        private PlatformBuilder(@NonNull Context context, @StyleRes int themeId) {
            this.builder = new android.app.AlertDialog.Builder(context, themeId);
        }

        @Override
        public DialogBuilder setTitle(@StringRes int title) {
            builder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setMessage(@StringRes int message) {
            builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Creates the dialog without showing it; it is not part of DialogBuilder, so callers
         * holding the interface can only reach it through build().
         */
        public Dialog create() {
            return new PlatformDialog(builder.create());
        }

        @Override
        public Dialog build() {
            // Showing here means the returned Dialog is already visible; its show() only calls
            // show on the same AlertDialog again.
            Dialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Same adapter as PlatformBuilder, but over the support-library AlertDialog.Builder so
     * pre-Lollipop devices get the same API.
     */
    private static class SupportBuilder implements DialogBuilder {

        private android.support.v7.app.AlertDialog.Builder builder;

        private SupportBuilder(@NonNull Context context) {
            this(context, 0);
        }

        private SupportBuilder(@NonNull Context context, @StyleRes int themeId) {
            // As in PlatformBuilder, theme ID 0 falls back to the context's default alert dialog
            // theme.
            this.builder = new android.support.v7.app.AlertDialog.Builder(context, themeId);
        }

        @Override
        public DialogBuilder setTitle(@StringRes int title) {
            builder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setMessage(@StringRes int message) {
            builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Dialog create() {
            // Wraps the support AlertDialog in SupportDialog so callers only ever see the abstract
            // Dialog type.
            return new SupportDialog(builder.create());
        }

        @Override
        public Dialog build() {
            Dialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Holds the framework AlertDialog and exposes only show(); dismissing or other control is not
     * offered through Dialog.
     */
    private static class PlatformDialog extends Dialog {

        private android.app.AlertDialog dialog;

        private PlatformDialog(android.app.AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void show() {
            dialog.show();
        }
    }

    /**
     * Support-library counterpart of PlatformDialog, with the same single show() method.
     */
    private static class SupportDialog extends Dialog {

        private android.support.v7.app.AlertDialog dialog;

        private SupportDialog(android.support.v7.app.AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void show() {
            dialog.show();
        }
    }

    /**
     * The only operation on Dialog; each subclass forwards it to the AlertDialog it wraps.
     */
    public abstract void show();

}
