package com.android.sys.component.hintview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.sys.utils.DensityUtils;
import com.android.syslib.ResourceIds;

/**
 * Holds a screen's content, with an optional action bar above it and a load-more bar that slides
 * in at the bottom (RefreshHandler moves both).
 */
public class HintViewFramelayout extends FrameLayout {

    public final int loadMoreHeight = DensityUtils.dpToPx(50);

    public LoadMoreView loadMoreView;

    private ActionbarFrameLayout actionBar;

    private View contentView;

    private LinearLayout hintView;

    public HintViewFramelayout(Context context) {
        super(context);
    }

    public HintViewFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the bar on first use; content then starts below it. */
    public ActionbarFrameLayout getActionBar() {
        if (actionBar == null) {
            actionBar = new ActionbarFrameLayout(getContext());
            addView(actionBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(ResourceIds.DimenIds.top_bar_height)));
            if (contentView != null) {
                contentView.setLayoutParams(contentParams());
            }
        }
        return actionBar;
    }

    public void setContentView(View view) {
        removeView(contentView);
        contentView = view;
        addView(view, 0, contentParams());
    }

    private LayoutParams contentParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = actionBar == null ? 0 : actionBar.getLayoutParams().height;
        return params;
    }

    public View getContentView() {
        return contentView;
    }

    /** The view that slides up to make room for the load-more bar. */
    public View getShowView() {
        return contentView;
    }

    /**
     * Shows a hint over the content: an icon above a text, and a button when buttonText is given.
     */
    public void showHint(int drawableId, CharSequence text, CharSequence buttonText, OnClickListener onButtonClick) {
        if (hintView == null) {
            hintView = new LinearLayout(getContext());
            hintView.setOrientation(LinearLayout.VERTICAL);
            hintView.setGravity(Gravity.CENTER);
            hintView.setClickable(true);
            hintView.addView(new TextView(getContext()));
            hintView.addView(new Button(getContext()));
            addView(hintView, contentParams());
        }
        hintView.setOnClickListener(null);
        TextView textView = (TextView) hintView.getChildAt(0);
        textView.setText(text);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        Button button = (Button) hintView.getChildAt(1);
        button.setText(buttonText);
        button.setOnClickListener(onButtonClick);
        button.setVisibility(buttonText == null ? GONE : VISIBLE);
        hintView.setVisibility(VISIBLE);
    }

    /** The hint for an empty list; the listener gets taps on the hint. */
    public void showEmptyHint(int drawableId, CharSequence text, OnClickListener onClick) {
        showHint(drawableId, text, null, null);
        hintView.setOnClickListener(onClick);
    }

    public void hideHint() {
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
    }

    /** Stops the load-more spinner. */
    public void hideLoading() {
        if (loadMoreView != null) {
            loadMoreView.stopLoading();
        }
    }

    /** Hides the action bar's back button. */
    public void hideLeft() {
        getActionBar().hideBackButton();
    }

    public void ensureLoadMoreView() {
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(getContext());
            addView(loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, loadMoreHeight, Gravity.BOTTOM));
            loadMoreView.setTranslationY(loadMoreHeight);
        }
    }

    /** A spinner shown while more items load. */
    public static class LoadMoreView extends ProgressBar {
        LoadMoreView(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        public void startLoading() {
            setVisibility(VISIBLE);
        }

        public void stopLoading() {
            setVisibility(INVISIBLE);
        }
    }
}
