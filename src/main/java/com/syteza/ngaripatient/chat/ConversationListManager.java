/*
 * Builds the patient's conversation list from the chat SDK's stored conversations and keeps an
 * unread total. One process-wide instance registers a connection listener. Refresh requests,
 * scheduleRefresh throttling and disconnects all send message 0 to a main-looper handler, which
 * runs loadConversations and then hands the list to the conversations callback. loadConversations
 * turns each non-empty conversation's last message into a summary row and merges in
 * pendingConversations. It then sorts the rows newest first and reports the unread sum through the
 * unread callback.
 */
package com.syteza.ngaripatient.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.android.sys.component.SysApplication;
import com.android.sys.utils.JsonParse;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.response.Conversation;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.Doctor;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.MessageTxtImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ConversationListManager {
    private volatile static ConversationListManager instance;

    /**
     * Double-checked locking on the volatile field; the application passed on the first call is
     * kept, and later arguments are ignored.
     */
    public static ConversationListManager getInstance(SysApplication application) {
        if (instance == null) {
            synchronized (ConversationListManager.class) {
                if (instance == null) {
                    instance = new ConversationListManager(application);
                }
            }
        }
        return instance;
    }

    private ConversationListManager(SysApplication application) {
        this.application = application;
        // Field initialisers run before this body, so connectionListener and uiHandler already
        // exist when the listener is registered.
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    public SysApplication application;
    /**
     * Non-null only during the 90 ms after an immediate refresh; scheduleRefresh uses it to tell
     * whether a refresh just ran.
     */
    private Runnable refreshTask;

    public List<Conversation> conversations = new ArrayList<>();
    /**
     * Merged into every load by their own msgTime and never cleared by this class, so they stay in
     * the list until removed from outside.
     */
    public List<Conversation> pendingConversations = new ArrayList<>();
    // 未读消息数量
    private int unreadCount;
    private UnreadCountCallback unreadCountCallback;

    public void setUnreadCountCallback(UnreadCountCallback unreadCountCallback) {
        this.unreadCountCallback = unreadCountCallback;
    }

    private ConversationsCallback conversationsCallback;

    public interface ConversationsCallback {
        void onConversationsLoaded(List<Conversation> conversations);
    }

    public interface UnreadCountCallback {
        void onUnreadCountChanged(int count);
    }

    private void createRefreshTask() {
        refreshTask = new Runnable() {
            @Override
            public void run() {
                refresh();
                refreshTask = null;
            }
        };
    }

    public void scheduleRefresh() {
        // Drops queued message-0 loads not yet handled; the posted refreshTask is a Runnable
        // rather than message 0, so it survives.
        uiHandler.removeMessages(0);
        if (refreshTask != null) {
            // delay refresh
            uiHandler.sendEmptyMessage(0);
        } else {
            // refresh now
            refresh();
            // generate new refresh task
            createRefreshTask();
            // Example: calls at 0, 30 and 60 ms load at once at 0, queue message 0 at 30 and 60
            // (each dropping one not yet handled), and the task at 90 ms loads again and clears
            // refreshTask, so a call at 120 ms loads immediately.
            uiHandler.postDelayed(refreshTask, 90L);
        }
    }

    private void onRefreshFinished() {
    }

    protected void loadConversations() {
        conversations.clear();
        unreadCount = 0;
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, Conversation>> sortList = new ArrayList<Pair<Long, Conversation>>();
        // Locks the SDK's map so code holding the same lock can't change it while its values are
        // iterated.
        synchronized (conversationMap) {
            for (EMConversation emConversation : conversationMap.values()) {
                // Conversations with no loaded messages are skipped, since each row is built from
                // the last message.
                if (emConversation.getAllMessages().size() == 0) {
                    continue;
                }

                Conversation conversation = new Conversation();
                EMMessage message = emConversation.getLastMessage();
                // Default summary from the SDK digest; it stays for message types the switch
                // doesn't handle.
                conversation.content = EaseCommonUtils.getMessageDigest(message, application);
                String name = message.getStringAttribute("docName", "");
                // TXT checks run in order: image, doctor card, URI message, then plain text
                // prefixed by the doctor name; the first match breaks out.
                switch (message.getType()) {
                    case TXT:
                        if (MessageTxtImageUtils.isImage((EMTextMessageBody) message.getBody())) {
                            conversation.content = "[图片]";
                            break;
                        }
                        if (MessageTxtImageUtils.isDocorCard(message)) {
                            // The card's JSON parameter is read from the message URI; if it
                            // doesn't parse to a Doctor, the row falls back to a generic
                            // recommendation text.
                            String jsonterm = MessageTxtImageUtils.getJsonParam(MessageTxtImageUtils.getUri(message));
                            Doctor doctor = JsonParse.getInstance().fromJson(jsonterm, Doctor.class);
                            if (doctor != null) {
                                conversation.content = name.concat("向您推荐了[" + doctor.name + "]");
                            } else {
                                conversation.content = name.concat("推荐了医生");
                            }
                            break;
                        }
                        if (MessageTxtImageUtils.isUriMessage(message)) {
                            conversation.content = "当前版本不支持此消息格式，请升级最新版";
                            break;
                        }

                    {
                        conversation.content = name.concat(EaseCommonUtils.getMessageDigest(message, application));
                    }

                    break;
                    case IMAGE:
                        conversation.content = "[图片]";
                        break;
                    case VOICE:
                        conversation.content = name.concat("[语音]");
                        break;
                }
                conversation.msgTime = message.getMsgTime();
                conversation.docname = name;
                conversation.gender = message.getStringAttribute("docGender", "");
                // Only gender "1" picks the male placeholder; an empty or any other value picks
                // the female one.
                if (conversation.gender.equals("1")) {
                    conversation.defaultDrawable = R.drawable.doctor_male;
                } else {
                    conversation.defaultDrawable = R.drawable.doctor_female;
                }
                try {
                    String icon = message.getStringAttribute("docIcon", "");
                    if (StringUtils.isEmpty(icon)) {
                        // When the string attribute is empty the icon may be stored as an int, so
                        // it is read that way and turned into text, e.g. 0 becomes "0" when it is
                        // missing too; any exception leaves avatarUrl unset.
                        icon = String.valueOf(message.getIntAttribute("docIcon", 0));
                    }
                    conversation.avatarUrl = icon;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conversation.emConversation = emConversation;
                conversation.unReadmsgCount = emConversation.getUnreadMsgCount();
                // busType defaults to "1"; only "2" maps to INQUIRE, and every other value maps to
                // CONSULTATION.
                String type = message.getStringAttribute("busType", "1");
                if (type.equals("1")) {
                    conversation.type = Conversation.ConversationType.CONSULTATION;
                } else if (type.equals("2")) {
                    conversation.type = Conversation.ConversationType.INQUIRE;
                } else {
                    conversation.type = Conversation.ConversationType.CONSULTATION;
                }

                sortList.add(new Pair<Long, Conversation>(emConversation.getLastMessage().getMsgTime(), conversation));
            }
            for (Conversation c : pendingConversations) {
                sortList.add(new Pair<Long, Conversation>(c.msgTime, c));
            }
        }
        // A sort failure is printed and the unsorted order is kept rather than aborting the load.
        try {
            sortByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebuilt from sortList so the list and unreadCount, which counts pending rows too, cover
        // the same set of rows.
        conversations.clear();
        for (Pair<Long, Conversation> sortItem : sortList) {
            conversations.add(sortItem.second);
            unreadCount += sortItem.second.unReadmsgCount;
        }
        if (unreadCountCallback != null)
            unreadCountCallback.onUnreadCountChanged(unreadCount);
    }

    /**
     * Sort the list by msgTime
     *
     * @param sortList list to be sorted
     */
    private void sortByTime(List<Pair<Long, Conversation>> sortList) {
        Collections.sort(sortList, new Comparator<Pair<Long, Conversation>>() {
            @Override
            public int compare(Pair<Long, Conversation> con1, Pair<Long, Conversation> con2) {

                // Orders by time descending, so times 100, 300, 200 become 300, 200, 100; equal
                // times return 0 and keep their order because Collections.sort is stable.
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 loads; the 1 sent by onConnected falls to default and does nothing.
            switch (msg.what) {
                case 0:
                    loadConversations();
                    if (conversationsCallback != null) {
                        conversationsCallback.onConversationsLoaded(conversations);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void refresh() {
        uiHandler.sendEmptyMessage(0);
        // Runs right after queuing, before the load has happened, and onRefreshFinished has no
        // body.
        notifyRefreshed();
    }

    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            // Other disconnect codes reload the list on the main thread; 207 and 206 only set
            // loggedOut.
            if (error != 207 && error != 206) {
                uiHandler.sendEmptyMessage(0);
            } else {
                loggedOut = true;
            }
        }

        @Override
        public void onConnected() {
            uiHandler.sendEmptyMessage(1);
        }
    };
    protected boolean loggedOut;

    public void notifyRefreshed() {
        onRefreshFinished();
    }
}
