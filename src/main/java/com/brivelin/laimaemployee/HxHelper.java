/*
 * Holds one shared instance that remembers the chat user name and a contact map keyed by user
 * name, and passes logout on to the chat SDK client. Contacts must be saved before getContact can
 * find them, and a name never saved gives null.
 */
package com.brivelin.laimaemployee;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/** The app's side of the chat SDK: the current chat user and the contacts shown in chats. */
public class HxHelper {
    private static HxHelper instance;
    private final Map<String, EaseUser> contacts = new HashMap<>();
    private String currentUserName;

    public static synchronized HxHelper getInstance() {
        if (instance == null) {
            instance = new HxHelper();
        }
        return instance;
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public void saveContact(EaseUser user) {
        // Saving again under the same user name replaces the earlier contact.
        contacts.put(user.getUsername(), user);
    }

    public EaseUser getContact(String username) {
        return contacts.get(username);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
