/*
 * Connects a pull-to-refresh frame to a hint layout and a list: pulling down calls a refresh
 * listener, and reaching the end of the list calls a load-more listener. Setup takes the hint
 * layout from the frame's content, builds the refresh header, and creates a list for the list
 * content types. It then sets the frame's timings, header and pull handler. Each list gets scroll
 * listeners that, with at least ten items and the last one at the bottom, slide the hint layout's
 * load-more view up and notify the listener when the slide ends. restoreHeader slides it back, and
 * finishRefresh ends the frame's refresh.
 */
package com.android.sys.component.hintview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.android.sys.component.listview.PinnedSectionListView;
import com.android.sys.utils.DensityUtils;
import com.android.syslib.ResourceIds;
import com.nineoldandroids.animation.ValueAnimator;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class  RefreshHandler {

    public PtrFrameLayout ptrFrame;

    /**
     * Taken from the frame's content view, which must be a HintViewFramelayout or the cast in
     * bindHintLayout fails.
     */
    public HintViewFramelayout hintLayout;

    /**
     * Chooses which list initContent creates; ScrollView and WebView have no case there and get
     * none.
     */
    private ContentType contentType = ContentType.RecylerView;

    public PtrUIHandler header;

    /**
     * The list fields are filled lazily by their getters and reused afterwards.
     */
    private ListView listView;

    private PinnedSectionListView pinnedListView;

    private RecyclerView recyclerView;

    private RefreshListener refreshListener;

    private LoadMoreListener loadMoreListener;

    public boolean autoRefresh;

    /**
     * Read on every pull check; while false, pulling down is refused.
     */
    public boolean enableRefresh = true;

    /**
     * Checked only when a load-more slide would start.
     */
    private boolean loadMoreEnabled = true;

    private RefreshHandler() {

    }

    public RefreshHandler(Context context, ContentType style) {

        // Inflated with no parent, so the frame gets no parent-based layout params here.
        ptrFrame = (PtrFrameLayout) LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.layout_base_refresh, null);
        this.contentType = style;
        setup();
    }

    /**
     * Wraps an existing frame, whose content view must be a HintViewFramelayout.
     */
    public RefreshHandler(PtrFrameLayout ptrFramLayout, ContentType style) {

        this.ptrFrame = ptrFramLayout;
        this.contentType = style;
        setup();
    }

    public PtrFrameLayout getPtrFrame() {
        return ptrFrame;
    }

    public HintViewFramelayout getHintLayout() {
        return hintLayout;
    }

    public void setup() {

        // Order matters: initContent uses the hint layout, and setHeaderView and addPtrUIHandler
        // below use the header created next.
        bindHintLayout();
        createHeader();
        initContent();

        // Times in milliseconds: minimum loading time 1500, close 200, header close 600.
        ptrFrame.setLoadingMinTime(1500);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(600);

        // The same object serves as the header view and as a UI handler, so it both draws the pull
        // and receives the frame's state changes.
        ptrFrame.setHeaderView((View) header);
        ptrFrame.addPtrUIHandler(header);

        if (autoRefresh) {

            // The listener is read when the runnable fires, 100 ms later, so one set in that
            // window is still called.
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            }, 100);
        }

        ptrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the handler's contentView, or the hint layout's content when none was
                // created, rather than the content argument, which here is the hint layout
                // wrapping the list. While enableRefresh is false, pulling is refused outright.
                return enableRefresh && in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, contentView != null ? contentView : hintLayout.getContentView(), header);
            }

            // Only calls the listener; the refresh stays open until finishRefresh is called.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }


    private void initContent() {

        // Runs only while the hint layout has no content; an existing content view is left in
        // place.
        if (hintLayout.getContentView() == null) {
            switch (contentType) {
                case ListView:
                    ListView listView = getListView();
                    hintLayout.setContentView(listView);
                    // Each getter already put the new list into the hint layout and attached
                    // load-more when it created it; the pinned case relies on that alone.
                    contentView = listView;
                    break;
                case RecylerView:
                    recyclerView = getRecyclerView();
                    hintLayout.setContentView(recyclerView);
                    contentView = recyclerView;
                    break;

                case PinnedSectionListView:
                    PinnedSectionListView pinnedListView = getPinnedListView();
                    contentView = pinnedListView;
                    break;
            }
        }
    }

    /**
     * The view the pull check inspects. It stays null until initContent creates a list; until
     * then the check inspects the hint layout's content.
     */
    View contentView;

    /**
     * Built on the frame's context and stored as the header that setup installs.
     */
    private void createHeader() {

        RefreshHeaderView defaultHeaderView = new RefreshHeaderView(ptrFrame.getContext());
        // The header is as wide as its parent; the height is 50 dp converted to pixels.
        defaultHeaderView.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(50.0F)));
        // Held as a PtrUIHandler so it can be registered for the frame's state changes.
        header = defaultHeaderView;
    }

    private void bindHintLayout() {

        hintLayout = (HintViewFramelayout) ptrFrame.getContentView();
    }

    private ListView createListView() {
        // Caches the list so getListView returns this instance later.
        listView = new ListView(ptrFrame.getContext());
        // The cache hint and the background are both fully transparent, so the hint layout behind
        // shows through.
        listView.setCacheColorHint(Color.TRANSPARENT);
        // Dividers and the fading edge are removed, and the selector comes from the library's
        // empty selector drawable.
        listView.setDivider(null);
        listView.setFadingEdgeLength(0);
        listView.setSelector(ptrFrame.getResources().getDrawable(ResourceIds.DrawableIds.emptyselector));
        listView.setBackgroundColor(Color.TRANSPARENT);

        // Installing the list and attaching load-more here means every path that creates it gets
        // both.
        hintLayout.setContentView(listView);
        attachAbsListLoadMore(listView);
        return listView;
    }

    private PinnedSectionListView createPinnedListView() {
        // Configured the same way as the plain list.
        pinnedListView = new PinnedSectionListView(ptrFrame.getContext());
        pinnedListView.setCacheColorHint(Color.TRANSPARENT);
        pinnedListView.setDivider(null);
        pinnedListView.setFadingEdgeLength(0);
        pinnedListView.setSelector(ptrFrame.getResources().getDrawable(ResourceIds.DrawableIds.emptyselector));
        pinnedListView.setBackgroundColor(Color.TRANSPARENT);

        hintLayout.setContentView(pinnedListView);
        attachAbsListLoadMore(pinnedListView);
        return pinnedListView;
    }

    private RecyclerView createRecyclerView() {

        recyclerView = new RecyclerView(ptrFrame.getContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Vertical, not reversed, with the default item animator.
        recyclerView.setLayoutManager(new LinearLayoutManager(ptrFrame.getContext(), LinearLayoutManager.VERTICAL, false));
        hintLayout.setContentView(recyclerView);
        attachRecyclerLoadMore(recyclerView);
        return recyclerView;
    }

    /**
     * The first call creates and installs the list; later calls return the same instance.
     */
    public ListView getListView() {
        return listView != null ? listView : createListView();
    }

    public PinnedSectionListView getPinnedListView() {

        return pinnedListView != null ? pinnedListView : createPinnedListView();
    }

    public RecyclerView getRecyclerView() {

        return recyclerView != null ? recyclerView : createRecyclerView();
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifyLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }


    /**
     * Returns true while content remains below. For an AbsListView, scrolling down must be
     * possible or the last visible position must not be the last item: with 20 items and the last
     * visible at 14 it is true. A ScrollView with no child counts as scrollable.
     */
    public boolean canScrollMore(View view) {
        boolean result = false;

        if (view instanceof AbsListView) {

            AbsListView absListView = (AbsListView) view;

            result = canScrollVertically(view, 1) || absListView.getLastVisiblePosition() != absListView.getCount() - 1;
        } else if (view instanceof WebView) {

            WebView webView = (WebView) view;

            if (canScrollVertically(view, 1)) {
                result = true;
            } else {
                // Scaled content height is compared with the visible bottom: content 2000 at scale
                // 1.5 is 3000, and height 800 with scrollY 2200 is also 3000, so the result is
                // false.
                float webcontent = webView.getContentHeight() * webView.getScale();
                float webnow = webView.getHeight() + webView.getScrollY();
                result = Math.abs(webcontent - webnow) > 0;
            }
        } else if (view instanceof ScrollView) {

            ScrollView scrollView = (ScrollView) view;
            View child = scrollView.getChildAt(0);

            if (child != null) {
                // At the end when scrollY equals the child height minus the view height.
                result = canScrollVertically(view, 1) || scrollView.getScrollY() != (child.getHeight() - scrollView.getHeight());
            } else {
                result = true;
            }
        } else {

            result = canScrollVertically(view, 1);
        }

        return result;
    }

    /**
     * Positive direction checks scrolling down, negative up.
     */
    public boolean canScrollVertically(View view, int direction) {

        return ViewCompat.canScrollVertically(view, direction);
    }

    private void attachRecyclerLoadMore(RecyclerView recyclerView) {
        // Stored so the listener's lookups through RefreshHandler.this.recyclerView use this same
        // view.
        this.recyclerView = recyclerView;

        // triggers load more once the last item (at least the tenth) is fully scrolled into view
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The last attached child's adapter position; position 9 is the tenth item.
                int lastVisibleItemPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                // With 25 items, only position 24 passes the end check.
                if (lastVisibleItemPosition >= 9 && lastVisibleItemPosition >= recyclerView.getAdapter().getItemCount() - 1) {
                    View lastChild = RefreshHandler.this.recyclerView.getLayoutManager().findViewByPosition(lastVisibleItemPosition);
                    // Within 10 px counts as at the bottom: measured height 1200 and last child
                    // bottom 1195 pass. This path fires once scrolling stops.
                    if (lastChild != null
                            && Math.abs(RefreshHandler.this.recyclerView.getMeasuredHeight() - lastChild.getBottom()) < 10
                            && newState == RecyclerView.SCROLL_STATE_IDLE) {

                        animateLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                // Same checks during scrolling, limited to downward motion.
                if (lastVisibleItemPosition >= 9 && lastVisibleItemPosition >= recyclerView.getAdapter().getItemCount() - 1) {
                    View lastChild = RefreshHandler.this.recyclerView.getLayoutManager().findViewByPosition(lastVisibleItemPosition);
                    if (lastChild != null
                            && Math.abs(RefreshHandler.this.recyclerView.getMeasuredHeight() - lastChild.getBottom()) < 10
                            && dy > 0) {
                        animateLoadMore();
                    }
                }
            }
        });
    }

    public void attachAbsListLoadMore(final AbsListView absListView) {

        // setOnScrollListener holds a single listener, so this replaces one set earlier.
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Needs at least ten items, the last one visible, and no room left to scroll.
                if (view.getCount() >= 10) {
                    if (absListView.getLastVisiblePosition() == view.getCount() - 1
                            && !canScrollMore(absListView)) {
                        animateLoadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll frame; repeated triggers are filtered by animateLoadMore's
                // guard.
                if (totalItemCount >= 10) {
                    if (absListView.getLastVisiblePosition() == totalItemCount - 1
                            && !canScrollMore(absListView)) {
                        animateLoadMore();
                    }
                }
            }
        });
    }

    /**
     * The reverse of the load-more slide: with loadMoreHeight 120, halfway at value 60, the shown
     * view is at -60 and the load-more view at 60.
     */
    private void animateShowHeader() {

        hintLayout.ensureLoadMoreView();

        final View showView = hintLayout.getShowView();

        // The animation always starts from value 0, with the shown view at -loadMoreHeight,
        // whatever its current offset.
        refreshAnimator = ValueAnimator.ofFloat(new float[]{0.0F, hintLayout.loadMoreHeight});

        refreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                com.nineoldandroids.view.ViewHelper.setTranslationY(showView, value - hintLayout.loadMoreHeight);
                com.nineoldandroids.view.ViewHelper.setTranslationY(hintLayout.loadMoreView, value);
            }
        });
        refreshAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // Cleared so that restoreHeader can start another restore.
                refreshAnimator = null;
                hintLayout.loadMoreView.stopLoading();
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                refreshAnimator = null;
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

            }
        });
        refreshAnimator.setInterpolator(new FastOutSlowInInterpolator());
        refreshAnimator.setDuration(250L);
        refreshAnimator.start();
    }

    private void animateLoadMore() {
        // Called before loadMoreHeight and loadMoreView are read below.
        hintLayout.ensureLoadMoreView();

        // slides the load-more view up under the shown view, then notifies the listener
        if (loadMoreAnimator == null && com.nineoldandroids.view.ViewHelper.getTranslationY(hintLayout.getShowView()) == 0 && loadMoreEnabled) {
            // The guard allows a start only with no slide running, the shown view at rest and
            // load-more enabled. Once slid, later triggers are ignored until restoreHeader brings
            // the view back to 0.
            final View showView = hintLayout.getShowView();
            // With loadMoreHeight 120, the shown view goes from 0 to -120 while the load-more view
            // goes from 120 to 0.
            loadMoreAnimator = ValueAnimator.ofFloat(new float[]{hintLayout.loadMoreHeight, 0.0F});
            loadMoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    com.nineoldandroids.view.ViewHelper.setTranslationY(showView, value - hintLayout.loadMoreHeight);
                    com.nineoldandroids.view.ViewHelper.setTranslationY(hintLayout.loadMoreView, value);
                }
            });
            loadMoreAnimator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                    // The loading indicator starts with the slide; animateShowHeader's end stops
                    // it.
                    RefreshHandler.this.hintLayout.loadMoreView.startLoading();
                }

                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    // Cleared before notifying, so the field is already free when the listener
                    // runs.
                    loadMoreAnimator = null;
                    notifyLoadMore();
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    // A cancelled slide does not notify the listener.
                    loadMoreAnimator = null;
                }

                @Override
                public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                }
            });
            loadMoreAnimator.setInterpolator(new FastOutSlowInInterpolator());
            loadMoreAnimator.setDuration(250L);
            loadMoreAnimator.start();
        }
    }


    /**
     * A slide that is already running still finishes and notifies.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Each call with true schedules one refresh 100 ms later.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;

        if (this.autoRefresh) {
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            }, 100);
        }
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void restoreHeader() {
        // Acts only once the load-more view exists and the shown view is offset.
        if (hintLayout.loadMoreView != null && com.nineoldandroids.view.ViewHelper.getTranslationY(hintLayout.getShowView()) != 0) {
            if (loadMoreAnimator != null && com.nineoldandroids.view.ViewHelper.getTranslationY(hintLayout.getShowView()) != 0 && com.nineoldandroids.view.ViewHelper.getTranslationY(hintLayout.getShowView()) != hintLayout.loadMoreHeight) {
                // Cancelling skips the load-more notification.
                loadMoreAnimator.cancel();
                loadMoreAnimator = null;
            }
            // A restore already running is left alone.
            if (refreshAnimator == null) {
                animateShowHeader();
            }
        }
    }

    public void finishRefresh() {

        // Ends the frame's refresh state.
        ptrFrame.refreshComplete();
    }

    /**
     * Non-null only while its slide runs; used as guards in animateLoadMore and restoreHeader.
     */
    ValueAnimator loadMoreAnimator;

    ValueAnimator refreshAnimator;

    public interface RefreshListener {

        void onRefresh();
    }

    public interface LoadMoreListener {

        void onLoadMore();
    }

    /**
     * Only the three list values create a content view in initContent.
     */
    public enum ContentType {

        PinnedSectionListView, ListView, RecylerView, ScrollView, WebView
    }


}
