/*
 * Drives the login screen against the stub server that ServerRule starts for each test. typeIn
 * fills the phone and password fields and clicks login. Each test then polls the looper with
 * ServerRule.waitFor until the answer shows as a finished activity, a toast or a dialog. Tests
 * also check MyPreferencesStorageModule, because a stored "verify" value lets a later launch skip
 * the login screen.
 */
package com.brivelin.laimaemployee.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.ServerRule;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * setupActivity runs create, start and resume, so the fields exist; the click only sends the
     * request, so callers must wait for the reply themselves.
     */
    private LoginActivity typeIn(String phone, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.phoneNumber)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_psw)).setText(password);
        activity.findViewById(R.id.bt_dl).performClick();
        return activity;
    }

    @Test
    public void rightPasswordReachesMainScreenAndStoresLogin() throws Exception {
        final LoginActivity activity = typeIn("13800000001", "laima123");
        // The activity finishes itself after starting MainActivity, so finishing marks a handled
        // success.
        ServerRule.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MyPreferencesStorageModule preferences = MyPreferencesStorageModule.getInstance();
        // The server picks the token, so only its presence is checked, while the account must be
        // exactly the typed phone.
        assertFalse(preferences.getString("verify", "").isEmpty());
        assertEquals("13800000001", preferences.getString("account", ""));
        assertFalse(preferences.getString("shopName", "").isEmpty());
        assertTrue(preferences.getBoolean("publish", false));
        // Replaying the recorded intent shows the stored login is enough for MainActivity to lay
        // out its four tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.tl_main)).getChildCount());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        final LoginActivity activity = typeIn("13800000001", "wrong");
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // On refusal nothing is stored, so the default empty string comes back.
        assertEquals("", MyPreferencesStorageModule.getInstance().getString("verify", ""));
    }

    @Test
    public void unreachableServerShowsTheFailureDialog() throws Exception {
        // With the server stopped, the connection is refused, so the request fails instead of
        // being answered.
        serverRule.server.stop();
        final LoginActivity activity = typeIn("13800000001", "laima123");
        // The type check skips any other dialog, and isShowing waits until the failure dialog is
        // actually on screen.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.request_failed), title.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPhoneShowsItsHint() {
        // No wait is needed: an empty phone is refused before any request, and the toast repeats
        // the field's hint.
        LoginActivity activity = typeIn("", "laima123");
        EditText phone = (EditText) activity.findViewById(R.id.phoneNumber);
        assertEquals(phone.getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedLoginSkipsTheLoginScreen() {
        MyPreferencesStorageModule.getInstance().put("verify", "token");
        // Only create runs here, so the redirect must happen within onCreate itself.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
