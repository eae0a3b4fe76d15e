/*
 * Lazily created singleton whose getters and setters all use the private SharedPreferences file
 * laimaemployee of the application context. Writes use apply, so they return at once and reach
 * disk later.
 */
package com.brivelin.laimaemployee.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivelin.laimaemployee.MyApplication;

/** The app's own settings: login data and switches, kept in SharedPreferences. */
public class MyPreferencesStorageModule {
    private static MyPreferencesStorageModule instance;

    /**
     * synchronized so two threads calling at the same moment cannot create two instances.
     */
    public static synchronized MyPreferencesStorageModule getInstance() {
        if (instance == null) {
            instance = new MyPreferencesStorageModule();
        }
        return instance;
    }

    public String getString(String key, String def) {
        return preferences().getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    private SharedPreferences preferences() {
        // Looked up on every call, so MyApplication must already exist.
        return MyApplication.getInstance().getSharedPreferences("laimaemployee", Context.MODE_PRIVATE);
    }
}
