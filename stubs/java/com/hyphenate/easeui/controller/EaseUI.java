// Stand-in for the EaseUI kit's EaseUI: holds the provider that names chat users for the message rows.
package com.hyphenate.easeui.controller;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private EaseUserProfileProvider userProfileProvider;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);

        /** Learns the sender's profile from a message's attributes. */
        void put(EMMessage message);
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }
}
