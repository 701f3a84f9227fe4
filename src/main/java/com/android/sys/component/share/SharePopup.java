/*
 * Builds a full-width popup holding two equal-width buttons and shows it at the bottom of the
 * activity's window. A tap reports its button's type, 1 or 2, to the listener. The listener is
 * read at tap time, so it can be set after the popup is constructed.
 */
package com.android.sys.component.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.syslib.ResourceIds;

/**
 * A bar at the bottom of the screen offering to share to the WeChat moments (type 1) or to a
 * WeChat friend (type 2).
 */
public class SharePopup extends PopupWindow {

    public interface OnShareListener {
        void onShare(int type);
    }

    private OnShareListener onShareListener;

    /** content is what the screen shares; the listener does the sharing. */
    public SharePopup(Activity activity, Object content) {
        // The last argument makes the popup focusable, so it takes key and touch input while it is
        // open.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout bar = (LinearLayout) getContentView();
        bar.setBackgroundColor(Color.WHITE);
        addButton(bar, ResourceIds.StringIds.sys_share_moments, 1);
        addButton(bar, ResourceIds.StringIds.sys_share_friend, 2);
        // A background drawable is set so that touching outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addButton(LinearLayout bar, int textId, final int type) {
        Button button = new Button(bar.getContext());
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set do nothing.
                if (onShareListener != null) {
                    onShareListener.onShare(type);
                }
            }
        });
        // A width of 0 with weight 1 splits the bar evenly between the two buttons.
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnShareListener(OnShareListener listener) {
        this.onShareListener = listener;
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
