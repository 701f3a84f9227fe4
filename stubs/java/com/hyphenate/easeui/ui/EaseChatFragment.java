// Stand-in for the EaseUI kit's EaseChatFragment; the app uses only its helper type.
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMMessage;

public class EaseChatFragment extends Fragment {
    public interface EaseChatFragmentHelper {
        /** True when the click is handled. */
        boolean onMessageBubbleClick(EMMessage message);
    }
}
