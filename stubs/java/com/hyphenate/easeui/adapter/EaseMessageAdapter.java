// Stand-in for the EaseUI kit's EaseMessageAdapter: rows for one conversation's loaded messages, or
// for a list set from a history search. Text rows are built in code; a custom provider may supply others.
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseMessageAdapter extends BaseAdapter {
    private final Context context;
    private final ListView listView;
    private final EMConversation conversation;
    private List<EMMessage> messages = new ArrayList<>();
    private boolean showUserNick;
    private Drawable myBubbleBg;
    private Drawable otherBuddleBg;
    private EaseCustomChatRowProvider customChatRowProvider;
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;
    public EaseChatFragment.EaseChatFragmentHelper chatFragmentHelper;

    public EaseMessageAdapter(Context context, String username, int chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
        conversation = EMClient.getInstance().chatManager().getConversation(username, EaseCommonUtils.getConversationType(chatType), true);
    }

    /** Rows show no avatar image in the stand-in. */
    public void setShowAvatar(boolean showAvatar) {
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public void setMyBubbleBg(Drawable myBubbleBg) {
        this.myBubbleBg = myBubbleBg;
    }

    public void setOtherBuddleBg(Drawable otherBuddleBg) {
        this.otherBuddleBg = otherBuddleBg;
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider customChatRowProvider) {
        this.customChatRowProvider = customChatRowProvider;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMessageList(List<EMMessage> list) {
        messages = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** Shows the conversation's loaded messages. */
    public void refresh() {
        messages = conversation.getAllMessages();
        notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        listView.setSelection(messages.size() - 1);
    }

    public void refreshSeekTo(int position) {
        refresh();
        listView.setSelection(position);
    }

    /** True when the fragment helper or the item listener handles the click. */
    public boolean onBubbleClick(EMMessage message) {
        return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message)
                || itemClickListener != null && itemClickListener.onBubbleClick(message);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This stub has a single built-in row type plus any custom ones, where EaseUI keeps a
        // separate built-in type for each kind and direction of message.
        return 1 + (customChatRowProvider == null ? 0 : customChatRowProvider.getCustomChatRowTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        return customChatRowProvider == null ? 0 : customChatRowProvider.getCustomChatRowType(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        EaseUI.EaseUserProfileProvider profiles = EaseUI.getInstance().getUserProfileProvider();
        if (profiles != null) {
            profiles.put(message);
        }
        EaseChatRow row = (EaseChatRow) convertView;
        if (row == null) {
            // Every row that is not custom is a TextRow showing the message digest, whatever the
            // message type, unlike EaseUI, which builds image, voice and other rows by type.
            row = getItemViewType(position) > 0 ? customChatRowProvider.getCustomChatRow(message, position, this)
                    : new TextRow(context, message, position, this);
        }
        row.setUpView(message, position);
        return row;
    }

    /** Sender's nick over the message digest in a bubble, at the start or (own messages) the end. */
    private static class TextRow extends EaseChatRow {
        private TextView nickView;
        private TextView textView;

        TextRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflatView() {
            setOrientation(VERTICAL);
            nickView = new TextView(context);
            textView = new TextView(context);
            addView(nickView);
            addView(textView);
        }

        @Override
        protected void onFindViewById() {
        }

        @Override
        protected void onUpdateView() {
        }

        @Override
        protected void onSetUpView() {
            EaseMessageAdapter owner = (EaseMessageAdapter) adapter;
            boolean mine = message.direct() == EMMessage.Direct.SEND;
            setGravity(mine ? Gravity.END : Gravity.START);
            EaseUI.EaseUserProfileProvider profiles = EaseUI.getInstance().getUserProfileProvider();
            EaseUser user = profiles == null ? null : profiles.getUser(message.getFrom());
            nickView.setText(user == null ? message.getFrom() : user.getNick());
            nickView.setVisibility(owner.showUserNick && !mine ? VISIBLE : GONE);
            textView.setText(EaseCommonUtils.getMessageDigest(message, context));
            Drawable bubble = mine ? owner.myBubbleBg : owner.otherBuddleBg;
            textView.setBackground(bubble == null || bubble.getConstantState() == null ? bubble : bubble.getConstantState().newDrawable());
        }

        @Override
        protected void onBubbleClick() {
        }
    }
}
