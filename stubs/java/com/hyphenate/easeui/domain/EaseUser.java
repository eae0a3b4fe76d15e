// Plain stand-in for EaseUI's EaseUser (the UI kit of a chat service that is not rebuilt): a chat
// contact's username, nickname and avatar URL.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String mUsername;
    private String mNick;
    private String mAvatar;

    public EaseUser(String username) {
        mUsername = username;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getNick() {
        return mNick;
    }

    public void setNick(String nick) {
        mNick = nick;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }
}
