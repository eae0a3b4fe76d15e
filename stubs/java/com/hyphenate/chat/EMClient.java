// Plain stand-in for the Hyphenate chat SDK's EMClient (a chat service that is not rebuilt): login
// and logout succeed at once, loading groups and conversations has nothing to load, and updating
// the nickname succeeds.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();
    private final GroupManager mGroupManager = new GroupManager();
    private final ChatManager mChatManager = new ChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, EMCallBack callback) {
        callback.onSuccess();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        callback.onSuccess();
    }

    public GroupManager groupManager() {
        return mGroupManager;
    }

    public ChatManager chatManager() {
        return mChatManager;
    }

    public boolean updateCurrentUserNick(String nick) {
        return true;
    }

    public static class GroupManager {
        public void loadAllGroups() {
        }
    }

    public static class ChatManager {
        public void loadAllConversations() {
        }
    }
}
