// Stand-in for the EaseUI kit's EaseChatRow: base of a message row. Subclasses inflate and find their
// views once, then bind each message; a click on the row goes to the adapter's listeners, else to onBubbleClick.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;

public abstract class EaseChatRow extends LinearLayout {
    protected final LayoutInflater inflater;
    protected final Context context;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        onInflatView();
        onFindViewById();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(EaseChatRow.this.adapter instanceof EaseMessageAdapter)
                        || !((EaseMessageAdapter) EaseChatRow.this.adapter).onBubbleClick(EaseChatRow.this.message)) {
                    onBubbleClick();
                }
            }
        });
    }

    /** Binds the row to a message. */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    /** The message's state changed (e.g. sent); no state changes in the stand-in client. */
    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
