/*
 * Caches sender profiles built from message attributes and serves them to EaseUI as its profile
 * provider. Messages are fed in through put, which keeps the profile from the newest message per
 * sender. Entries are keyed by the hash code of the user name, and getUser returns null for a
 * sender that has not been seen.
 */
package com.hyphenate.easeui.controller;

import android.util.SparseArray;

import com.android.sys.utils.StringUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.Gender;

public class NickAvatarProvider implements EaseUI.EaseUserProfileProvider {
    SparseArray<EaseUser> mUsers = new SparseArray<>();

    public void attachToEaseUI() {
        EaseUI.getInstance().setUserProfileProvider(this);
    }

    public void detach() {
        // The cache is emptied and then unregistered, so the provider starts empty if it is
        // attached again.
        mUsers.clear();
        EaseUI.getInstance().setUserProfileProvider(null);
    }

    @Override
    public EaseUser getUser(String username) {
        return mUsers.get(username.hashCode());
    }


    @Override
    public void put(EMMessage msg) {
        EaseUser user = mUsers.get(msg.getFrom().hashCode());
        // An entry is updated only by a message at least as new as the one that last filled it. An
        // older message arriving later does not overwrite it.
        if (user == null || user.lastUpdateTimeStamp <= msg.getMsgTime()) {
            if (user == null)
                user = new EaseUser(msg.getFrom());
            try {
                String avatarUrl = msg.getStringAttribute("avatar", "");
                // A non-empty string avatar attribute is used as is; otherwise the integer
                // attribute is stored as text. Any exception is printed and the remaining fields
                // are still filled.
                user.setAvatar(StringUtils.isEmpty(avatarUrl) ? String.valueOf(msg.getIntAttribute("avatar", 0)) : avatarUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msg.getStringAttribute("busType", "").equals("2")) {
                // Marks a doctor only when busType is "2" and the message was received rather than
                // sent.
                user.isDoctor = msg.direct() == EMMessage.Direct.RECEIVE;
            } else {
                user.isDoctor = false;
            }
            user.lastUpdateTimeStamp = msg.getMsgTime();
            user.setNick(msg.getStringAttribute("name", ""));
            user.setGender(Gender.valueOf(Integer.valueOf(msg.getStringAttribute("gender", "0"))));
            mUsers.put(msg.getFrom().hashCode(), user);
        }
    }
}
