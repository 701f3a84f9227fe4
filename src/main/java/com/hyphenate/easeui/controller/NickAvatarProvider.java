package com.hyphenate.easeui.controller;

import android.util.SparseArray;

import com.android.sys.utils.StringUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.Gender;

public class NickAvatarProvider implements EaseUI.EaseUserProfileProvider {
    SparseArray<EaseUser> mArray = new SparseArray<>();

    public void attachToEaseUI() {
        EaseUI.getInstance().setUserProfileProvider(this);
    }

    public void detach() {
        mArray.clear();
        EaseUI.getInstance().setUserProfileProvider(null);
    }

    @Override
    public EaseUser getUser(String username) {
        return mArray.get(username.hashCode());
    }


    @Override
    public void put(EMMessage msg) {
        EaseUser u = mArray.get(msg.getFrom().hashCode());
        if (u == null || u.lastUpdateTimeStamp <= msg.getMsgTime()) {
            if (u == null)
                u = new EaseUser(msg.getFrom());
            try {
                String avatarUrl = msg.getStringAttribute("avatar", "");
                u.setAvatar(StringUtils.isEmpty(avatarUrl) ? String.valueOf(msg.getIntAttribute("avatar", 0)) : avatarUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msg.getStringAttribute("busType", "").equals("2")) {
                u.isDoctor = msg.direct() == EMMessage.Direct.RECEIVE;
            } else {
                u.isDoctor = false;
            }
            u.lastUpdateTimeStamp = msg.getMsgTime();
            u.setNick(msg.getStringAttribute("name", ""));
            u.setGender(Gender.valueOf(Integer.valueOf(msg.getStringAttribute("gender", "0"))));
            mArray.put(msg.getFrom().hashCode(), u);
        }
    }
}
