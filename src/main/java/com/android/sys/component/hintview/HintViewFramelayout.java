package com.android.sys.component.hintview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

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
