/*
 * Loads a chat conversation into a list view, either as the newest page of the conversation or as
 * a history window that starts at the timestamp of a given detail. After init builds the adapter
 * and picks the mode, the isSeekToHistory flag decides which path is used. In normal mode,
 * pull-to-refresh loads older pages through the conversation's own buffer. In seek mode,
 * pull-to-refresh adds older pages and load-more adds newer pages, both into mAllList, which is
 * handed to the adapter. Refresh calls are skipped while seeking, so in that mode the adapter only
 * sees lists passed to setMessageList.
 */
package com.hyphenate.easeui.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.ListView;
import android.widget.Toast;

import com.android.sys.component.hintview.RefreshHandler;
import com.android.sys.utils.Logger;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.model.Detail;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.lidroid.xutils.util.CollectionUtils;

import java.util.List;

public class LoadMessageManager {
    protected static final String TAG = "EaseChatMessageList";
    /**
     * Page size for every database query here; a page shorter than this is read as having reached
     * the end in that direction.
     */
    public static final int pagesize = 20;
    protected EMConversation conversation;
    protected Context context;
    protected ListView listView;
    protected EaseMessageAdapter messageAdapter;
    protected String toChatUsername;
    protected int chatType;

    /**
     * These display options are copied into the adapter only inside init, so changing them
     * afterwards affects only a later init call.
     */
    protected boolean showUserNick = true;
    protected boolean showAvatar = true;
    /**
     * True while the list shows the timestamp window in mAllList rather than the conversation's
     * own messages.
     */
    public boolean isSeekToHistory;
    protected Drawable myBubbleBg;
    protected Drawable otherBuddleBg;
    public RefreshHandler mRefreshHandler;
    /**
     * Shared by both modes; pull-to-refresh shows a no-more-messages toast once this turns false.
     */
    public boolean haveMoreData = true;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructed
     * this manager, normally the UI thread.
     */
    Handler mHandler = new Handler();


    public List<EMMessage> loadByTimestamp(long startTime, EMConversation.EMSearchDirection direction) {
        return conversation.searchMsgFromDB(startTime, pagesize, direction);
    }


    /**
     * Must run before any other method that touches the adapter, since messageAdapter stays null
     * until this is called.
     */
    public void init(@NonNull RefreshHandler mRefreshHandler, String toChatUsername, int chatType,
                     EaseCustomChatRowProvider customChatRowProvider, Detail mCurDetail) {
        this.mRefreshHandler = mRefreshHandler;
        listView = mRefreshHandler.getListView();
        this.chatType = chatType;
        this.toChatUsername = toChatUsername;
        this.mCurDetail = mCurDetail;
        context = listView.getContext();
        // The final true argument creates the conversation if it does not exist yet, so
        // conversation is non-null from here on.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        messageAdapter = new EaseMessageAdapter(context, toChatUsername, chatType, listView);
        messageAdapter.setShowAvatar(showAvatar);
        messageAdapter.setShowUserNick(showUserNick);
        messageAdapter.setMyBubbleBg(myBubbleBg);
        messageAdapter.setOtherBuddleBg(otherBuddleBg);
        messageAdapter.setCustomChatRowProvider(customChatRowProvider);
        listView.setAdapter(messageAdapter);


        // Runs last because both loading paths need the adapter and the refresh handler set above.
        onConversationInit();
    }

    /**
     * Requires init to have run first, since it writes straight into the adapter.
     */
    public void setHelper(EaseChatFragment.EaseChatFragmentHelper helper) {
        messageAdapter.chatFragmentHelper = helper;
    }


    List<EMMessage> mAllList;
    /**
     * When non-null at init time, the list opens at this detail's timestamp instead of at the
     * newest messages.
     */
    Detail mCurDetail;

    /**
     * init conversation
     */
    public void onConversationInit() {
        if (mCurDetail != null) {
            Logger.error(mCurDetail.getId() + "  " + mCurDetail.getDesc());
            loadByTimestamp(mCurDetail.timestamp);
        } else {
            loadNormal();
        }
    }

    /**
     * Goes into seek mode only when a full page exists from the timestamp onward. For example, 20
     * results keep the window and enable load-more, while 7 results or an empty list fall back to
     * normal loading with load-more off.
     */
    private void loadByTimestamp(final long timestamp) {
        try {
            // Starts one millisecond before the detail's time, so that a message stamped exactly
            // at that time is inside the search range.
            mAllList = loadByTimestamp(timestamp - 1, EMConversation.EMSearchDirection.DOWN);
            if (CollectionUtils.isValid(mAllList)) {
                if (mAllList.size() >= pagesize) {
                    isSeekToHistory = true;
                    mRefreshHandler.setLoadMoreEnabled(true);
                    messageAdapter.setMessageList(mAllList);
                } else {
                    loadNormal();
                    isSeekToHistory = false;
                    mRefreshHandler.setLoadMoreEnabled(false);
                }
            } else {
                loadNormal();
                isSeekToHistory = false;
                mRefreshHandler.setLoadMoreEnabled(false);
            }
        } catch (Exception e) {
            // Any exception falls back to the newest messages, leaving isSeekToHistory and
            // load-more as loadNormal sets them.
            loadNormal();
        }
    }


    /**
     * Makes sure at least one page is in memory before showing it. For example, with 5 messages in
     * memory and 100 stored, it loads 15 older ones before the first message. With none in memory,
     * msgId stays null, so the load starts from the newest.
     */
    public void loadNormal() {
        Logger.error("正常加载聊天记录");
        conversation.markAllMessagesAsRead();
        final List<EMMessage> allMessages = conversation.getAllMessages();
        int msgCount = allMessages != null ? allMessages.size() : 0;
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            if (allMessages != null && allMessages.size() > 0) {
                msgId = allMessages.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
        }
        // Cleared before refreshSelectLast, which would otherwise be skipped while seek mode is
        // still on.
        isSeekToHistory = false;
        mRefreshHandler.setLoadMoreEnabled(false);
        refreshSelectLast();
    }


    /**
     * refresh messagelist
     */
    public void refresh() {
        if (messageAdapter != null && !isSeekToHistory) {
            messageAdapter.refresh();
        }
    }


    /**
     * Leaving seek mode reloads the normal view, because the adapter is still holding the
     * timestamp window.
     */
    public void setSeekToHistoryfalse() {
        if (isSeekToHistory) {
            loadNormal();
        }
        isSeekToHistory = false;
    }

    /**
     * refresh and select the last
     */
    public void refreshSelectLast() {
        if (messageAdapter != null && !isSeekToHistory) {
            messageAdapter.refreshSelectLast();
        }

    }

    /**
     * refresh and seek to the given position
     */
    public void refreshSeekTo(int position) {
        if (messageAdapter != null && !isSeekToHistory) {
            messageAdapter.refreshSeekTo(position);
        }
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * get the message at the given position
     */
    public EMMessage getItem(int position) {
        return messageAdapter.getItem(position);
    }


    /**
     * set whether show user's nick
     */
    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }


    /**
     * whether show user's nick
     */
    public boolean isShowUserNick() {
        return showUserNick;
    }

    /**
     * set EaseMessageList item click listener
     */
    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    /**
     * set customized chat row provider
     */
    public void setCustomChatRowProvider(EaseCustomChatRowProvider customChatRowProvider) {
        if (messageAdapter != null) {
            messageAdapter.setCustomChatRowProvider(customChatRowProvider);
        }
    }


    /**
     * Normal-mode paging: fetches one page older than the current top item. A full page keeps
     * haveMoreData true, and a short or empty page sets it false. Any exception returns early and
     * leaves haveMoreData unchanged.
     */
    private void loadHistoryBefore() {
        Logger.error("正常加载聊天记录");
        List<EMMessage> messages;
        try {
            messages = conversation.loadMoreMsgFromDB(getItem(0).getMsgId(), pagesize);
        } catch (Exception e1) {
            return;
        }
        if (messages.size() > 0) {
            // The adapter refreshes and seeks to the last newly loaded message, so the former top
            // message sits just below the view instead of the list jumping to the top.
            refreshSeekTo(messages.size() - 1);
            if (messages.size() != pagesize) {
                haveMoreData = false;
            } else {
                haveMoreData = true;
            }
        } else {
            haveMoreData = false;
        }
    }

    private void setCanLoadMore(boolean isLoadMore) {
        isSeekToHistory = isLoadMore;
        mRefreshHandler.setLoadMoreEnabled(isLoadMore);
    }

    /**
     * Wires pull-to-refresh to loading older messages and load-more to loading newer ones, each
     * run 600 ms later on mHandler. Load-more starts disabled and is turned on only by the seek
     * path in loadByTimestamp.
     */
    public void setRefresh() {
        mRefreshHandler.setLoadMoreEnabled(false);
        mRefreshHandler.setEnableRefresh(true);
        mRefreshHandler.setRefreshListener(new RefreshHandler.RefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh indicator is closed first, so it is dismissed even when the
                        // load below returns early or finds nothing.
                        mRefreshHandler.finishRefresh();
                        // Older messages are fetched only when the list is scrolled to the very
                        // top and more data is expected; otherwise a toast is shown instead.
                        if (listView.getFirstVisiblePosition() == 0 && haveMoreData) {
                            if (isSeekToHistory) {
                                EMMessage firstMsg = mAllList.get(0);
                                List<EMMessage> messages;
                                try {
                                    // Searches upward from one millisecond before the oldest shown
                                    // message, so that message itself is not fetched again.
                                    messages = loadByTimestamp(firstMsg.getMsgTime() - 1, EMConversation.EMSearchDirection.UP);
                                } catch (Exception e1) {
                                    return;
                                }
                                if (CollectionUtils.isValid(messages)) {
                                    // Prepended at index 0 to keep mAllList in time order. A page
                                    // shorter than 20 marks the older end as reached.
                                    mAllList.addAll(0, messages);
                                    if (messages.size() < pagesize) {
                                        haveMoreData = false;
                                    }
                                    messageAdapter.setMessageList(mAllList);
                                    messageAdapter.notifyDataSetChanged();
                                }
                            } else {
                                loadHistoryBefore();
                            }

                        } else {
                            Toast.makeText(listView.getContext(), listView.getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 600);
            }
        });
        mRefreshHandler.setLoadMoreListener(new RefreshHandler.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The newest shown message is the anchor for paging forward. mAllList is
                        // only filled in seek mode, which is the only mode that turns load-more
                        // on.
                        EMMessage timeMsg = mAllList.get(mAllList.size() - 1);
                        List<EMMessage> messages;
                        try {
                            messages = loadByTimestamp(timeMsg.getMsgTime(), EMConversation.EMSearchDirection.DOWN);
                        } catch (Exception e) {
                            return;
                        } finally {
                            // Runs on both the normal path and the early return, so the load-more
                            // footer is always restored.
                            mRefreshHandler.restoreHeader();
                        }
                        if (CollectionUtils.isValid(messages)) {
                            mAllList.addAll(messages);
                            messageAdapter.setMessageList(mAllList);
                            // A short or empty page means the newest messages are reached, so seek
                            // mode ends and later refresh calls reach the adapter again.
                            if (messages.size() < pagesize) {
                                isSeekToHistory = false;
                                mRefreshHandler.setLoadMoreEnabled(false);
                            }
                        } else {
                            isSeekToHistory = false;
                            mRefreshHandler.setLoadMoreEnabled(false);
                        }
                    }
                }, 600);
            }
        });
    }

}
