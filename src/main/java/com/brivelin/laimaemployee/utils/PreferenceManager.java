/*
 * Singleton that writes the chat user's nick and avatar strings into the saveInfo preferences
 * file. That file is separate from the laimaemployee file used by MyPreferencesStorageModule.
 */
package com.brivelin.laimaemployee.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivelin.laimaemployee.MyApplication;

/** The chat user's own nick and avatar, kept for the chat screens. */
public class PreferenceManager {
    private static PreferenceManager instance;

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    public void setCurrentUserNick(String nick) {
        // apply returns at once and writes to disk in the background; a later read in this process
        // already sees the new value.
        preferences().edit().putString("SHARED_KEY_CURRENTUSER_NICK", nick).apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        preferences().edit().putString("SHARED_KEY_CURRENTUSER_AVATAR", avatar).apply();
    }

    private SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
    }
}
