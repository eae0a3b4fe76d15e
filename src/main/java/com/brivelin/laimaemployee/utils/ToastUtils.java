/*
 * Shows a short toast from a string or a string resource. It uses the application context, so a
 * call does not need or hold on to any Activity.
 */
package com.brivelin.laimaemployee.utils;

import android.widget.Toast;

import com.brivelin.laimaemployee.MyApplication;

public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
