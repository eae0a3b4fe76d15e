/*
 * Drives the order tab of MainActivity against the stub server. It covers the consumption pager
 * with 全部, 已付款 and 补款记录 (XfInfoQbFragment, XfInfoYfkFragment, XfInfoYtkFragment), the recharge
 * list CzFragment, the order detail and the search page. Lists are reached through the fragment
 * tree rather than view ids: find walks the fragment managers depth-first, and list takes the
 * first RecyclerView in a fragment's view. ids and state read the adapter's rows as
 * AllConsumeOrderInfo.DataBean. Paging is driven by scrolling to the last row and idling the
 * looper.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.Screens;
import com.brivelin.laimaemployee.ServerRule;
import com.brivelin.laimaemployee.model.AllConsumeOrderInfo;
import com.brivelin.laimaemployee.ui.activity.MainActivity;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;
import com.chad.library.adapter.base.BaseQuickAdapter;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab (订单) from login: consumption and recharge orders of a day, detail and dispatch, search. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
    @Rule
    public ServerRule serverRule = new ServerRule();
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        main = Screens.login();
        // Waits for the first page of 10 in 全部, then for every request, so each test starts with
        // all lists' first pages loaded and nothing in flight.
        ServerRule.waitFor(() -> ids(XfInfoQbFragment.class).size() == 10);
        ServerRule.waitForAnswers(); // the other lists' first pages too
    }

    @Test
    public void todaysConsumptionOrdersInTheThreeTabsLoadToTheLastPage() throws Exception {
        View screen = main.getWindow().getDecorView();
        assertTrue(Screens.findText(screen, "订单号：LM100013").isShown());
        scrollToEnd(XfInfoQbFragment.class);
        // The second page adds 3, making 13 in all; the next scroll ends in the all-loaded toast.
        ServerRule.waitFor(() -> ids(XfInfoQbFragment.class).size() == 13);
        scrollToEnd(XfInfoQbFragment.class);
        ServerRule.waitFor(() -> "数据已全部加载完！".equals(ShadowToast.getTextOfLatestToast()));
        int toasts = ShadowToast.shownToastCount();
        scrollToEnd(XfInfoQbFragment.class);
        // A further scroll must ask for nothing: after a pause for any reply and an idle, the
        // toast count is unchanged.
        Thread.sleep(300);
        ServerRule.waitFor(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());

        Screens.tap(screen, "已付款");
        // Tapping the label moves the inner pager to its second page.
        assertEquals(1, ((ViewPager) find(XfFragment.class).getView().findViewById(R.id.vp_xf)).getCurrentItem());
        ServerRule.waitFor(() -> ids(XfInfoYfkFragment.class).contains("LM100013"));
        // Only some of today's orders reach 已付款: LM100013 does, LM100012 does not.
        assertFalse(ids(XfInfoYfkFragment.class).contains("LM100012"));
        Screens.tap(screen, "补款记录");
        ServerRule.waitFor(() -> list(XfInfoYtkFragment.class).getAdapter().getItemCount() == 3);
    }

    @Test
    public void anotherDayReloadsTheConsumptionPagesAndTheRechargeList() throws Exception {
        pickDay(find(XfFragment.class), "昨天");
        // Yesterday's 全部 list starts at LM100020 and holds 7 orders; the same pick also reloads
        // 补款记录 and 已付款.
        ServerRule.waitFor(() -> ids(XfInfoQbFragment.class).get(0).equals("LM100020"));
        assertEquals(7, ids(XfInfoQbFragment.class).size());
        ServerRule.waitFor(() -> list(XfInfoYtkFragment.class).getAdapter().getItemCount() == 2
                && ids(XfInfoYfkFragment.class).contains("LM100020"));
        assertFalse(ids(XfInfoYfkFragment.class).contains("LM100019"));

        Screens.tap(main.getWindow().getDecorView(), "充值");
        // The recharge page has its own day picker; 前天 gives 2 orders, with CZ200016 first.
        pickDay(find(CzFragment.class), "前天");
        ServerRule.waitFor(() -> ids(CzFragment.class).size() == 2);
        assertEquals("CZ200016", ids(CzFragment.class).get(0));
    }

    @Test
    public void rechargeOrdersOfToday() throws Exception {
        View screen = main.getWindow().getDecorView();
        Screens.tap(screen, "充值");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        // The first recharge page holds 10 orders, including CZ200011 on screen but not CZ200012.
        ServerRule.waitFor(() -> ids(CzFragment.class).size() == 10);
        assertTrue(Screens.findText(screen, "订单号：CZ200011").isShown());
        assertFalse(ids(CzFragment.class).contains("CZ200012"));
    }

    @Test
    public void aFailedPullStopsItsSpinnerAndAFailedPageIsAskedForAgain() throws Exception {
        ServerRule.waitFor(() -> ids(CzFragment.class).size() == 10);
        serverRule.server.stop();
        XfInfoYfkFragment paid = find(XfInfoYfkFragment.class);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) paid.getView().findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        int shown = ShadowDialog.getShownDialogs().size(); // the login's wait dialog
        // Called directly, as a pull would; the failure must add one dialog and stop the spinner.
        paid.onRefresh(); // a pull
        ServerRule.waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 1);
        assertFalse(swipe.isRefreshing());

        Screens.tap(main.getWindow().getDecorView(), "充值");
        scrollToEnd(CzFragment.class);
        // Scrolling to the end asks for the next page, whose failure adds a second dialog.
        ServerRule.waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 2);
        serverRule.start(); // the network is back
        RecyclerView rows = list(CzFragment.class);
        // Scrolling away and back reaches the end again, which asks for the failed page once more;
        // with the server restarted, it loads the eleventh row.
        rows.scrollBy(0, -10000); // up through the list and down again
        ServerRule.waitFor(() -> true);
        rows.scrollBy(0, 10000);
        ServerRule.waitFor(() -> ids(CzFragment.class).size() == 11);
    }

    @Test
    public void selfDeliveryIsTheDefaultAndTheListsShowTheOrderDelivered() throws Exception {
        XfdetailFragment detail = openDetail("LM100010");
        // Self-delivery is checked when the detail opens.
        assertTrue(((CheckBox) detail.getView().findViewById(R.id.rb_zipeisong)).isChecked());
        Screens.tap(detail.getView(), "确定配送");
        ServerRule.waitFor(() -> "请尽快完成配送...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.top(main) instanceof OrderFragment);
        // Both lists update the order in place: delivery state 3, shown as 已配送.
        ServerRule.waitFor(() -> state(XfInfoQbFragment.class, "LM100010") == 3
                && state(XfInfoYfkFragment.class, "LM100010") == 3);
        TextView shown = (TextView) row("LM100010").findViewById(R.id.text_delivery_state);
        assertEquals("已配送", shown.getText().toString());
    }

    @Test
    public void detailRecreatedByTheSystemShowsTheSameOrder() throws Exception {
        openDetail("LM100010");
        // recreateTop rebuilds the detail as a system restart would; the new fragment must still
        // show the same order number.
        Fragment fresh = Screens.recreateTop(main);
        assertEquals("LM100010", ((TextView) fresh.getView().findViewById(R.id.text_order_num)).getText().toString());
    }

    @Test
    public void dadaChoiceIsSentAndShownLockedWhenReopened() throws Exception {
        XfdetailFragment detail = openDetail("LM100010");
        Screens.tap(detail.getView(), "达达配送");
        Screens.tap(detail.getView(), "发送订单");
        ServerRule.waitFor(() -> "发送订单成功,等待配送员取货".equals(ShadowToast.getTextOfLatestToast()));
        // Sending through 达达 sets the order's delivery state to 1 in 全部.
        ServerRule.waitFor(() -> state(XfInfoQbFragment.class, "LM100010") == 1);
        detail = openDetail("LM100010");
        CheckBox dada = (CheckBox) detail.getView().findViewById(R.id.rb_dada);
        assertTrue(dada.isChecked());
        // Reopened, the detail shows 达达 checked and disabled, with self-delivery unchecked.
        assertFalse(dada.isEnabled());
        assertFalse(((CheckBox) detail.getView().findViewById(R.id.rb_zipeisong)).isChecked());
    }

    @Test
    public void searchFindsOrdersByNumberAndANewTextStartsAtPageOne() throws Exception {
        EditText text = openSearch();
        text.setText("LM10001");
        // Typing alone starts a search; LM10001 fills a first page of 10.
        ServerRule.waitFor(() -> ids(SearchFragment.class).size() == 10);
        ImageView avatar = (ImageView) Screens.top(main).getView().findViewById(R.id.image_tx);
        // Waiting for the avatar lets its image load finish along with the page.
        ServerRule.waitFor(() -> avatar.getDrawable() != null);
        scrollToEnd(SearchFragment.class);
        ServerRule.waitFor(() -> "数据已全部加载完！".equals(ShadowToast.getTextOfLatestToast()));
        text.setText("LM10002");
        // A new text starts again at page one, with 6 matches and LM100020 first, instead of being
        // appended to the old pages.
        ServerRule.waitFor(() -> ids(SearchFragment.class).size() == 6);
        assertEquals("LM100020", ids(SearchFragment.class).get(0));
    }

    @Test
    public void sendOnANewTextAfterALoadMoreShowsItsFirstPage() throws Exception {
        EditText text = openSearch();
        text.setText("LM1000");
        ServerRule.waitFor(() -> ids(SearchFragment.class).size() == 10);
        scrollToEnd(SearchFragment.class);
        ServerRule.waitFor(() -> ids(SearchFragment.class).size() > 10);
        text.setText("00023"); // five characters: not searched while typing
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Send searches the five characters at once and replaces the loaded pages with the single
        // match.
        ServerRule.waitFor(() -> ids(SearchFragment.class).equals(Collections.singletonList("LM100023")));
    }

    @Test
    public void withoutTheOrderRightTheListsAskNothing() throws Exception {
        // publish false removes the order right, which the lists check before asking.
        MyPreferencesStorageModule.getInstance().put("publish", false);
        pickDay(find(XfFragment.class), "昨天");
        assertEquals("您没有查看订单的权限，请联系来码工作人员开通！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        ServerRule.waitFor(() -> true);
        // After the pause and idle, the lists still hold today's data: LM100013 first and 3 补款记录
        // rows.
        assertEquals("LM100013", ids(XfInfoQbFragment.class).get(0));
        assertEquals(3, list(XfInfoYtkFragment.class).getAdapter().getItemCount());
    }

    private EditText openSearch() throws Exception {
        main.findViewById(R.id.imagebtn_search).performClick();
        ServerRule.waitFor(() -> true);
        return (EditText) Screens.top(main).getView().findViewById(R.id.et_search);
    }

    private void pickDay(Fragment page, String day) throws Exception {
        Screens.tap(page.getView(), "今天");
        // The day choices sit in the latest PopupWindow, which opens when the 今天 label is tapped.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), day);
    }

    private XfdetailFragment openDetail(String tradeId) throws Exception {
        // Tapping the row's order-number label opens the detail, which is then the top fragment.
        Screens.tap(row(tradeId), "订单号：" + tradeId);
        return Screens.top(main);
    }

    /** The row of the order in the 全部 list, scrolled into view. */
    private View row(String tradeId) throws Exception {
        RecyclerView rows = list(XfInfoQbFragment.class);
        // A missing order gives −1, for which no view holder ever appears, so the wait below times
        // out.
        int position = ids(XfInfoQbFragment.class).indexOf(tradeId);
        rows.scrollToPosition(position);
        // scrollToPosition only asks for a layout; idling until the holder exists means the row is
        // bound and on screen.
        ServerRule.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private int state(Class<? extends Fragment> type, String tradeId) {
        for (Object row : ((BaseQuickAdapter<?, ?>) list(type).getAdapter()).getData()) {
            if (((AllConsumeOrderInfo.DataBean) row).getTradeId().equals(tradeId)) {
                return ((AllConsumeOrderInfo.DataBean) row).getDeliveryState();
            }
        }
        // Returns −1 when the order is absent, a value none of the tests expects.
        return -1;
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // Depth-first: a fragment is matched before its children, and children are searched
            // only in added fragments.
            if (type.isInstance(f)) {
                return (T) f;
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        return firstList(find(type).getView());
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The loop condition re-checks the type, so a plain view ends the search with null; the
        // first list found in pre-order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The order numbers the list holds. */
    private List<String> ids(Class<? extends Fragment> type) {
        List<String> ids = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list(type).getAdapter()).getData()) {
            ids.add(((AllConsumeOrderInfo.DataBean) row).getTradeId());
        }
        return ids;
    }

    private void scrollToEnd(Class<? extends Fragment> type) throws Exception {
        RecyclerView rows = list(type);
        // Showing the last row is what makes the list ask for the next page; the idle lets that
        // request go out.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        ServerRule.waitFor(() -> true);
    }
}
