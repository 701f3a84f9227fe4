/*
 * A top bar built in code as a FrameLayout: a back text at the left, a title centred across the
 * whole bar and a row of action buttons at the right, all stacked in the same frame. The back text
 * finishes the activity passed in, so the context must be an Activity. reset hides the back text
 * and clears the title and actions so a screen can rebuild the bar, and each addAction call
 * appends one button.
 */
package com.android.sys.component.hintview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.syslib.ResourceIds;

/**
 * The top bar: a back button that finishes the activity, a centred title and action buttons on
 * the right.
 */
public class ActionbarFrameLayout extends FrameLayout {
    private final TextView navigationView;
    private final TextView titleView;
    private final LinearLayout actionsView;

    public ActionbarFrameLayout(final Context context) {
        super(context);
        // The background colour is looked up as a colour resource through the library's resource
        // ids.
        setBackgroundColor(ContextCompat.getColor(context, ResourceIds.AttrIds.colorPrimary));
        // The children overlap in the frame; the left, centre and right gravities keep them apart,
        // and a long title can run under the side views.
        navigationView = addText(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        navigationView.setText(ResourceIds.StringIds.sys_back);
        navigationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        titleView = addText(Gravity.CENTER);
        actionsView = new LinearLayout(context);
        addView(actionsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT));
    }

    private TextView addText(int gravity) {
        TextView view = newText();
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private TextView newText() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        // The side padding is a quarter of the bar height; a 48-pixel bar gives 12 pixels on each
        // side.
        int padding = getResources().getDimensionPixelSize(ResourceIds.DimenIds.top_bar_height) / 4;
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public View getNavigationView() {
        return navigationView;
    }

    public void hideBackButton() {
        navigationView.setVisibility(GONE);
    }

    /** Clears the bar: no back button, title or actions. */
    public void reset() {
        // Hides the back text without removing it, so it stays hidden until a caller makes it
        // visible again through getNavigationView.
        navigationView.setVisibility(GONE);
        titleView.setText(null);
        actionsView.removeAllViews();
    }

    public void addAction(final Action action) {
        TextView view = newText();
        // A text takes priority over a drawable; with no text, the drawable is placed on the left
        // of an empty view.
        if (action.text != null) {
            view.setText(action.text);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(action.drawableId, 0, 0, 0);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Appended after the existing actions, so the first one added is the leftmost.
        actionsView.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** A button on the right of the bar, showing a text or a drawable. */
    public abstract static class Action {
        /**
         * Each constructor sets exactly one of these; the other stays null or 0.
         */
        final CharSequence text;
        final int drawableId;

        public Action(CharSequence text) {
            this.text = text;
            this.drawableId = 0;
        }

        public Action(int drawableId) {
            this.text = null;
            this.drawableId = drawableId;
        }

        public abstract void performAction(View view);
    }
}
