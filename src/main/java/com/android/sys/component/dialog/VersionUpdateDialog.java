/*
 * Builds its layout in code: a vertical stack of the title, the change text and a row of two
 * equal-width buttons, set as the dialog content. Callers fill it through setVersion, setContents
 * and the button setters, then call show.
 */
package com.android.sys.component.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sys.utils.DensityUtils;
import com.android.syslib.ResourceIds;

/**
 * Offers a new version: a title with the version, the change lines (HTML) and the update button;
 * the "not now" button appears only when it is set.
 */
public class VersionUpdateDialog extends BaseDialog {

    private final TextView titleView;
    private final TextView contentView;
    private final Button negativeButton;
    private final Button positiveButton;

    public VersionUpdateDialog(Context context) {
        super(context);
        // 16 dp converted to pixels, used for the outer padding and for the space above and below
        // the change text.
        int padding = DensityUtils.dpToPx(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setPadding(0, padding, 0, padding);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new Button(context);
        // Starts hidden, so with weights only the update button fills the row; setNegativeButton
        // makes it visible.
        negativeButton.setVisibility(View.GONE);
        // A width of 0 with weight 1 gives each visible button an equal share of the row.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        positiveButton = new Button(context);
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public void setVersion(String version) {
        // The version is passed to the string resource as its format argument.
        titleView.setText(titleView.getContext().getString(ResourceIds.StringIds.sys_new_version, version));
    }

    public void setContents(String[] lines) {
        // Entries are joined with <br> and parsed as HTML, so each entry is one line and may
        // contain HTML tags.
        contentView.setText(Html.fromHtml(TextUtils.join("<br>", lines)));
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        // The dialog is not dismissed here; the listener has to call dismiss itself if the dialog
        // should close.
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }
}
