/*
 * Checks the customers tab's friend list and the screens opened from it: alphabetical order with
 * an index bar and type badges, a friend's detail, setting a remark, paged consumption records,
 * opening a chat, screens recreated by the system, and paging after a failed pull. row finds a row
 * by its shown text by scrolling the list and climbing to the row view, and openFriend taps that
 * row and returns the detail screen on top. The list and its data are looked up again from main on
 * each call rather than stored.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.Screens;
import com.brivelin.laimaemployee.ServerRule;
import com.brivelin.laimaemployee.model.FriendList;
import com.brivelin.laimaemployee.ui.activity.ChatActivity;
import com.brivelin.laimaemployee.ui.activity.MainActivity;
import com.brivelin.laimaemployee.ui.adapter.CityAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Customers tab → 好友: the A–Z list, a friend's detail, remark, consumption records and chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private MainActivity main;

    /**
     * Waits until both the list and its adapter data exist, since the data arrives after the tab
     * opens.
     */
    private RecyclerView openFriends() throws Exception {
        main = Screens.login();
        Screens.tap(main.getWindow().getDecorView(), "客户");
        Screens.tap(main.getWindow().getDecorView(), "好友");
        ServerRule.waitFor(() -> list() != null && rows() != null);
        return list();
    }

    private RecyclerView list() {
        return (RecyclerView) main.findViewById(R.id.rv);
    }

    /**
     * Reads CityAdapter's mDatas directly, in the order the rows are shown.
     */
    private List<FriendList.DataBean> rows() {
        return ((CityAdapter) list().getAdapter()).mDatas;
    }

    /** Scrolls the list to the row showing this text. */
    private View row(String shown) throws Exception {
        for (int i = 0; i < rows().size(); i++) {
            // Scrolls to the last row whose target equals the text, so the text is on screen for
            // the search below.
            if (rows().get(i).getTarget().equals(shown)) list().scrollToPosition(i);
        }
        ServerRule.waitFor(() -> true);
        View row = Screens.findText(list(), shown);
        while (row.getParent() != list()) row = (View) row.getParent();
        return row;
    }

    private View openFriend(String shown) throws Exception {
        row(shown).performClick();
        ServerRule.waitFor(() -> true);
        return Screens.top(main).getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns only once the detail is back on top with the new remark as its title, so callers can
     * act on it straight away.
     */
    private void remark(String remark) throws Exception {
        Screens.tap(Screens.top(main).getView(), "设置备注");
        View bz = Screens.top(main).getView();
        ((EditText) bz.findViewById(R.id.edit_bz)).setText(remark);
        bz.findViewById(R.id.text_right).performClick();
        ServerRule.waitFor(() -> Screens.top(main) instanceof FriendsInfoFragment
                && remark.equals(text(Screens.top(main).getView(), R.id.text_message_title)));
    }


    /**
     * Compares constant states, since each getDrawable call can return a new Drawable while
     * drawables from the same resource share one constant state.
     */
    private void assertBadge(String shown, int drawable) throws Exception {
        ImageView badge = (ImageView) row(shown).findViewById(R.id.image_type);
        assertSame(ContextCompat.getDrawable(main, drawable).getConstantState(), badge.getDrawable().getConstantState());
    }

    @Test
    public void friendsAreListedAToZWithIndexBarAndTypeBadges() throws Exception {
        RecyclerView rv = openFriends();
        StringBuilder tags = new StringBuilder();
        for (FriendList.DataBean f : rows()) tags.append(f.getBaseIndexTag());
        assertEquals("ACDGLMQSZ", tags.toString());
        assertBadge("Alice", R.drawable.money);
        assertBadge("陈静", R.drawable.star);
        assertBadge("Grace", R.drawable.like);

        list().scrollToPosition(0);
        ServerRule.waitFor(() -> true);
        // With the list at the top, the last friend is off screen until the bar is touched.
        assertNull(Screens.findText(rv, "张伟"));
        View bar = main.findViewById(R.id.indexBar);
        long now = SystemClock.uptimeMillis();
        // With nine tags in the bar, 8.5/9 of its height falls in the middle of the last slot.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() * 8.5f / 9, 0));
        ServerRule.waitFor(() -> true);
        assertEquals("Z", text(main.getWindow().getDecorView(), R.id.tvSideBarHint));
        assertNotNull(Screens.findText(rv, "张伟"));
    }

    @Test
    public void friendRowOpensItsDetail() throws Exception {
        openFriends();
        View detail = openFriend("陈静");
        assertEquals("陈静", text(detail, R.id.text_message_title));
        assertEquals("电话：13900000106", text(detail, R.id.text_message_title_sm));
        assertEquals("积分", text(detail, R.id.text_hytype));
        assertEquals("1500", text(detail, R.id.balance));

        main.onBackPressed();
        detail = openFriend("Grace");
        assertEquals("Grace", text(detail, R.id.text_message_title));
        assertEquals(View.GONE, detail.findViewById(R.id.relay_dpgl).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.reay_zjxfjl).getVisibility());
    }

    @Test
    public void remarkShowsOnTheDetailAndOnThatFriendsRow() throws Exception {
        openFriends();
        openFriend("陈静");
        remark("Zoe");
        assertEquals("昵称：陈静", text(Screens.top(main).getView(), R.id.text_nickname));

        main.onBackPressed();
        ServerRule.waitFor(() -> true);
        assertEquals("Zoe", rows().get(8).getRemark());
        assertEquals("106", rows().get(8).getUserId());
        assertNotNull(row("Zoe"));
    }

    @Test
    public void remarksLandOnTheDetailsFriendAfterTheListIsResorted() throws Exception {
        openFriends();
        openFriend("Alice");
        remark("Zoe");
        Screens.tap(Screens.top(main).getView(), "设置备注");
        // The editor opens with the current remark already filled in.
        assertEquals("Zoe", text(Screens.top(main).getView(), R.id.edit_bz));
        main.onBackPressed();
        ServerRule.waitFor(() -> true);
        remark("Bob");

        for (FriendList.DataBean f : rows()) {
            assertEquals(f.getUserId().equals("104") ? "Bob" : "", f.getRemark());
        }
        Screens.tap(Screens.top(main).getView(), "发消息");
        Intent chat = shadowOf(main).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("Bob", text(activity.getWindow().getDecorView(), R.id.text_title));
    }

    @Test
    public void recordsOfACustomerArePaged() throws Exception {
        openFriends();
        View detail = openFriend("张伟");
        assertEquals("￥268.50", text(detail, R.id.balance));
        Screens.tap(detail, "消费记录");
        final RecyclerView rv = (RecyclerView) Screens.top(main).getView().findViewById(R.id.recyclerview);
        ServerRule.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        View first = rv.getChildAt(0);
        assertEquals("张伟", text(first, R.id.name));
        assertEquals("充值单号：LM100012", text(first, R.id.textView3));
        assertEquals("3.50元", text(first, R.id.price));

        rv.scrollToPosition(9);
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void sendMessageOpensTheChatWithTheFriendsContact() throws Exception {
        openFriends();
        Screens.tap(openFriend("陈静"), "发消息");
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("member106", chat.getStringExtra("userId"));
        final ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("陈静", text(activity.getWindow().getDecorView(), R.id.text_title));
        ServerRule.waitFor(() -> ((ImageView) activity.findViewById(R.id.chat_avatar)).getDrawable() != null);
    }

    @Test
    public void recreatedDetailRecordsAndRemarkKeepTheirFriend() throws Exception {
        openFriends();
        openFriend("张伟");
        View detail = Screens.recreateTop(main).getView();
        assertEquals("张伟", text(detail, R.id.text_message_title));
        Screens.tap(detail, "消费记录");
        final RecyclerView rv = (RecyclerView) Screens.recreateTop(main).getView().findViewById(R.id.recyclerview);
        ServerRule.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        assertEquals("张伟", text(rv.getChildAt(0), R.id.name));

        main.onBackPressed();
        main.onBackPressed();
        ServerRule.waitFor(() -> true);
        Screens.tap(Screens.top(main).getView(), "设置备注");
        assertEquals(main.getString(R.string.bzm), text(Screens.recreateTop(main).getView(), R.id.bztype));
    }

    @Test
    public void failedRecordsRefreshStopsAndAFailedPageIsAskedForAgain() throws Exception {
        openFriends();
        Screens.tap(openFriend("张伟"), "消费记录");
        final RecyclerView rv = (RecyclerView) Screens.top(main).getView().findViewById(R.id.recyclerview);
        ServerRule.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) Screens.top(main).getView().findViewById(R.id.swipeLayout);
        Screens.failedPullAndPageAreAskedAgain(serverRule, swipe, rv, 12);
    }
}
