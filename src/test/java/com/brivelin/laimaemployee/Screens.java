package com.brivelin.laimaemployee;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivelin.laimaemployee.ui.activity.LoginActivity;
import com.brivelin.laimaemployee.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: log in, tap texts, find the screen on top. */
public class Screens {

    /** Logs in through the login screen against the running stubs/server and opens the main screen. */
    public static MainActivity login() throws Exception {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_psw)).setText("laima123");
        login.findViewById(R.id.bt_dl).performClick();
        ServerRule.waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The fragment on top of the activity's own fragments (the screen the user sees). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden() && fragments.get(i).getView() != null) {
                return (T) fragments.get(i);
            }
        }
        return null;
    }

    /** Starts over the screen on top a fresh one built as the system does (class and arguments only) and returns it once shown. */
    public static Fragment recreateTop(FragmentActivity activity) throws Exception {
        Fragment shown = top(activity);
        final Fragment fresh = Fragment.instantiate(activity, shown.getClass().getName(), shown.getArguments());
        ((SupportActivity) activity).start((SupportFragment) fresh);
        ServerRule.waitFor(() -> top(activity) == fresh);
        return fresh;
    }

    /** The first shown view under root whose text is exactly the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text (or its nearest clickable parent) and lets the main looper run. */
    public static void tap(View root, String text) throws Exception {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ServerRule.waitFor(() -> true);
    }

    /**
     * With the network gone, a pull on the list and its next page both fail (a failure dialog each)
     * and the spinner stops; with the network back, scrolling down again row by row asks for that
     * page again, until the list holds the given rows.
     */
    public static void failedPullAndPageAreAskedAgain(ServerRule serverRule, SwipeRefreshLayout swipe,
                                                      RecyclerView list, int rows) throws Exception {
        ServerRule.waitForAnswers();
        final int dialogs = ShadowDialog.getShownDialogs().size();
        serverRule.server.stop();
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        ServerRule.waitFor(() -> ShadowDialog.getShownDialogs().size() == dialogs + 1);
        assertFalse(swipe.isRefreshing());
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        ServerRule.waitFor(() -> ShadowDialog.getShownDialogs().size() == dialogs + 2);
        serverRule.start();
        for (int i = 0; i <= last; i++) {
            list.scrollToPosition(i);
            ServerRule.waitFor(() -> true);
        }
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }
}
