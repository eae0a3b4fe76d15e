/*
 * Drives the shop's activity screens through Robolectric against the server held by ServerRule:
 * the paged feed, an activity's detail with its pictures, coupon, goods and comments, marking
 * goods sold out, deleting an activity, and replying to or reporting comments, also reached from
 * the customers tab's comments list. Each test logs in through Screens, moves between fragments by
 * tapping visible text, and calls ServerRule.waitFor so answers arrive before it asserts. The
 * helpers share the fields main, root and feed, so openFeed or openCustomersComments must run
 * first in every test. open waits for a detail's comments before it returns the detail's view.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.Screens;
import com.brivelin.laimaemployee.ServerRule;
import com.brivelin.laimaemployee.model.ActivityDetail;
import com.brivelin.laimaemployee.model.GetActivityList;
import com.brivelin.laimaemployee.ui.activity.MainActivity;
import com.brivelin.laimaemployee.ui.fragment.third.Meaaage_Pl_Fragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The 活动 tab: feed, activity detail, sold out, delete, comments; and comments from the 客户 tab. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTabTest {
    /**
     * Kept as a field because the failure test stops this rule's server and starts it again.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();
    /**
     * Set by openFeed or openCustomersComments; the helpers read it to find the fragment on top.
     */
    private MainActivity main;
    /**
     * The window's decor view, searched by text for tabs, rows and buttons.
     */
    private View root;
    /**
     * Set only by openFeed, so it stays null in tests that start from the customers tab.
     */
    private RecyclerView feed;

    /**
     * Returns only once the first page has at least one row, so a test can read rows(feed)
     * straight after.
     */
    private void openFeed() throws Exception {
        main = Screens.login();
        root = main.getWindow().getDecorView();
        Screens.tap(root, "活动");
        feed = root.findViewById(R.id.fbRecyclerView);
        ServerRule.waitFor(() -> feed.getAdapter().getItemCount() > 0);
    }

    /**
     * Reads the adapter's backing data rather than the bound children, so rows count even when
     * they are off screen; the unchecked cast requires a BaseQuickAdapter and throws
     * ClassCastException for any other adapter.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /**
     * Ids in feed order, so indexOf tells both whether an activity is gone (-1) and where it now
     * sits.
     */
    private List<String> feedIds() {
        List<String> ids = new ArrayList<>();
        for (Object row : rows(feed)) {
            ids.add(((GetActivityList.DataBean) row).getId());
        }
        return ids;
    }

    /**
     * The always-true wait only lets the main looper run, so the scroll lays out rows and starts
     * any page load that binding the last row triggers.
     */
    private void scrollTo(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        ServerRule.waitFor(() -> true);
    }

    /** Opens an activity from its feed row or, with a negative position, from the screen on top. */
    private View open(int position, final String title) throws Exception {
        // A negative position skips scrolling, for a title already on screen in a list other than
        // the feed.
        if (position >= 0) {
            scrollTo(feed, position);
        }
        Screens.tap(root, title);
        // Matching the title as well as the fragment type stops a detail opened earlier from
        // ending the wait.
        ServerRule.waitFor(() -> Screens.top(main) instanceof HdDetailFragment
                && Screens.findText(Screens.top(main).getView(), title) != null);
        // The comments answer last: their footer is added even when there are none.
        final RecyclerView comments = Screens.top(main).getView().findViewById(R.id.pl_recyclerview);
        ServerRule.waitFor(() -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getFooterLayoutCount() > 0);
        return Screens.top(main).getView();
    }

    /**
     * Opens the menu behind the toolbar's right text and taps the delete item in the newest
     * dialog; where the app goes afterwards is left to the caller's waits.
     */
    private void delete(View detail) throws Exception {
        detail.findViewById(R.id.text_right).performClick();
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除活动");
    }

    /** Taps a comment, then an item of the popup; answers the screen on top. */
    private View popup(View detail, String comment, String item) throws Exception {
        Screens.tap(detail, comment);
        // The popup is taken as the latest one the application showed, so it must be the one
        // opened by the tap just before.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        // The reply and report items open a new screen, and that screen is what the caller
        // receives.
        return Screens.top(main).getView();
    }

    /**
     * Sends whatever is put in the box; a blank text is met with a toast instead, which the
     * comments test checks with a single space.
     */
    private void reply(View screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_hf)).setText(text);
        Screens.tap(screen, "发送");
    }

    /**
     * Pages hold ten rows: scrolling to row 9 loads a second page of two, scrolling to the new
     * last row only toasts that all is loaded, and a refresh goes back to the first ten.
     */
    @Test
    public void feedPagesRefreshesAndPreviewsPictures() throws Exception {
        openFeed();
        assertEquals(10, rows(feed).size());
        scrollTo(feed, 9);
        ServerRule.waitFor(() -> rows(feed).size() > 10);
        assertEquals(12, rows(feed).size());
        scrollTo(feed, 11);
        ServerRule.waitFor(() -> "数据已全部加载完！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(feed).size());
        ((FBFragment) Screens.top(main)).onRefresh();
        ServerRule.waitFor(() -> rows(feed).size() == 10);
        scrollTo(feed, 0);

        // Child 1 of the first photo cell is tapped, so the preview must open at index 1 of the
        // row's three pictures.
        ViewGroup photos = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.npl_item_moment_photos);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(1).performClick();
        // The preview needs storage permission; the request is answered as granted by hand, since
        // no system prompt appears under Robolectric.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, preview.getStringArrayListExtra("EXTRA_PREVIEW_IMAGES").size());
        assertEquals(1, preview.getIntExtra("EXTRA_CURRENT_POSITION", -1));
    }

    /**
     * Binds row 2's data into the holder that shows row 0, as recycling would; that activity has
     * no pictures, so the photo views left from row 0 must be cleared to zero children.
     */
    @Test
    public void recycledRowWithoutPicturesShowsNone() throws Exception {
        openFeed();
        RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(0);
        feed.getAdapter().bindViewHolder(holder, 2);
        assertEquals("会员日充值送", ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals(0, ((ViewGroup) holder.itemView.findViewById(R.id.npl_item_moment_photos)).getChildCount());
    }

    @Test
    public void detailShowsPicturesCouponGoodsAndComments() throws Exception {
        openFeed();
        final View detail = open(0, "周末水果特惠");
        // The count link appears only after the comments load; this activity has four.
        ServerRule.waitFor(() -> Screens.findText(detail, "查看全部4条评论") != null);
        assertEquals(3, ((BGANinePhotoLayout) detail.findViewById(R.id.npl_item_moment_photos)).getItemCount());
        assertEquals(2, rows(detail.<RecyclerView>findViewById(R.id.kmsp_recycler)).size());
        assertNotNull(Screens.findText(detail, "进口车厘子1kg"));
        assertNotNull(Screens.findText(detail, "车厘子几点开始秒杀？"));
        Screens.tap(detail, "查看优惠券");
        // The coupon screen is now on top.
        View coupon = Screens.top(main).getView();
        assertNotNull(Screens.findText(coupon, "￥5"));
        assertNotNull(Screens.findText(coupon, "  现金券"));
    }

    /**
     * An activity without a coupon hides the coupon row, while another activity's coupon screen
     * shows that activity's own coupon type.
     */
    @Test
    public void couponRowFollowsTheActivitysCoupon() throws Exception {
        openFeed();
        assertEquals(View.GONE, open(1, "新品酸奶上架").findViewById(R.id.relay_yhj).getVisibility());
        // Back to the feed, so the next open can scroll it to row 3.
        main.onBackPressed();
        Screens.tap(open(3, "日用品满减"), "查看优惠券");
        assertNotNull(Screens.findText(Screens.top(main).getView(), "  抵用券"));
    }

    @Test
    public void markSoldOutReloadsTheDetail() throws Exception {
        openFeed();
        final View detail = open(0, "周末水果特惠");
        // Captured before the reload and read again after it, so the reload must refill this same
        // list.
        RecyclerView goods = detail.findViewById(R.id.kmsp_recycler);
        Screens.tap(detail, "设为售罄");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's text leaving the view marks the reloaded detail.
        ServerRule.waitFor(() -> Screens.findText(detail, "设为售罄") == null);
        assertEquals(0, ((ActivityDetail.DataBean.GoodsBean) rows(goods).get(0)).getLeft_num());
        TextView first = goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.goods_no);
        assertEquals("已售罄", first.getText().toString());
    }

    @Test
    public void deleteFromTheBottomSheetRemovesTheRow() throws Exception {
        openFeed();
        delete(open(1, "新品酸奶上架"));
        ServerRule.waitFor(() -> Screens.top(main) instanceof FBFragment);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(9, rows(feed).size());
        assertEquals(-1, feedIds().indexOf("2"));
    }

    @Test
    public void deleteFromCustomersCommentsRemovesThatActivity() throws Exception {
        openFeed();
        open(1, "新品酸奶上架");
        main.onBackPressed();
        Screens.tap(root, "客户");
        Screens.tap(root, "评论");
        ServerRule.waitFor(() -> Screens.findText(root, "周末水果特惠") != null);
        // Opened with -1 because the title is on the customers' comments list, not on the feed.
        delete(open(-1, "周末水果特惠"));
        ServerRule.waitFor(() -> Screens.top(main) instanceof Meaaage_Pl_Fragment);
        assertEquals(9, rows(feed).size());
        assertEquals(-1, feedIds().indexOf("1"));
        assertEquals(0, feedIds().indexOf("2"));
    }

    @Test
    public void commentsReplyReportAndShowAll() throws Exception {
        openFeed();
        final View detail = open(0, "周末水果特惠");
        View screen = popup(detail, "车厘子几点开始秒杀？", "回复");
        assertNotNull(Screens.findText(screen, "回复 张伟"));
        reply(screen, " ");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        reply(screen, "十点整");
        // Four comments plus the reply make the link read five.
        ServerRule.waitFor(() -> Screens.findText(detail, "查看全部5条评论") != null);
        assertNotNull(Screens.findText(detail, "十点整"));

        screen = popup(detail, "车厘子几点开始秒杀？", "举报");
        // Submitting with no reason chosen stays on the report screen with a toast; after a reason
        // is chosen, submitting returns to the detail.
        Screens.tap(screen, "提交");
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
        Screens.tap(screen, "垃圾广告");
        Screens.tap(screen, "提交");
        ServerRule.waitFor(() -> Screens.top(main) instanceof HdDetailFragment);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());

        // The full list shows all five; replying to one from there adds a sixth row to the same
        // list.
        Screens.tap(detail, "查看全部5条评论");
        final RecyclerView all = Screens.top(main).getView().findViewById(R.id.pllist_recyclerView);
        ServerRule.waitFor(() -> rows(all).size() == 5);
        Screens.tap(all, "Looks great!");
        reply(Screens.top(main).getView(), "谢谢");
        ServerRule.waitFor(() -> rows(all).size() == 6);
    }

    /** Logs in and opens the customers tab's comments on the shop's activities. */
    private void openCustomersComments() throws Exception {
        // Leaves feed unset; the tests that start here read only root and the comments list.
        main = Screens.login();
        root = main.getWindow().getDecorView();
        Screens.tap(root, "客户");
        Screens.tap(root, "评论");
    }

    @Test
    public void customersCommentsReplyAndOpenTheActivity() throws Exception {
        openCustomersComments();
        ServerRule.waitFor(() -> Screens.findText(root, "Looks great!") != null);
        Screens.tap(root, "回复");
        View screen = Screens.top(main).getView();
        assertNotNull(Screens.findText(screen, "回复 Alice"));
        reply(screen, "谢谢支持");
        ServerRule.waitFor(() -> Screens.top(main) instanceof Meaaage_Pl_Fragment);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // -1 because there is no feed to scroll here.
        final View detail = open(-1, "周末水果特惠");
        ServerRule.waitFor(() -> Screens.findText(detail, "谢谢支持") != null);
    }

    @Test
    public void failedRefreshStopsAndAFailedPageIsAskedForAgain() throws Exception {
        openFeed();
        SwipeRefreshLayout swipe = Screens.top(main).getView().findViewById(R.id.swipeLayout);
        // Lets the answers already asked for land first, so only the refresh and the page request
        // meet the stopped server.
        ServerRule.waitForAnswers();
        serverRule.server.stop(); // the network goes away
        // Each failure shows a new dialog; keeping the previous one lets the wait detect the next.
        final Dialog before = ShadowDialog.getLatestDialog();
        swipe.setRefreshing(true); // pulled down
        ((FBFragment) Screens.top(main)).onRefresh();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // The failed refresh must clear the spinner that was set by hand just before.
        assertFalse(swipe.isRefreshing());
        final Dialog refreshFailed = ShadowDialog.getLatestDialog();
        scrollTo(feed, 9); // page 2 fails
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != refreshFailed);
        serverRule.start(); // and comes back
        feed.setItemViewCacheSize(0); // a row that shows again is bound again
        // Scrolling away and back rebinds row 9, which asks for page two again now that the server
        // answers.
        scrollTo(feed, 0);
        scrollTo(feed, 9);
        ServerRule.waitFor(() -> rows(feed).size() > 10);
        assertEquals(12, rows(feed).size());
    }


    @Test
    public void screensRecreatedByTheSystemShowTheSame() throws Exception {
        openFeed();
        open(0, "周末水果特惠");
        final View detail = Screens.recreateTop(main).getView();
        ServerRule.waitFor(() -> Screens.findText(detail, "周末水果特惠") != null);
        Screens.tap(detail, "查看优惠券");
        assertNotNull(Screens.findText(Screens.recreateTop(main).getView(), "￥5"));
    }

    @Test
    public void customersCommentsFailedRefreshStopsAndAFailedPageIsAskedForAgain() throws Exception {
        openCustomersComments();
        final RecyclerView list = Screens.top(main).getView().findViewById(R.id.message_wzts_recyclerView);
        ServerRule.waitFor(() -> rows(list).size() == 10);
        SwipeRefreshLayout swipe = Screens.top(main).getView().findViewById(R.id.myswipeLayout);
        Screens.failedPullAndPageAreAskedAgain(serverRule, swipe, list, 14);
    }
}
