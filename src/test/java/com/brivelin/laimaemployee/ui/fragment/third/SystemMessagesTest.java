/*
 * Tests the system-message list reached from the customers tab, each against a fresh server and
 * event bus from ServerRule. open logs in, taps 客户 then 系统消息, builds XtMessageActivity from the
 * intent that tap started, and waits for the first page; openAndLoadMore then scrolls to its end
 * so the second page arrives. The tests check that a pull brings the list back to the first page,
 * that the end of the last page is announced only once, and that a failed pull and a failed page
 * are recovered once the server is back.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.Screens;
import com.brivelin.laimaemployee.ServerRule;
import com.brivelin.laimaemployee.ui.activity.MainActivity;
import com.brivelin.laimaemployee.ui.activity.XtMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Customers tab → 系统消息: the paged list of system messages. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Set by open, so each test can reach the swipe layout and string resources of the same
     * screen.
     */
    private XtMessageActivity messages;

    /** Opens the screen from the customers tab; its first page shows 10 of the 13 messages. */
    private RecyclerView open() throws Exception {
        MainActivity main = Screens.login();
        Screens.tap(main.getWindow().getDecorView(), "客户");
        Screens.tap(main.getWindow().getDecorView(), "系统消息");
        // Robolectric records a started activity instead of launching it; building it from this
        // intent keeps whatever extras the app passed.
        Intent intent = shadowOf(main).getNextStartedActivity();
        messages = Robolectric.buildActivity(XtMessageActivity.class, intent).setup().get();
        final RecyclerView rv = (RecyclerView) messages.findViewById(R.id.message_wzts_recyclerView);
        // Pages are answered on worker threads, so the main looper is run until the adapter holds
        // the rows.
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("您的店铺今日有3笔新订单待处理。", ((TextView) rv.getChildAt(0).findViewById(R.id.textView4)).getText().toString());
        return rv;
    }

    /** Opens the screen from the customers tab and pages to the end of the 13 messages. */
    private RecyclerView openAndLoadMore() throws Exception {
        final RecyclerView rv = open();
        // Position 9 is the last of the first 10 rows; reaching it asks for the next page, which
        // adds the remaining 3.
        rv.scrollToPosition(9);
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 13);
        return rv;
    }

    @Test
    public void messagesLoadMoreAndRefreshToTheFirstPage() throws Exception {
        final RecyclerView rv = openAndLoadMore();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) messages.findViewById(R.id.myswipeLayout);
        // At the top, so that the reloaded first page does not reach its end and load more at once.
        rv.scrollToPosition(0);
        ServerRule.waitFor(() -> true);
        swipe.setRefreshing(true);
        // The listener is called as a pull would call it; setRefreshing(true) alone only shows the
        // spinner.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // A refresh replaces the rows with the first page again, so 13 drops to 10.
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void theLastPageEndsLoadMore() throws Exception {
        final RecyclerView rv = openAndLoadMore();
        rv.scrollToPosition(12);
        // The expected toast is read from the resource, so the check does not depend on its
        // wording.
        String end = messages.getString(R.string.sjjzw);
        ServerRule.waitFor(() -> end.equals(ShadowToast.getTextOfLatestToast()));
        // Toasts shown so far; reaching the end a second time must add none.
        int toasts = ShadowToast.shownToastCount();

        rv.scrollToPosition(0);
        ServerRule.waitFor(() -> true);
        rv.scrollToPosition(12);
        // Gives any page request sent by the second scroll time to come back from its worker
        // thread before the looper runs, so an extra toast or row would be seen.
        Thread.sleep(500);
        ServerRule.waitFor(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(13, rv.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRefreshStopsAndAFailedPageIsAskedForAgain() throws Exception {
        final RecyclerView rv = open();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) messages.findViewById(R.id.myswipeLayout);
        // 13 is the row count once the second page, asked for again, has arrived.
        Screens.failedPullAndPageAreAskedAgain(serverRule, swipe, rv, 13);
    }
}
