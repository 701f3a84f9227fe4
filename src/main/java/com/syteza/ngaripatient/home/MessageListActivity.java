/*
 * Shows the logged-in patient's message sessions as a paged list with pull-to-refresh and
 * load-more. Both gestures, the initial load and a posted MessageRefresh event go through
 * loadSessions, which requests the page in pageIndex and hands the result to refreshAdapter. The
 * fields pageIndex, sessions and adapter are shared across these paths. A null adapter means "full
 * reload": the next response clears the list and a new adapter is built over it. On each resume
 * the unread message counter is reset and the home screen is told to clear its badge.
 */
package com.syteza.ngaripatient.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.adapter.BaseRecyclerViewAdapter;
import com.android.sys.component.hintview.RefreshHandler;
import com.android.sys.utils.DateUtil;
import com.android.sys.utils.PreferenceUtils;
import com.syteza.ngaripatient.AppConstants;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.QuerySessionListRequest;
import com.syteza.ngaripatient.http.response.QuerySessionListResponse;
import com.syteza.ngaripatient.xg.MessageReceiver;
import com.lidroid.xutils.util.CollectionUtils;

import eh.entity.msg.SessionAndMember;
import eh.entity.msg.SessionMessage;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends SysFragmentActivity {
    RecyclerView recyclerView;
    BaseRecyclerViewAdapter<SessionAndMember> adapter;
    /**
     * The adapter is built over this same list object, so items added later show up after
     * adapter.refresh() without building a new adapter.
     */
    ArrayList<SessionAndMember> sessions = new ArrayList<>();
    long lastBackPressTime;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Pages are counted from 1; the server receives this value as the request index.
     */
    private int pageIndex = 1;
    RefreshHandler refreshHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_messagelist);
        mHintView.getActionBar().setTitle("消息");
        mHintView.getActionBar().hideBackButton();
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        refreshHandler = new RefreshHandler(refreshLayout, RefreshHandler.ContentType.RecylerView);
        refreshHandler.setAutoRefresh(false);
        refreshHandler.setLoadMoreEnabled(true);
        refreshHandler.setEnableRefresh(true);
        refreshHandler.setRefreshListener(new RefreshHandler.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 and nulling the adapter is what makes the next response
                // clear the old sessions instead of appending to them.
                pageIndex = 1;
                refreshHandler.setLoadMoreEnabled(true);
                adapter = null;
                loadSessions();
            }
        });
        refreshHandler.setLoadMoreListener(new RefreshHandler.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; if the request fails, the error
                // callback steps it back.
                pageIndex++;
                loadSessions();
            }
        });
        recyclerView = refreshHandler.getRecyclerView();
        // The first load runs with adapter still null, so it takes the clear-and-build path in
        // onResponse and refreshAdapter.
        loadSessions();
        // Registration here is matched by the unregister in onDestroy, so MessageRefresh events
        // reach only a live activity.
        EventBus.getDefault().register(this);
    }

    private void loadSessions() {
        QuerySessionListRequest request = new QuerySessionListRequest();
        // Requires a logged-in user; the patient id is the numeric user id turned into a string.
        request.patientId = String.valueOf(AppSession.getInstance().getLoginUserInfo().getBody().getId());
        request.index = pageIndex;
        RequestSender.send(request, new RequestSender.ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                try {
                    refreshHandler.restoreHeader();
                    refreshHandler.finishRefresh();
                    mHintView.hideLoading();
                    QuerySessionListResponse responseImpl = (QuerySessionListResponse) response;
                    // Only a full reload clears the list; a load-more response for page 2 or later
                    // is appended after the existing sessions.
                    if (pageIndex == 1 && adapter == null) {
                        sessions.clear();
                    }
                    sessions.addAll(responseImpl);
                    // A page with fewer than 10 sessions is taken as the last one: if page 3
                    // returns 7 items, load-more is turned off until the next refresh turns it
                    // back on.
                    if (responseImpl.size() < 10) {
                        refreshHandler.setLoadMoreEnabled(false);
                    }
                    refreshAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestSender.ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                // The error path resets the refresh UI and steps a load-more's page back, so
                // the next load-more asks for the same page again. The sessions stay as they were.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshHandler.restoreHeader();
                refreshHandler.finishRefresh();
                mHintView.hideLoading();
            }
        });
    }

    public static class MessageRefresh implements Serializable {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefresh refresh) {
        // Follows the same steps as a pull-to-refresh, so a posted MessageRefresh reloads the list
        // from page 1.
        pageIndex = 1;
        refreshHandler.setLoadMoreEnabled(true);
        adapter = null;
        loadSessions();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counter is cleared in memory and in preferences, so a restart does not bring back
        // the old unread count.
        MessageReceiver.unreadCount = 0;
        PreferenceUtils.put(MessageReceiver.class.getName(), AppConstants.KEY_MESSAGE_COUNT, MessageReceiver.unreadCount);
        // Lets the home screen drop its unread-message icon while this list is on screen.
        EventBus.getDefault().post(new HomeActivity.ClearMessageIcon());
    }

    @Override
    public void onBackPressed() {
        // The first press only records the time; a second press within 2000 ms exits the app, and
        // a later one starts the window again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
        } else {
            PatientApplication.exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void refreshAdapter() {
        // With an adapter already bound, only a redraw is needed, since it reads the shared
        // sessions list.
        if (adapter != null) {
            adapter.refresh();
            if (!CollectionUtils.isValid(sessions)) {
                refreshHandler.getHintLayout().showEmptyHint(R.drawable.nomessage, "暂无消息", null);
            } else {
                refreshHandler.getHintLayout().hideHint();
            }
        } else {
            // The empty hint is chosen before the new adapter is built, so a reload that returns
            // no sessions shows the "no messages" image and text.
            if (!CollectionUtils.isValid(sessions)) {
                refreshHandler.getHintLayout().showEmptyHint(R.drawable.nomessage, "暂无消息", null);
            } else {
                refreshHandler.getHintLayout().hideHint();
            }
            adapter = new BaseRecyclerViewAdapter<SessionAndMember>(sessions, R.layout.item_main_message) {
                @Override
                public ArrayList<Integer> bindData(VH holder, int position, SessionAndMember sessionAndMember) {
                    SessionMessage item = sessionAndMember.sessionMessage;
                    TextView tv_date = (TextView) holder.getView(R.id.tv_date);
                    TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                    TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                    // Each row shows the title and content of the session's first article; the
                    // click handler below opens that same article's URL.
                    tv_title.setText(item.getArticles().get(0).getTitle());
                    tv_content.setText(item.getArticles().get(0).getContent());
                    // The post time is formatted by DateUtil with a null pattern argument.
                    tv_date.setText(DateUtil.format(sessionAndMember.postTime, null));
                    return null;
                }
            };
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<SessionAndMember>() {
                @Override
                public void onItemClick(View v, int position, SessionAndMember data) {
                    // A tap opens the first article's URL in H5WebActivity.
                    H5WebActivity.start(MessageListActivity.this, data.sessionMessage.getArticles().get(0).getUrl());
                }
            });
            adapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener<SessionAndMember>() {
                @Override
                public void onItemLongClick(View v, int pos, SessionAndMember data) {
                
                }
            });
            // Binding a new adapter replaces whatever adapter the RecyclerView held before.
            recyclerView.setAdapter(adapter);
        }
    }
}
