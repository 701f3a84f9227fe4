/*
 * Shows the list of doctors the signed-in patient follows. When the session is valid, onCreate
 * wraps the RecyclerView in a pull-to-refresh handler with load-more off and registers with
 * EventBus. Each onResume and each pull-down sends one request keyed by the patient's mpid. The
 * response replaces the shared doctors list, sets the no-doctor hint and goes to
 * refreshDoctorList, which builds the adapter on first use and afterwards only pushes new data
 * into it. The top bar's back button closes the screen through handle.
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
import com.syteza.ngaripatient.http.request.FindRelationDoctorListForHealthRequest;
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

public class MyConcernDoctorActivity extends SysFragmentActivity {
    private RefreshHandler refreshHandler;
    private PtrClassicFrameLayout frameLayout;
    private RecyclerView recyclerView;
    private int pageIndex;
    private BaseRecyclerViewAdapter<DoctorConsult> adapter;
    private boolean loadSucceeded = true;// 标志是否加载成功
    /**
     * One list instance for the screen's lifetime: responses clear and refill it in place, and it
     * is the list given to the adapter, so the adapter shows the last successful response.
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
            // Auto refresh stays off because onResume, which runs right after onCreate, already
            // sends the first request.
            refreshHandler.setAutoRefresh(false);
            recyclerView = refreshHandler.getRecyclerView();
            refreshHandler.setEnableRefresh(true);
            refreshHandler.setRefreshListener(new RefreshHandler.RefreshListener() {
                @Override
                public void onRefresh() {
                    loadConcernedDoctors();
                }
            });
            // Load-more is off because the request carries no page index and each response is the
            // complete list.
            refreshHandler.setLoadMoreEnabled(false);
            // EventBus accepts the registration because this class declares @Subscribe methods;
            // registering a class without any throws.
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
        pageIndex = 0;
        // Reloading on every resume picks up changes made while another screen was on top.
        loadConcernedDoctors();

    }

    /**
     * 请求我的医生的列表
     */
    private void loadConcernedDoctors() {
        // Both callbacks dismiss this dialog, so it closes on success and on error alike.
        LoadingDialog.show(MyConcernDoctorActivity.this);
        FindRelationDoctorListForHealthRequest request = new FindRelationDoctorListForHealthRequest();
        request.mpid = AppSession.mpid;
        RequestSender.send(request, new RequestSender.ResponseCallback() {

            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialog.dismiss();
                // Each response is the whole list, so clearing first keeps a refresh from
                // duplicating entries.
                doctors.clear();
                OperationRecords_findDocByMpiIdForHealthResponse result = (OperationRecords_findDocByMpiIdForHealthResponse) response;

                // addAll takes the response itself, so the response type is a collection of
                // DoctorConsult.
                doctors.addAll(result);
                // The no-doctor image and text show when the list came back empty and are hidden
                // otherwise.
                if (CollectionUtils.isValid(doctors))
                    refreshHandler.getHintLayout().hideHint();
                else
                    refreshHandler.getHintLayout().showHint(R.drawable.nodoctor, getResources()
                            .getString(R.string.apppint_hint_nodoctor), null, null);

                refreshDoctorList();
                refreshHandler.restoreHeader();
                //listview显示最新医生信息
                refreshHandler.finishRefresh();
            }
        }, new RequestSender.ErrorCallback() {

            @Override
            public void onError(int errorCode, String error) {
                LoadingDialog.dismiss();
                // On error the list and adapter are left as they were, so the previous results
                // stay on screen.
                loadSucceeded = false;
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
        // Exact class comparison: only TopbarFragment itself gets the parameters, and any other
        // fragment, subclasses included, gets null.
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
        // A null view is ignored; only the top bar's left button reacts, closing the activity.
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
        // Unregistering here pairs with the registration in onCreate, so EventBus holds no
        // reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProTitle title) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DoctorConsult doctor) {
    }

    private void refreshDoctorList() {
        // The first call builds the adapter over the doctors list with a vertical
        // LinearLayoutManager; later calls only set the data and notify.
        if (adapter != null) {
            adapter.setData(doctors);
            adapter.notifyDataChanged();
        } else {
            // The hint is rechecked here only on first build; the response callback has already
            // set it before this call.
            if (CollectionUtils.isValid(doctors))
                refreshHandler.getHintLayout().hideHint();
            else
                refreshHandler.getHintLayout().showHint(R.drawable.nodoctor, getResources()
                        .getString(R.string.apppint_hint_nodoctor), null, null);
            adapter = new DoctorListAdapter(this, doctors, R.layout
                    .item_select_doctor);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                    .VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
    }
}
