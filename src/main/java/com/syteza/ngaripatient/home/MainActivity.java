/*
 * Hosts the patient home screen: a banner carousel, a grid of feature modules, a pager of
 * recommended doctors with dot indicators, and a horizontal strip of the patient's own doctors.
 * onCreate checks the session, registers with EventBus, settles the stored area item, binds views,
 * and then starts the loads: banners after a short delay, then recommended doctors, modules and
 * app config. Every network callback writes into view fields, so initViews must have run first.
 * The doctor lists, the pager pages and the dot array are shared between the load callbacks and
 * the click and page listeners. Each onResume reloads the patient's own doctors.
 */
package com.syteza.ngaripatient.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sys.ProjectName;
import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.adapter.SysBaseAdapter;
import com.android.sys.component.circleImageView.CircleImageView;
import com.android.sys.component.filppage.SysFlipPageView;
import com.android.sys.component.gridview.SysGridView;
import com.android.sys.component.listener.NoDoubleClickListener;
import com.android.sys.http.rx.BaseSubscriber;
import com.android.sys.http.rx.RxTransformers;
import com.android.sys.utils.Logger;
import com.android.sys.utils.PreferenceUtils;
import com.android.sys.utils.StringUtils;
import com.android.syslib.BuildConfig;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.data.DotIndicator;
import com.syteza.ngaripatient.home.data.DoctorAdapter;
import com.syteza.ngaripatient.home.data.ModuleItemAdapter;
import com.syteza.ngaripatient.http.ApiService;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.DicItem;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.RequestSender.ErrorCallback;
import com.syteza.ngaripatient.http.RequestSender.ResponseCallback;
import com.syteza.ngaripatient.http.request.DoctorsRecommendedForScrollRequest;
import com.syteza.ngaripatient.http.request.FindBannerForWXHealthRequest;
import com.syteza.ngaripatient.http.request.FindModleByAppIDRequest;
import com.syteza.ngaripatient.http.request.SignOrRelationDoctorsRequest;
import com.syteza.ngaripatient.http.response.AppConfigResponse;
import com.syteza.ngaripatient.http.response.DoctorsRecommendedForScrollResponse;
import com.syteza.ngaripatient.http.response.FindModleByAppIDResponse;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse.DoctorConsult;
import com.syteza.ngaripatient.publicmodule.DoctorImageHelper;
import com.syteza.ngaripatient.publicmodule.selectdoctor.SelectAreaAddressEvent;
import com.syteza.ngaripatient.publicmodule.selectdoctor.data.DoctorGroupAdapter;
import com.syteza.ngaripatient.update.UpdateChecker;
import com.lidroid.xutils.util.CollectionUtils;
import com.welveno.http.RetrofitClient;

import eh.entity.base.Doctor;
import eh.entity.base.ModuleItem;
import eh.entity.msg.Ad;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SysFragmentActivity {

    private SysGridView moduleGrid;
    private ModuleItemAdapter moduleAdapter;
    private SysFlipPageView flipPageView;


    private ViewPager doctorPager;
    /**
     * One dot per recommended-doctor page, kept at the same index as doctorViews; the page
     * listener reads both arrays at once, so their lengths must match.
     */
    private ImageView[] dotIndicators;
    private LinearLayout dotContainer;

    private SysGridView myDoctorGrid;
    private HorizontalScrollView myDoctorScroll;


    private DoctorAdapter myDoctorAdapter;

    private LinearLayout myDoctorContainer;


    private DoctorGroupAdapter doctorGroupAdapter;
    private int selectedIndex;


    /**
     * Region item saved in preferences under this class's name and the key "area_info"; its key
     * becomes the area field of the recommended-doctor request.
     */
    private DicItem areaInfo;

    private List<ModuleItem> modules = new ArrayList<ModuleItem>();


    private int currentPage = 0;
    /**
     * Replaced by the response list on every recommended-doctor load, so it may end up null or
     * empty.
     */
    private List<Doctor> recommendedDoctors = new ArrayList<Doctor>();

    /**
     * Pages shown by doctorPager: a single "no recommended doctor" TextView, or one inflated card
     * for each recommended doctor.
     */
    private List<View> doctorViews = new ArrayList<View>();


    private DotIndicator dotIndicator = null;

    /**
     * Cleared and refilled on each onResume load; in the non-empty case it can end with a
     * placeholder doctor whose id is -1.
     */
    private List<Doctor> myDoctors = new ArrayList<Doctor>();
    /**
     * Message 0 triggers loadBanners; onCreate posts it with a 500 ms delay, so the banner request
     * and update check start half a second after the other loads.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadBanners();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout with the hint action bar and hides that bar's left item.
        setContentViewWithHintActionBar(R.layout.activity_main);
        mHintView.hideLeft();
        // With an invalid session onCreate stops here, so EventBus registration, view binding and
        // every load are skipped.
        if (!AppSession.getInstance().checkSessionValidate(this)) {
            return;
        }
        mContext = this;
        EventBus.getDefault().register(this);// 注册EventBus

        // The stored area is used only if it exists and has non-empty text; otherwise the
        // session's default item is used.
        areaInfo = PreferenceUtils.getObject(getClass().getName(), "area_info", DicItem.class);
        if (areaInfo == null || StringUtils.isEmpty(areaInfo.text)) {
            areaInfo = AppSession.getInstance().getDefaultDicItem();
        }
        // substring(0, 4) needs a key of at least four characters, or it throws
        // StringIndexOutOfBoundsException.
        areaInfo.key = areaInfo.getKey().substring(0, 4);
        areaInfo.key="1201";
        // The adjusted item is written back, so the next launch reads the same key.
        PreferenceUtils.putObject(getClass().getName(), "area_info", areaInfo);
        // Views are bound before any request is sent, because each response callback dereferences
        // these fields.
        initViews();
        handler.sendEmptyMessageDelayed(0, 500);
        loadRecommendedDoctors();
        loadModules();
        loadAppConfig();
    }

    /**
     * Runs only when the build's project name is NanNing; a non-null config response is saved
     * through PreferenceUtils, and errors are only logged.
     */
    private void loadAppConfig() {
        if(ProjectName.NanNing.equals(BuildConfig.PROJECTNAME))
        {
            RetrofitClient.getInstance().create(ApiService.class).queryConfig("APP_SDK@ngari-health@1001049","")
                    .compose(RxTransformers.applySchedulers()).subscribe(new BaseSubscriber<AppConfigResponse>(){
                @Override
                public void onNext(AppConfigResponse res) {
                    if(res != null)
                    {
                        PreferenceUtils.saveAppConfig(res);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.error("weChat="+e.getMessage());
                }
            });
        }
    }

    /**
     * The response object is itself the module list; it becomes the grid's data, and the click
     * listener routes each module by its link type.
     */
    private void loadModules() {
        RequestSender.send(new FindModleByAppIDRequest(), new ResponseCallback() {

            @Override
            public void onResponse(BaseResponse response) {
                FindModleByAppIDResponse res = (FindModleByAppIDResponse) response;
                modules = res;
                moduleAdapter = new ModuleItemAdapter(mContext, modules, R.layout.item_home_grid);
                moduleGrid.setAdapter(moduleAdapter);
                moduleAdapter.setOnItemClickListener(new SysBaseAdapter.OnItemClickListener<ModuleItem>() {

                    @Override
                    public void onItemClick(View view, int position, ModuleItem item) {
                        // parseInt throws on a non-numeric linkType. Type 2 means boxLink is a URL
                        // for the web view; any other type treats boxLink as a page name.
                        if (Integer.parseInt(item.linkType) == 2) {
                            String link = item.boxLink;
                            // For links that contain either the fixed host string or
                            // Config.baseUrl plus the health-monitoring path, the current
                            // patient's certificate, mobile and login id are appended as query
                            // parameters.
                            if (item.boxLink != null && (item.boxLink.contains("test.clinic-portal.example") || item.boxLink.contains(Config.baseUrl + "regional/healthMonitoring1"))) {
                                link = item.boxLink + "?sfzh=" + AppSession.mCurrentPatient.certificate + "&lxdh=" + AppSession.mCurrentPatient.getMobile() + "&userid=" + AppSession.mCurrentPatient.getLoginId();
                            }
                            Logger.error(item.boxLink + "----");
                            H5WebActivity.openUrl(MainActivity.this, link);
                        } else {
                            // A switch on a String throws NullPointerException when boxLink is
                            // null. "articleIndex" opens the native article list, and any other
                            // name opens as a web page with id 0.
                            switch (item.boxLink) {

                                case "articleIndex":
                                    ArticleListActivity.start(MainActivity.this, true);
                                    break;

                                default:
                                    H5WebActivity.openPage(MainActivity.this, item.boxLink, 0);
                                    break;
                            }
                        }
                    }
                });
            }
        }, new ErrorCallback() {

            @Override
            public void onError(int errorCode, String msg) {

            }
        });

    }

    /**
     * Requests the first page of the patient's related doctors: at most four, tag 0, for
     * AppSession.mpid.
     */
    private void loadMyDoctors() {
        SignOrRelationDoctorsRequest request = new SignOrRelationDoctorsRequest();
        request.mpid = AppSession.mpid;
        request.tag = 0;
        request.index = 0;
        request.limit = 4;
        RequestSender.send(request, new ResponseCallback() {

            @Override
            public void onResponse(BaseResponse response) {
                // Cleared before the size check, so an empty reply also drops the doctors left
                // from an earlier resume.
                myDoctors.clear();
                OperationRecords_findDocByMpiIdForHealthResponse res = (OperationRecords_findDocByMpiIdForHealthResponse) response;
                // With no doctors the strip is hidden, and the empty image and text are shown;
                // both open the doctor list.
                if (res.size() == 0) {
                    myDoctorScroll.setVisibility(View.GONE);
                    findViewById(R.id.img_empty).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_empty_concereddoctor).setVisibility(View.VISIBLE);
                    findViewById(R.id.img_empty).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDoctorList();
                        }
                    });
                    findViewById(R.id.tv_empty_concereddoctor).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDoctorList();
                        }
                    });
                } else {
                    myDoctorScroll.setVisibility(View.VISIBLE);

                    findViewById(R.id.tv_empty_concereddoctor).setVisibility(View.GONE);
                    findViewById(R.id.img_empty).setVisibility(View.GONE);
                    List<DoctorConsult> list = res;
                    // Guards against a null list before the copy loop, which keeps only each
                    // entry's doctor.
                    if (list == null) {
                        list = new ArrayList<DoctorConsult>();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        myDoctors.add(list.get(i).doctor);
                    }
                    // 末尾追加一个占位项，点击后打开医生列表
                    if (myDoctors.size() < 10) {
                        Doctor doctor = new Doctor();
                        doctor.doctorId = -1;
                        myDoctors.add(doctor);
                    }
                    // Lays the grid out as one row of count columns: width count×84 dp with 80 dp
                    // columns leaves 4 dp per item for spacing. For example, four items at density
                    // 2 give 672 px of width and 160 px columns, and the HorizontalScrollView
                    // scrolls the overflow.
                    int count = myDoctors.size();
                    DisplayMetrics metrics = new DisplayMetrics();
                    MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float density = metrics.density;
                    LinearLayout.LayoutParams galleryLayoutParams = new LinearLayout.LayoutParams((int) (count * 84 * density), ViewGroup.LayoutParams.MATCH_PARENT);
                    myDoctorGrid.setLayoutParams(galleryLayoutParams);
                    myDoctorGrid.setColumnWidth((int) (80 * density));
                    myDoctorGrid.setStretchMode(GridView.NO_STRETCH);
                    // NO_STRETCH keeps the columns at exactly 80 dp instead of filling the
                    // computed width.
                    myDoctorGrid.setNumColumns(count);
                    myDoctorGrid.setFocusable(false);


                    myDoctorAdapter = new DoctorAdapter(mContext, myDoctors, R.layout.item_main_mydoctor);
                    myDoctorGrid.setAdapter(myDoctorAdapter);
                    myDoctorAdapter.setOnItemClickListener(new SysBaseAdapter.OnItemClickListener<Doctor>() {
                        @Override
                        public void onItemClick(View view, int position, Doctor item) {
                            try {
                                // The -1 placeholder opens the doctor list, and real doctors open
                                // their own page; any exception is printed rather than propagated.
                                if (item.doctorId == -1) {
                                    openDoctorList();
                                } else {
                                    openDoctor(item);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }, new ErrorCallback() {

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    /**
     * Team doctors open the team page, and single doctors open the individual page; both are keyed
     * by doctor id.
     */
    private void openDoctor(Doctor item) {
        if (item.getTeams()) {
            H5WebActivity.openPage(this, "teamDoctIndex", item.getDoctorId());
        } else {
            H5WebActivity.openPage(this, "singleDoctIndex", item.getDoctorId());
        }


    }

    private void openDoctorList() {
        H5WebActivity.openPage(this, "doctList", 0);
    }

    /**
     * Recommendations are keyed by the area key, the current patient's age and the patient's sex.
     */
    private void loadRecommendedDoctors() {
        DoctorsRecommendedForScrollRequest request = new DoctorsRecommendedForScrollRequest();
        request.area = areaInfo.key;
        request.age = AppSession.mCurrentPatient.getAge();
        request.sex = AppSession.mCurrentPatient.getPatientSex();
        RequestSender.send(request, new ResponseCallback() {

            @Override
            public void onResponse(BaseResponse response) {
                DoctorsRecommendedForScrollResponse res = (DoctorsRecommendedForScrollResponse) response;
                recommendedDoctors = res.doctors;
                // Old pages and pager children are removed before the new set is built, so
                // repeated loads do not stack cards.
                doctorViews.clear();
                doctorPager.removeAllViews();
                // A null or empty list gives one centred text page and hides the dots, and no
                // page-change listener is installed on this path.
                if (!CollectionUtils.isValid(recommendedDoctors)) {
                    TextView noDoctor = new TextView(mContext);
                    noDoctor.setText("暂无推荐医生");
                    noDoctor.setTextColor(getResources().getColor(R.color.a818181));
                    noDoctor.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    noDoctor.setGravity(Gravity.CENTER);
                    dotContainer.setVisibility(View.GONE);
                    doctorViews.add(noDoctor);
                    setupDoctorPager();
                } else {
                    dotContainer.setVisibility(View.VISIBLE);
                    int len = recommendedDoctors.size();
                    for (int i = 0; i < len; i++) {

                        // Each doctor gets its own inflated card; a doctor's name is shown with
                        // the title, and the profession with the organ text.
                        View view = View.inflate(mContext, R.layout.view_doctor, null);

                        CircleImageView imgView = (CircleImageView) view.findViewById(R.id.iv_photo);
                        ImageView imgRemarks = (ImageView) view.findViewById(R.id.iv_remarkicon);
                        LinearLayout llDocInfo = (LinearLayout) view.findViewById(R.id.lldocInfo);
                        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                        TextView tvDepartment = (TextView) view.findViewById(R.id.tv_department_hospital);

                        TextView tvRemarknumber = (TextView) view.findViewById(R.id.tv_remarknumber);
                        final Doctor doctor = recommendedDoctors.get(i);
                        DoctorImageHelper.showAvatar(doctor, imgView);
                        tvName.setText(doctor.getName() + " " + doctor.getProTitleText());

                        tvDepartment.setText(doctor.getProfessionText() + " " + doctor.getOrganText());

                        // A rating of 0 shows "no rating" in grey with the empty star; any other
                        // value shows the number in yellow with the filled star.
                        if (doctor.rating == 0) {
                            tvRemarknumber.setText("暂无评分");
                            tvRemarknumber.setTextColor(getResources().getColor(R.color.c0bfc0));
                            imgRemarks.setBackgroundResource(R.drawable.wujiaoxingimpty);

                        } else {
                            tvRemarknumber.setText(doctor.rating + "");
                            tvRemarknumber.setTextColor(getResources().getColor(R.color.fec61d));
                            imgRemarks.setBackgroundResource(R.drawable.wujiaoxing);
                        }
                        // The info block and the avatar both capture the final doctor and lead to
                        // openDoctor.
                        llDocInfo.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onClickInternal(View v) {

                                openDoctor(doctor);
                            }
                        });
                        imgView.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onClickInternal(View v) {
                                openDoctor(doctor);
                            }
                        });

                        doctorViews.add(view);

                    }
                    // The adapter is rebuilt only after every card is in doctorViews, so the pager
                    // sees the full list.
                    setupDoctorPager();


                    // Dots are 5 dp squares, rounded by the +0.5f, with a 15 px right margin that
                    // is not scaled by density; for example, density 3 gives 15.5 truncated to 15
                    // px. The first dot starts green because the pager opens on page 0.
                    dotIndicators = new ImageView[len];
                    dotContainer.removeAllViews();
                    for (int i = 0; i < len; i++) {
                        ImageView imageView = new ImageView(mContext);
                        float density = mContext.getResources().getDisplayMetrics().density;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (5 * density + 0.5f), (int) (5 * density + 0.5f));
                        params.setMargins(0, 0, 15, 0);
                        imageView.setLayoutParams(params);
                        dotIndicators[i] = imageView;

                        if (i == 0) {

                            dotIndicators[i].setBackgroundResource(R.drawable.cicle_green);
                        } else {
                            dotIndicators[i].setBackgroundResource(R.drawable.cicle_babyblack);
                        }
                        dotContainer.addView(imageView, params);
                    }
                    // On selection, each dot is set green and then reset to dark unless it is the
                    // selected one, so only the dot at the selected position stays green.
                    doctorPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            for (int j = 0; j < doctorViews.size(); j++) {
                                dotIndicators[j].setBackgroundResource(R.drawable.cicle_green);
                                if (position != j)
                                    dotIndicators[j].setBackgroundResource(R.drawable.cicle_babyblack);
                            }

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                }
            }


        }, new ErrorCallback() {

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    /**
     * Wraps the current doctorViews in a new adapter on each call, so callers must fill the list
     * first.
     */
    private void setupDoctorPager() {
        doctorGroupAdapter = new DoctorGroupAdapter(mContext, doctorViews);
        doctorPager.setAdapter(doctorGroupAdapter);
    }

    /**
     * flipPageView is a fragment found through the support fragment manager, not a view; the
     * doctor container is registered so taps reach onClick.
     */
    private void initViews() {
        myDoctorScroll = (HorizontalScrollView) findViewById(R.id.hscroll_myconcer_doctor);
        myDoctorContainer = (LinearLayout) findViewById(R.id.ll_my_concer_doctor);
        myDoctorGrid = (SysGridView) findViewById(R.id.gv_myconcer_doctor);

        dotContainer = (LinearLayout) findViewById(R.id.ll_bottom_cicleview);


        flipPageView = (SysFlipPageView) getSupportFragmentManager().findFragmentById(
                R.id.flippage_fragment);
        moduleGrid = (SysGridView) findViewById(R.id.gv_main_module);
        // setExpanded(false) is applied before any adapter is set on the module grid.
        moduleGrid.setExpanded(false);
        doctorPager = (ViewPager) findViewById(R.id.viewPager);
        dotIndicator = new DotIndicator(this);
        setClickableItems(new int[]{R.id.ll_my_concer_doctor});
    }

    /**
     * Marks this class as the requester for area-selection and activity events, then reloads the
     * patient's doctors so changes made on other screens show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        SelectAreaAddressEvent.sRequestActivity = MainActivity.class;
        ActivityEvent.requestActivity = MainActivity.class;
        loadMyDoctors();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the subscriber that onCreate registered with EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void resloveIntent(Intent intent) {

    }

    @Override
    public Object getInstanceParam(Object params) {
        return null;
    }


    @Override
    public void handle(View v, Object data) {

    }

    /**
     * A tap on the doctor container opens the "doctorList" web page with id 0.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_my_concer_doctor:
                H5WebActivity.openPage(MainActivity.this, "doctorList", 0);

                break;

            default:
                break;
        }
    }


    /**
     * Runs the update check first, then fetches the banners. Titles, image URLs (Config.imgUrl
     * plus photo) and links are built as parallel arrays at the same index, and the flip view is
     * shown only while the activity is not finishing. An empty reply leaves the carousel
     * unchanged, and any cast or parse exception is printed.
     */
    public void loadBanners() {
        UpdateChecker.checkUpdate(MainActivity.this);
        RequestSender.send(new FindBannerForWXHealthRequest(), new ResponseCallback() {

            @Override
            public void onResponse(BaseResponse response) {
                try {
                    List<Ad> res = (List<Ad>) response;
                    int len = res.size();
                    if (len != 0) {
                        String[] desTitles = new String[len];
                        String[] picUrl = new String[len];
                        String[] hrefs = new String[len];
                        for (int i = 0; i < len; i++) {
                            desTitles[i] = res.get(i).bannerName;
                            picUrl[i] = Config.imgUrl + res.get(i).photo;
                            hrefs[i] = res.get(i).link;
                        }
                        flipPageView.setTitles(desTitles);
                        flipPageView.setImageUrls(picUrl);
                        flipPageView.setLinks(hrefs);
                        if (!isFinishing()) {
                            flipPageView.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new ErrorCallback() {

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    /**
     * Delivered on the main thread, and acts only when ActivityEvent.requestActivity is this
     * class, which onResume sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityEvent event) {
        if (ActivityEvent.requestActivity == MainActivity.class) {
            switch (selectedIndex) {

            }
        }
    }


}
