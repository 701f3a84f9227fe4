/*
 * Shows the doctors the patient follows, loaded in pages of ten. pageIndex is a record offset.
 * onCreate loads offset 0. Pull-down and a ConcernChangedEvent reset it to 0 and re-enable
 * load-more. Each load-more advances it by 10 unless the previous request failed.
 * loadAppointDoctors sends the offset with the patient's mpid: a response at offset 0 replaces the
 * list, a later one appends, and a page shorter than ten turns load-more off.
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
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.SignOrRelationDoctorsRequest;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse.DoctorConsult;
import com.syteza.ngaripatient.publicmodule.TopbarFragment;
import com.syteza.ngaripatient.publicmodule.selectdoctor.data.MyConceredDoctorListAdapter;
import com.lidroid.xutils.util.CollectionUtils;

import eh.entity.base.ProTitle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConcernDoctorForAppointActivity extends SysFragmentActivity {
    private RefreshHandler refreshHandler;
    private PtrClassicFrameLayout frameLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerViewAdapter<DoctorConsult> adapter;
    /**
     * Reset to true before each request and set false on error, so a load-more after a failed page
     * retries the same offset instead of skipping it.
     */
    private boolean canLoadMore = true;// 标志是否可以加载更多
    /**
     * An offset in records, not a page number: 0, 10, 20 and so on.
     */
    private int pageIndex = 0;
    private ArrayList<DoctorConsult> doctors = new ArrayList<DoctorConsult>();
    private int requestMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_myconcerndoctor);
        mHintView.getActionBar().setTitle("我关注的医生");
        if (AppSession.getInstance().checkSessionValidate(this)) {
            requestMode = getIntent().getIntExtra("requestMode", 0);
            initView();

            frameLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
            refreshHandler = new RefreshHandler(frameLayout, RefreshHandler.ContentType.RecylerView);
            refreshHandler.setAutoRefresh(false);
            recyclerView = refreshHandler.getRecyclerView();
            refreshHandler.setEnableRefresh(true);
            // Load-more starts on and is switched off by the first page that returns fewer than
            // ten doctors.
            refreshHandler.setLoadMoreEnabled(true);
            refreshHandler.setRefreshListener(new RefreshHandler.RefreshListener() {
                @Override
                public void onRefresh() {
                    pageIndex = 0;
                    // Re-enabled because a short page may have switched load-more off earlier.
                    refreshHandler.setLoadMoreEnabled(true);
                    loadAppointDoctors();
                }
            });
            refreshHandler.setLoadMoreListener(new RefreshHandler.LoadMoreListener() {

                @Override
                public void onLoadMore() {
                    // Example: the request at offset 10 fails, canLoadMore becomes false, and the
                    // next load-more sends offset 10 again; after a success it would send 20.
                    if (canLoadMore) {
                        pageIndex = pageIndex + 10;
                    }
                    loadAppointDoctors();

                }
            });
            // The first load is sent here rather than in onResume, so returning to this screen
            // does not reload; reloads come from pull-down or a ConcernChangedEvent.
            pageIndex = 0;
            loadAppointDoctors();
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求可以预约的医生列表
     */
    private void loadAppointDoctors() {
        canLoadMore = true;
        LoadingDialog.show(MyConcernDoctorForAppointActivity.this);
        SignOrRelationDoctorsRequest request = new SignOrRelationDoctorsRequest();
        request.mpid = AppSession.mpid;
        request.index = pageIndex;
        RequestSender.send(request, new RequestSender.ResponseCallback() {

            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialog.dismiss();
                // Only the first page replaces the list; later pages append to it.
                if (pageIndex == 0)
                    doctors.clear();
                OperationRecords_findDocByMpiIdForHealthResponse result = (OperationRecords_findDocByMpiIdForHealthResponse) response;
                
                doctors.addAll(result);
                // The empty hint appears only when the first page is empty; a short later page
                // keeps the rows already loaded visible.
                if (CollectionUtils.isValid(doctors) || pageIndex != 0)
                    refreshHandler.getHintLayout().hideHint();
                else
                    refreshHandler.getHintLayout().showHint(R.drawable.nodoctor, getResources()
                            .getString(R.string.apppint_hint_nodoctor), null, null);
                // Pages hold ten records, so a shorter page is the last. Example: 25 doctors come
                // back as 10, 10 and 5, and the third response turns load-more off; with exactly
                // 20, the third request returns 0 and does the same.
                if (result.size() < 10) {
                    refreshHandler.setLoadMoreEnabled(false);
                }
                refreshDoctorList();
                refreshHandler.restoreHeader();
                //listview显示最新医生信息
                refreshHandler.finishRefresh();
            }
        }, new RequestSender.ErrorCallback() {

            @Override
            public void onError(int errorCode, String error) {
                LoadingDialog.dismiss();
                // The list is left as it was; only the header is restored, and the next load-more
                // keeps the current offset.
                canLoadMore = false;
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
        // Exact class comparison: only TopbarFragment itself gets parameters; other fragments get
        // null.
        if (fragment.getClass() == TopbarFragment.class) {
            tp = new TopbarFragment.TopbarParam();
            tp.setLayoutId(R.layout.fragment_bar_top_1);
            tp.setLeftId(R.drawable.left_white);
            tp.setText("我关注的医生");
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
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProTitle title) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DoctorConsult doctor) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConcernChangedEvent event) {
        if (event != null) {
            this.pageIndex = 0;
            refreshHandler.setLoadMoreEnabled(true);
            loadAppointDoctors();
        }
    }

    private void refreshDoctorList() {
        // The first call creates the adapter with the followed-doctor row layout and a vertical
        // layout manager; later calls set the data and notify. The empty hint is handled in the
        // response callback, not here.
        if (adapter != null) {
            adapter.setData(doctors);
            adapter.notifyDataChanged();
        } else {
            adapter = new MyConceredDoctorListAdapter(this, doctors, R.layout
                    .item_myconcered_doctor);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                    .VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Carries no data; posting any instance makes a registered instance of this activity reload
     * its list from the start.
     */
    public static class ConcernChangedEvent {

    }
}
