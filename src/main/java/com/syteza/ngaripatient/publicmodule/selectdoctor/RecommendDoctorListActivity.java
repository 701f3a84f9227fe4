/*
 * Shows doctors recommended for the current patient, chosen by home area, age and sex.
 * Pull-to-refresh and load-more are both off, so the list loads from onResume each time the screen
 * comes to the foreground. Each successful response replaces the doctors list. Success and error
 * both end in refreshDoctorList, which updates the no-doctor hint and builds the adapter on first
 * use.
 */
package com.syteza.ngaripatient.publicmodule.selectdoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.adapter.BaseRecyclerViewAdapter;
import com.android.sys.component.LoadingDialog;
import com.android.sys.component.hintview.RefreshHandler;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.RecommendDoctorsRequest;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse.DoctorConsult;
import com.syteza.ngaripatient.publicmodule.TopbarFragment;
import com.syteza.ngaripatient.publicmodule.selectdoctor.data.DoctorListAdapter;
import com.lidroid.xutils.util.CollectionUtils;

import eh.entity.base.ProTitle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendDoctorListActivity extends SysFragmentActivity {
    private RefreshHandler refreshHandler;
    private PtrClassicFrameLayout frameLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerViewAdapter<DoctorConsult> adapter;
    private boolean loadSucceeded = true;// 标志是否加载成功
    /**
     * One list for the screen's lifetime, cleared and refilled by each successful response and
     * shared with the adapter.
     */
    private ArrayList<DoctorConsult> doctors = new ArrayList<DoctorConsult>();
    private int requestMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_myconcerndoctor, R.id
                .topbar_fragment, -1);
        if (AppSession.getInstance().checkSessionValidate(this)) {
            requestMode = getIntent().getIntExtra("requestMode", 0);
            initView();

            frameLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
            refreshHandler = new RefreshHandler(frameLayout, RefreshHandler.ContentType.RecylerView);
            // Auto refresh is off since onResume sends the request right after onCreate.
            refreshHandler.setAutoRefresh(false);
            recyclerView = refreshHandler.getRecyclerView();
            // The pull gesture is disabled, so onResume is what triggers loading on this screen.
            refreshHandler.setEnableRefresh(false);
            refreshHandler.setRefreshListener(new RefreshHandler.RefreshListener() {
                @Override
                public void onRefresh() {
                    loadRecommendedDoctors();
                }
            });
            // No paging: the request has no offset and each response is the full list.
            refreshHandler.setLoadMoreEnabled(false);
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {

    }

    /**
     * resume时请求网络
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the request use the current patient's details as they
        // are at that moment.
        loadRecommendedDoctors();
    }

    /**
     * 请求推荐的医生列表
     */
    private void loadRecommendedDoctors() {
        LoadingDialog.show(this);
        RecommendDoctorsRequest request = new RecommendDoctorsRequest();

        // homeArea is set only when non-empty; otherwise the request keeps its own default for
        // that field.
        if (!StringUtils.isEmpty(AppSession.mCurrentPatient.getHomeArea())) {
            request.homeArea = AppSession.mCurrentPatient.getHomeArea();
        }
        // Age and sex are sent unconditionally, so AppSession.mCurrentPatient must be non-null
        // whenever this screen resumes.
        request.age = AppSession.mCurrentPatient.getAge();
        request.sex = AppSession.mCurrentPatient.getPatientSex();
        RequestSender.send(request, new RequestSender.ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialog.dismiss();
                // Header and refresh state are reset first, as they do not depend on the new list.
                refreshHandler.restoreHeader();// 恢复listview原来的下拉状态
                refreshHandler.finishRefresh();

                OperationRecords_findDocByMpiIdForHealthResponse result = (OperationRecords_findDocByMpiIdForHealthResponse) response;

                // 每次请求返回完整列表，先清空避免重复
                doctors.clear();
                // addAll takes the response itself, so the response is a collection of
                // DoctorConsult.
                doctors.addAll(result);
                refreshDoctorList();
            }
        }, new RequestSender.ErrorCallback() {
            @Override
            public void onError(int errorCode, String error) {
                LoadingDialog.dismiss();
                // The list keeps whatever it held, and refreshDoctorList still runs, so a failure
                // before any success shows the no-doctor hint and creates the adapter over an
                // empty list.
                loadSucceeded = false;
                refreshDoctorList();
                refreshHandler.restoreHeader();// 恢复listview原来的下拉状态
            }
        });
    }

    @Override
    public void resloveIntent(Intent intent) {

    }

    @Override
    public Object getInstanceParam(Object fragment) {
        TopbarFragment.TopbarParam tp = null;
        // Exact class comparison: only TopbarFragment itself gets parameters, with the
        // recommended-doctors title; other fragments get null.
        if (fragment.getClass() == TopbarFragment.class) {
            tp = new TopbarFragment.TopbarParam();
            tp.setLayoutId(R.layout.fragment_bar_top_1);
            tp.setLeftId(R.drawable.left_white);
            tp.setText("推荐医生");
        }
        return tp;

    }

    @Override
    public void handle(View v, Object param) {
        // A null view is ignored; the left button closes the activity.
        if (null != v)
            switch (v.getId()) {
                case R.id.left:
                    super.finish();
                    break;


                default:
                    break;
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProTitle title) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DoctorConsult doctor) {

    }

    /**
     * The empty hint follows every load. The first call creates the adapter and list setup.
     * Later calls only pass the refreshed list to the existing adapter.
     */
    private void refreshDoctorList() {
        if (CollectionUtils.isValid(doctors))
            refreshHandler.getHintLayout().hideHint();
        else
            refreshHandler.getHintLayout().showHint(R.drawable.nodoctor, getResources()
                    .getString(R.string.apppint_hint_nodoctor), null, null);
        if (adapter != null) {
            adapter.setData(doctors);
            adapter.notifyDataChanged();
        } else {
            // Same adapter and row layout as the followed-doctors list, laid out vertically.
            adapter = new DoctorListAdapter(this, doctors, R.layout
                    .item_select_doctor);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                    .VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
    }
}
