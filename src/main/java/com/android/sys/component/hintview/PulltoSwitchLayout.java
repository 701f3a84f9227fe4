/*
 * Lays out three stacked children for a vertical drag: the content fills the padded area, the
 * header sits above it, and the footer fills the gap between them. Measuring, layout and touch
 * interception each first resolve the children by position through findChildViews. That call also
 * searches the content's subtree for a list, scroll, pager or web view. onSizeChanged derives the
 * drag range and finish anchor from the size and drag edge, and layout uses that range to shift
 * all three children together. Touches go to a ViewDragHelper, and computeScroll keeps its settle
 * animation running frame by frame.
 */
package com.android.sys.component.hintview;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Stacks a header above a content view for vertical drag edges. Children are picked by position:
 * the last is the content, the one before it is the header and the one before that the footer (a
 * FrameLayout). Nothing is picked until there are at least three children.
 */
public class PulltoSwitchLayout extends ViewGroup {

    public enum DragEdge {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
    }

    private View contentView;
    private FrameLayout footerLayout;
    private View headerView;
    private ViewDragHelper dragHelper;
    /**
     * Children are laid out only while this is zero; nothing in this class changes it.
     */
    private int layoutOffset;
    /**
     * Set in onSizeChanged: the height, then 1.23 times the height for TOP and BOTTOM, so a 1000
     * px tall layout gets 1230.
     */
    private int dragRange;
    private int viewWidth;
    private boolean enablePullToBack;
    private boolean enableFlingBack;
    private DragEdge dragEdge;
    /**
     * A positive value set before the first size change is kept; otherwise onSizeChanged sets it
     * to 0.23 of the width or height.
     */
    private float finishAnchor;
    /**
     * Added to the top padding to place the content; nothing in this class assigns it, so it stays
     * zero.
     */
    private int topOffset;
    /**
     * Written as a side effect of isScrollableView while findChildViews runs.
     */
    private View scrollableView;

    protected PulltoSwitchLayout() {
        super(null);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setFinishAnchor(float finishAnchor) {
        this.finishAnchor = finishAnchor;
    }

    public void setEnableFlingBack(boolean enableFlingBack) {
        this.enableFlingBack = enableFlingBack;
    }

    public void setEnablePullToBack(boolean enablePullToBack) {
        this.enablePullToBack = enablePullToBack;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // With fewer than three children, content and header stay null and nothing below runs.
        findChildViews();
        if ((contentView != null && headerView != null) && layoutOffset == 0) {

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            int allwidth = width - getPaddingLeft() - getPaddingRight();
            int allheight = height - getPaddingTop() - getPaddingBottom();
            int currenttop = getPaddingTop() + topOffset;
            int left = getPaddingLeft();
            int right = left + allwidth;
            int top = currenttop;
            int bottom = top + allheight;

            // Only TOP and BOTTOM place children here; LEFT or RIGHT leaves them where they were.
            switch (dragEdge) {
                case TOP:
                case BOTTOM:
                    contentView.layout(left, top, right, bottom);
                    // header sits above the content, footer directly below the header
                    top = (int) (top - getHeight() * 1.23f);
                    // With no padding and a height of 1000, the header top is 0 - 1230 = -1230 and
                    // its bottom -230.
                    bottom = top + allheight;
                    headerView.layout(left, top, right, bottom);

                    top = bottom;
                    // The footer was measured at 0.23 of the height spec, so in the example it
                    // runs from -230 to 0 and meets the content top exactly.
                    bottom = top + footerLayout.getMeasuredHeight();
                    footerLayout.layout(left, top, right, bottom);

                    break;
            }
            // The content top is positive when top padding or topOffset is non-zero; all three
            // then move up by the same drag range, so their spacing is kept.
            if (contentView.getTop() > 0) {
                footerLayout.offsetTopAndBottom(-getDragRange());
                contentView.offsetTopAndBottom(-getDragRange());
                headerView.offsetTopAndBottom(-getDragRange());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findChildViews();
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View childView = getChildAt(i);
                // Every child except the footer gets the padded size exactly.
                int specWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                int specHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
                if (childView != footerLayout) {
                    childView.measure(specWidth, specHeight);
                }else{
                    // The footer's height is 0.23 of the parent's own height spec, padding not
                    // removed: a 1000 px spec gives 230 px.
                    childView.measure(specWidth,MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * 0.23f), MeasureSpec.EXACTLY));
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The anchor below reads dragRange while it still equals h, before the vertical case
        // scales it.
        dragRange = h;
        viewWidth = w;
        switch (dragEdge) {
            case LEFT:
            case RIGHT:
                finishAnchor = finishAnchor > 0 ? finishAnchor : viewWidth * 0.23f;
                break;
            case TOP:
            case BOTTOM:

                // For h = 1000 with no anchor set: anchor 230, then range 1230.
                finishAnchor = finishAnchor > 0 ? finishAnchor : dragRange * 0.23f;
                dragRange = (int) (h * 1.23f);

                break;
        }
    }

    //scrollableView 滚动类控件内部滚动冲突解决,方案是找出RecyclerView 或者 ScrollView
    private void findScrollableViewIn(ViewGroup viewGroup) {
        // Depth-first search. A scrollable direct child ends the loop at this level. A match found
        // deeper does not stop the siblings after it from being checked, so a later match
        // overwrites the field.
        if (!isScrollableView(viewGroup) && viewGroup.getChildCount() > 0) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (isScrollableView(child)) {
                    break;
                }
                if (child instanceof ViewGroup) {
                    findScrollableViewIn((ViewGroup) child);
                }
            }
        }
    }

    /**
     * Covers lists, scroll views, pagers, web views and recycler views; a match is stored in
     * scrollableView, so this check also records its result.
     */
    private boolean isScrollableView(View child) {
        if (child instanceof AbsListView
                || child instanceof ScrollView
                || child instanceof ViewPager
                || child instanceof WebView
                || child instanceof RecyclerView) {
            this.scrollableView = child;
            return true;
        }
        return false;
    }

    private void findChildViews() {

        // Children are picked once and kept afterwards; the third-from-last child must be a
        // FrameLayout or the cast throws ClassCastException.
        if (contentView == null || headerView == null) {
            int count = getChildCount();
            if (count >= 3) {
                contentView = getChildAt(count - 1);
                headerView = getChildAt(count - 2);
                footerLayout = (FrameLayout) getChildAt(count - 3);
            }
        }
        // Reset on every call so that, when no scrollable view is found inside, the content itself
        // is the result.
        scrollableView = contentView;
        if (contentView instanceof ViewGroup) {
            findScrollableViewIn((ViewGroup) contentView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        findChildViews();

        // When disabled, any drag in progress is cancelled and the decision falls to the
        // superclass.
        if (isEnabled()) {
            intercept = dragHelper.shouldInterceptTouchEvent(event);
        } else {
            dragHelper.cancel();
        }
        return intercept ? intercept : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public void computeScroll() {

        // Each redraw calls computeScroll again, so settling advances one frame at a time until
        // continueSettling returns false.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Width for horizontal edges, the scaled height range for vertical ones.
     */
    private int getDragRange() {
        int result = 0;
        switch (dragEdge) {
            case LEFT:
            case RIGHT:
                result = viewWidth;
                break;
            case TOP:
            case BOTTOM:
                result = dragRange;
                break;
        }
        return result;
    }
}
