package com.brivelin.laimaemployee.ui.activity;

import android.support.v7.app.AlertDialog;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseAppCompatActivity extends SupportActivity {

    /** Shows a dialog titled with the string resource, holding the message. */
    public void showMessageDialog(int titleRes, String message) {
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
