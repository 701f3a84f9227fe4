// Stand-in for the EaseUI kit's EaseUser: a chat user's nick, avatar and gender as shown in chat rows.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;
    private Gender gender = Gender.UNKNOWN;
    public boolean isDoctor;
    public long lastUpdateTimeStamp;

    public EaseUser(String username) {
        this.username = username;
    }

    /** The nick, or the user name when there is none. */
    public String getNick() {
        return nick == null || nick.isEmpty() ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
