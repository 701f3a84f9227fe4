/*
 * Shows a paged article list with pull-to-refresh and load-more, topped by an auto-scrolling pager
 * of up to three slides taken from the first page. onCreate runs init only when the session check
 * passes. init wires the RefreshHandler listeners, and loadArticles fetches pages of ten items and
 * appends them to the list the RecyclerView adapter reads. A first-page response (pageStart 0 with
 * no adapter) clears that list and rebuilds the slides through showSlides. Auto-scroll shares
 * currentSlide and autoScrollEnabled between a single-thread scheduler, which advances the index
 * every five seconds, and slideHandler, which moves the pager; onResume starts the scheduler and
 * onPause shuts it down.
 */
package com.syteza.ngaripatient.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sys.component.LoadingDialog;
import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.adapter.BaseRecyclerViewAdapter;
import com.android.sys.component.listener.NoDoubleClickListener;
import com.android.sys.component.hintview.RefreshHandler;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.Logger;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.data.ArticleEntry;
import com.syteza.ngaripatient.home.data.DotIndicator;
import com.syteza.ngaripatient.home.data.SlideImageAdapter;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.GetArticleListRequest;
import com.syteza.ngaripatient.http.response.GetArticleListResponse;
import com.syteza.ngaripatient.publicmodule.TopbarFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ArticleListActivity extends SysFragmentActivity {
    RecyclerView recyclerView;
    BaseRecyclerViewAdapter<ArticleEntry> adapter;
    private PtrClassicFrameLayout ptrFrame;
    RefreshHandler refreshHandler;
    /**
     * Backing list handed to the adapter, so appending here and calling adapter.refresh shows new
     * rows; init replaces it and each first-page response clears it.
     */
    ArrayList<ArticleEntry> articles = new ArrayList<>();
    private Context context;
    private ViewPager slidePager;
    private TextView titleLabel;
    private ViewGroup circleLayout;
    private DotIndicator dotIndicator = null;
    private ImageView[] indicators = null;
    private ArrayList<View> slideViews = null;
    /**
     * Body of the latest first page only; showSlides takes its leading entries as slides, and
     * later pages never change it.
     */
    private List<ArticleEntry> articleList = null;
    /**
     * Up to three leading entries of articleList, a subList view when the page is longer;
     * AutoScrollTask does nothing while this is null and uses its size as the wrap-around bound.
     */
    private List<ArticleEntry> slides;
    /**
     * Non-null exactly while auto-scroll runs: startAutoSlide creates it only when null, and
     * stopAutoSlide shuts it down and clears it.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Item offset of the next page to load, kept in steps of ten; 0 marks a first-page load.
     */
    private int pageStart = 0;
    /**
     * Cleared by a failed or null response so the next load-more retries the same offset instead
     * of skipping a page; loadArticles sets it again before each request.
     */
    private boolean hasMore = true;
    private boolean needBack = false;
    /**
     * Turned off while a finger is on the slide pager so the timer does not move pages during a
     * touch.
     */
    private boolean autoScrollEnabled = true;

    /**
     * needBack travels as the needback extra that resloveIntent reads back.
     */
    public static void start(Context context, boolean needBack) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("needback", needBack);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_articlelist);
        mHintView.getActionBar().reset();
        mHintView.getActionBar().setTitle("资讯");
        // Without a valid session nothing is loaded and the refresh and slide views are never
        // wired.
        if (AppSession.getInstance().checkSessionValidate(this))
            init();
    }

    private void init() {
        this.context = this;
        bindViews();
        // 下拉刷新
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        refreshHandler = new RefreshHandler(ptrFrame, RefreshHandler.ContentType.RecylerView);
        refreshHandler.setAutoRefresh(false);
        refreshHandler.setLoadMoreEnabled(true);
        refreshHandler.setEnableRefresh(true);
        // Pull-to-refresh goes back to offset 0 and drops the adapter, which makes loadArticles
        // treat the response as a first page, clearing the list and rebuilding the slides.
        // Load-more is switched back on because a short last page may have turned it off.
        refreshHandler.setRefreshListener(new RefreshHandler.RefreshListener() {
            @Override
            public void onRefresh() {
                LoadingDialog.show(ArticleListActivity.this);
                refreshHandler.setLoadMoreEnabled(true);
                pageStart = 0;
                adapter = null;
                loadArticles();
            }
        });
        refreshHandler.setLoadMoreListener(new RefreshHandler.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After an error hasMore is false, so the offset is not advanced and the same page
                // is requested again.
                if (hasMore)
                    pageStart = pageStart + 10;
                loadArticles();
            }
        });
        recyclerView = refreshHandler.getRecyclerView();
        articles = new ArrayList<>();
        // Same reset as a pull refresh, so the first response takes the first-page path.
        pageStart = 0;
        adapter = null;
        loadArticles();
    }

    private void bindViews() {
        titleLabel = (TextView) findViewById(R.id.lblarticletitle);
        circleLayout = (ViewGroup) findViewById(R.id.layout_circle_images);
        slidePager = (ViewPager) findViewById(R.id.image_slide_page);
        dotIndicator = new DotIndicator(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Requests the page at pageStart; for example, pageStart 20 gives 20 / 10 + 1 = 3. Both
     * callbacks dismiss the loading dialog and end the refresh animation before anything else.
     */
    private void loadArticles() {
        hasMore = true;
        GetArticleListRequest getArticleListRequest = new GetArticleListRequest();
        getArticleListRequest.setPageStart(pageStart / 10 + 1); // the server counts pages from 1
        RequestSender.sendGet(getArticleListRequest, new RequestSender.ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialog.dismiss();
                refreshHandler.restoreHeader();
                refreshHandler.finishRefresh();
                if (response != null) {
                    GetArticleListResponse articleListResponse = (GetArticleListResponse) response;
                    // True on the initial load and after pull-to-refresh. It is also true when
                    // load-more retries a failed first page, since pageStart and adapter then stay
                    // 0 and null; a normal load-more has pageStart of 10 or more.
                    if (pageStart == 0&&adapter==null) {
                        articles.clear();
                        articleList = articleListResponse.body;
                        showSlides();
                    }
                    // A page with fewer than ten items counts as the last one; load-more stays off
                    // until the next pull refresh turns it back on.
                    if (articleListResponse.body.size() < 10) {
                        refreshHandler.setLoadMoreEnabled(false);
                    }
                    // The first page is appended as well, so its leading entries appear both as
                    // slides and as rows.
                    articles.addAll(articleListResponse.body);
                    refreshList();
                } else {
                    hasMore = false;
                }

            }
        }, new RequestSender.ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                LoadingDialog.dismiss();
                hasMore = false;
                refreshHandler.restoreHeader();
                refreshHandler.finishRefresh();
            }
        });
    }

    /**
     * Reuses the existing adapter because it reads the shared articles list; otherwise, as after
     * each first-page response, it builds a new adapter over that list and installs it on the
     * RecyclerView.
     */
    private void refreshList() {

        if (adapter != null) {
            adapter.refresh();
        } else {

            ArrayList<Integer> layoutIds = new ArrayList<Integer>();
            layoutIds.add(R.layout.item_articlelist);
            adapter = new BaseRecyclerViewAdapter<ArticleEntry>(articles, layoutIds) {

                @Override
                public ArrayList<Integer> bindView(VH vh, int viewType, ArticleEntry data) {
                    LinearLayout nopicLayout = (LinearLayout) vh.findView(R.id.llnopic);
                    TextView lblnopictitle = (TextView) vh.findView(R.id.lbltitlenopic);
                    TextView lblnopicliulan = (TextView) vh.findView(R.id.lblliulannopic);
                    RelativeLayout haveipicLayout = (RelativeLayout) vh.findView(R.id.rlhavepic);
                    // Rows without a thumbnail use the text-only layout. Rows with one show the
                    // title, description, view count, a video badge when isvideo is 1, and the
                    // image, with zixundefault as the loading and failure image.
                    if (StringUtils.isEmpty(data.thumb)) {
                        //为空 显示nopic
                        nopicLayout.setVisibility(View.VISIBLE);
                        haveipicLayout.setVisibility(View.GONE);
                        lblnopictitle.setText(data.title);
                        lblnopicliulan.setText(data.click + " 浏览");
                    } else {
                        nopicLayout.setVisibility(View.GONE);
                        haveipicLayout.setVisibility(View.VISIBLE);
                        ImageView imgvideo = (ImageView) vh.findView(R.id.imgvideo);
                        TextView lbltitle = (TextView) vh.findView(R.id.lbltitle);
                        TextView lblcontent = (TextView) vh.findView(R.id.lblcontent);
                        TextView lblliulan = (TextView) vh.findView(R.id.lblliulan);
                        ImageView imgarticle = (ImageView) vh.findView(R.id.imgarticle);
                        lbltitle.setText(data.title);
                        lblcontent.setText(data.describe);
                        lblliulan.setText(data.click + getString(R.string.articl_liulan));
                        if (data.isvideo == 1) {
                            imgvideo.setVisibility(View.VISIBLE);
                        } else {
                            imgvideo.setVisibility(View.GONE);
                        }
                        //显示图片
                        BitmapUtils bitmapUtils = BitmapScaler.getBitmapUtils(context);
                        bitmapUtils.configDefaultLoadingImage(R.drawable.zixundefault);
                        bitmapUtils.configDefaultLoadFailedImage(R.drawable.zixundefault);
                        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));
                        bitmapUtils.display(imgarticle, data.thumb);
                    }


                    return null;
                }

                @Override
                public int getLayoutIndex(int layoutId, ArticleEntry data) {
                    // There is a single layout, so every item maps to index 0 of layoutIds.
                    return 0;
                }
            };
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ArticleEntry>() {
                @Override
                public void onItemClick(View v, int position, ArticleEntry data) {
                    openArticle(data);
                    // The click count is raised locally and only that row is redrawn, so the list
                    // shows the new count without reloading.
                    data.click++;
                    adapter.refreshItem(position);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    private void openArticle(ArticleEntry data) {
        Intent intent = new Intent(this, ArticleDetailWebViewActivity.class);
        intent.putExtra("articleentry", data);
        startActivity(intent);
    }

    /**
     * Clears the dot row first so a refresh does not stack old dots. The count is capped at three
     * to match the slides built in showSlides; for example, two entries give two dots.
     */
    private void setupSlideIndicators(List<ArticleEntry> slideImageLinks) {

        if (null != circleLayout)
            circleLayout.removeAllViews();
        int numPages = 3;
        if (slideImageLinks.size() < 3)
            numPages = slideImageLinks.size();
        dotIndicator.setCount(numPages);
        indicators = new ImageView[numPages];
        for (int i = 0; i < numPages; i++) {
            //创建小点
            indicators[i] = dotIndicator.createDot(i);
            indicators[i].setTag(R.id.tag_id, i);
            circleLayout.addView(indicators[i]);
        }
    }

    /**
     * The first tick comes five seconds after start. A second call while the scheduler exists does
     * nothing, so onResume and showSlides can both call this.
     */
    public void startAutoSlide() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            //每隔5秒切换一次
            scheduler.scheduleAtFixedRate(new AutoScrollTask(), 5, 5, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer while the screen is hidden; onResume builds a new one.
        stopAutoSlide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAutoSlide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A first page that arrived while paused started a timer that no onPause stops.
        if (scheduler != null) {
            stopAutoSlide();
        }
    }

    /**
     * A shut-down executor takes no new tasks, so the field is nulled to let startAutoSlide create
     * a fresh scheduler.
     */
    public void stopAutoSlide() {
        scheduler.shutdown();
        scheduler = null;
    }

    private void showSlides() {
        // Skips the view work when the activity is finishing, since a response can arrive after
        // the user has left.
        if (!isFinishing()) {
            slideViews = new ArrayList<>();
            if (articleList != null && !articleList.isEmpty()) {
                slides = new ArrayList<>();
                // Example: 5 entries give subList(0, 3), the first three, while 2 entries are used
                // as they are.
                if (articleList.size() > 3)
                    slides = articleList.subList(0, 3);
                else slides = articleList;
                setupSlideIndicators(slides);
                // The caption starts on the first slide, and onPageSelected updates it as pages
                // change.
                titleLabel.setText(articleList.get(0).title);
                for (int i = 0; i < slides.size(); i++) {
                    ArticleEntry item = slides.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_imgview, null);
                    ImageView img = (ImageView) view.findViewById(R.id.imgarticle);
                    img.setBackgroundResource(R.drawable.zixundefault);
                    BitmapUtils bitmapUtils = BitmapScaler.getBitmapUtils(context);
                    bitmapUtils.configDefaultLoadingImage(R.drawable.zixundefault);
                    bitmapUtils.configDefaultLoadFailedImage(R.drawable.zixundefault);
                    bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));
                    bitmapUtils.display(img, item.thumb);
                    // The click handler reads the entry back from this tag to open the right
                    // article.
                    view.setTag(R.id.tag_flag, item);
                    view.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onClickInternal(View v) {
                            ArticleEntry entry = (ArticleEntry) v.getTag(R.id.tag_flag);
                            openArticle(entry);
                            Logger.debug("" + entry.id);
                        }
                    });
                    slideViews.add(view);
                }
                // Does nothing if onResume already started the timer; the running task then picks
                // up the new slides on its next tick.
                startAutoSlide();
                slidePager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Down and move pause auto-scroll and up resumes it. Returning false
                        // leaves the event to the pager, so swiping still works.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                autoScrollEnabled = false;
                                break;
                            case MotionEvent.ACTION_UP:
                                //将自动轮播开关打开
                                autoScrollEnabled = true;
                                break;
                            case MotionEvent.ACTION_DOWN:
                                autoScrollEnabled = false;
                                break;
                        }
                        return false;
                    }
                });
                slidePager.setAdapter(new SlideImageAdapter(this, slideViews));
                slidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps currentSlide in step with manual swipes so the next automatic
                        // advance continues from the page the user chose.
                        currentSlide = position;
                        titleLabel.setText(slides.get(position).title);
                        // Sets every dot to white and then paints all but the selected one black,
                        // so only the current page's dot stays white.
                        for (int i = 0; i < indicators.length; i++) {
                            indicators[i].setBackgroundResource(
                                    R.drawable.ciclewhite);
                            if (position != i) {
                                indicators[i].setBackgroundResource(
                                        R.drawable.cicleblack);
                            }
                        }
                    }

                    //0 什么都没做 1 正在拖动 2 正在自动滑到目标页
                    boolean isSettling = false;

                    // SETTLING sets isSettling and DRAGGING clears it, so at IDLE it is false only
                    // when no settle animation followed the last drag. In that case idle on the
                    // last page jumps to page 0 and idle on page 0 jumps to the last page, giving
                    // wrap-around at both ends.
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        switch (state) {
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                isSettling = false;
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING:
                                isSettling = true;
                                break;
                            case ViewPager.SCROLL_STATE_IDLE:
                                if (slidePager.getCurrentItem() == slidePager.getAdapter().getCount() - 1 && !isSettling) {
                                    //从最后一页，跳到第一页的动画
                                    currentSlide = 0;
                                    slidePager.setCurrentItem(0);
                                } else if (slidePager.getCurrentItem() == 0 && !isSettling) {
                                    //从第一页，跳到最后一页的动画
                                    currentSlide = slidePager.getAdapter().getCount() - 1;
                                    slidePager.setCurrentItem(slidePager.getAdapter().getCount() - 1);
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Index of the page the pager should show, written by AutoScrollTask on the scheduler thread
     * and by the swipe callbacks on the main thread.
     */
    private int currentSlide = 0;

    /**
     * The handler is built with the activity on the main thread, so handleMessage runs there and
     * may touch the pager. currentSlide is already below slides.size(), which is at most 3, so % 3
     * leaves it unchanged; with two slides it cycles 0, 1, 0.
     */
    private Handler slideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            slidePager.setCurrentItem(currentSlide % 3);
        }
    };

    /**
     * Runs on the scheduler thread, where views must not be changed, so it only advances the index
     * and posts a message for slideHandler.
     */
    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            if (autoScrollEnabled && slides != null) {
                synchronized (slidePager) {
                    // For example, with 3 slides the next index from slide 2 is (2 + 1) % 3 = 0.
                    currentSlide = (currentSlide + 1) % slides.size();
                    slideHandler.obtainMessage().sendToTarget();
                }
            }
        }

    }

    @Override
    public void resloveIntent(Intent intent) {
        // A missing extra means no back arrow.
        this.needBack = intent.getBooleanExtra("needback", false);
    }

    @Override
    public Object getInstanceParam(Object child) {
        // Only TopbarFragment gets parameters: the bar layout, its title string, and a back arrow
        // when needBack is set. Any other child gets null.
        if (child.getClass() == TopbarFragment.class) {
            TopbarFragment.TopbarParam param = new TopbarFragment.TopbarParam();
            param.setLayoutId(R.layout.fragment_bar_top_1);
            if (needBack) {
                param.setLeftId(R.drawable.left_white);
            }
            param.setText(getResources().getString(R.string.home_indicator2));
            return param;
        }
        return null;
    }

    @Override
    public void handle(View v, Object param) {
        if (v != null) {
            switch (v.getId()) {
                // The left button, which shows a back arrow when needBack is set, closes the
                // screen.
                case R.id.left:
                    super.finish();
                    break;
                case R.id.righttext:
                    ToastUtil.showStringToast("Right Text clicked");
                    break;
            }
        }
    }
}
