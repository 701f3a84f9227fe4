// Stand-in for the EaseUI kit's EaseChatMessageList: the message list view and its click listener type.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;

public class EaseChatMessageList extends ListView {
    public interface MessageListItemClickListener {
        /** True when the click is handled. */
        boolean onBubbleClick(EMMessage message);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
