/*
 * Robolectric tests of the shop tab's take-out goods page, its category editing and the settings
 * screens, each starting from a fresh login against the stub server. open logs in, switches to the
 * shop tab and taps the given entries in order, returning the fragment left on top; waitShown
 * polls until a text appears or disappears. Screens that MainActivity starts as activities are
 * built separately with Robolectric from the captured intent, and backToMain pauses and resumes
 * MainActivity so the goods page reloads what those screens changed. logIn drives a new
 * LoginActivity to see which password the server accepts.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.Screens;
import com.brivelin.laimaemployee.ServerRule;
import com.brivelin.laimaemployee.ui.activity.AddGoodsDetailsActivityTest;
import com.brivelin.laimaemployee.ui.activity.LoginActivity;
import com.brivelin.laimaemployee.ui.activity.MainActivity;
import com.brivelin.laimaemployee.ui.activity.WebActivity;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop tab (店铺): take-out goods and categories (外送商品), settings (设置) and what they open. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Set by open; tests read it afterwards for started intents and the top screen, so open must
     * run first.
     */
    private MainActivity main;

    /** Logs in, opens the shop tab and taps each entry in turn; returns the screen on top. */
    private <T extends Fragment> T open(String... entries) throws Exception {
        main = Screens.login();
        Screens.tap(main.findViewById(R.id.tl_main), "店铺");
        for (String entry : entries) {
            // Each tap uses the view of whatever fragment the previous tap left on top, so the
            // entries chain through screens.
            Screens.tap(Screens.top(main).getView(), entry);
        }
        return Screens.top(main);
    }

    private static void waitShown(View root, String text, boolean shown) throws Exception {
        ServerRule.waitFor(() -> (Screens.findText(root, text) != null) == shown);
    }

    /** 外送商品 with the first category's goods shown. */
    private View goods() throws Exception {
        View page = this.<AddGoodsFragment>open("外送商品").getView();
        // Goods load asynchronously; this item appears once the first category's goods have
        // arrived.
        waitShown(page, "进口车厘子1kg", true);
        return page;
    }

    /** The goods list's "add goods" footer image, or null. */
    private static View footer(View page) {
        // Only laid-out children are counted; the footer is taken as the first child of the last
        // row unless there is no row or the last row has the id layout_baba, in which case null is
        // returned.
        RecyclerView list = (RecyclerView) page.findViewById(R.id.goods_recy);
        View last = list.getChildAt(list.getChildCount() - 1);
        return last == null || last.getId() == R.id.layout_baba ? null : ((ViewGroup) last).getChildAt(0);
    }

    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An always-true condition just lets pending work run once.
        ServerRule.waitFor(() -> true);
    }

    /** The main screen comes to the front again after a screen it started is closed. */
    private void backToMain() throws Exception {
        // Pausing then resuming runs MainActivity's resume path, as returning from a started
        // activity would.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ServerRule.waitFor(() -> true);
    }

    /** Logs in with the password; true when the login screen went on to the main screen. */
    private static boolean logIn(Intent intent, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        // Cleared so a toast from an earlier attempt is not taken as this attempt's failure.
        ShadowToast.reset();
        login.findViewById(R.id.bt_dl).performClick();
        // A finishing login screen means success; any toast before that means the login was
        // refused.
        ServerRule.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login.isFinishing();
    }

    @Test
    public void categoriesAndTheGoodsOfTheChosenOneShow() throws Exception {
        View page = goods();
        // The first category is chosen by default, and its goods page has no add footer.
        for (String type : new String[]{"活动商品", "水果", "零食", "日用品"}) {
            assertNotNull(type, Screens.findText(page, type));
        }
        assertNull(footer(page));
        Screens.tap(page, "零食");
        waitShown(page, "坚果礼盒", true);
        // A category other than the first shows the add footer.
        assertNotNull(footer(page));
    }

    @Test
    public void goodsNeedTheGoodsShowRight() throws Exception {
        MeFragment me = open();
        // Turning the "goodsshow" right off after login makes the tap refused with a toast,
        // leaving MeFragment on top.
        MyPreferencesStorageModule.getInstance().put("goodsshow", false);
        Screens.tap(me.getView(), "外送商品");
        assertEquals("请联系来码工作人员开通相关权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.top(main) == me);
    }

    @Test
    public void addCategoryRefusesAnEmptyName() throws Exception {
        View page = goods();
        RecyclerView types = (RecyclerView) page.findViewById(R.id.type_recy);
        ((ViewGroup) types.getChildAt(types.getChildCount() - 1)).getChildAt(0).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText name = (EditText) popup.findViewById(R.id.takeout_dialog_edittext);
        // A name made only of spaces is refused like an empty one.
        name.setText("  ");
        Screens.tap(popup, "确定");
        assertEquals("请填写分类名", ShadowToast.getTextOfLatestToast());
        name.setText("饮料");
        Screens.tap(popup, "确定");
        waitShown(page, "饮料", true);
    }

    @Test
    public void addGoodsToTheChosenCategory() throws Exception {
        View page = goods();
        Screens.tap(page, "水果");
        waitShown(page, "红富士苹果", true);
        footer(page).performClick();
        // The footer starts the add screen with the chosen category's id, "1" for the fruit
        // category.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("typeId"));
        Activity add = Robolectric.buildActivity(AddGoodsDetailsActivityTest.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.goods_name)).setText("梨");
        ((EditText) add.findViewById(R.id.goods_number)).setText("20");
        ((EditText) add.findViewById(R.id.goods_price)).setText("6.5");
        add.findViewById(R.id.bc_button).performClick();
        // The add screen finishes itself once saving succeeds.
        ServerRule.waitFor(add::isFinishing);
        // On resume the goods page reloads and shows the new item with the footer still present.
        backToMain();
        waitShown(page, "梨", true);
        assertNotNull(footer(page));
    }

    @Test
    public void longPressDeletesGoods() throws Exception {
        View page = goods();
        View row = Screens.findText(page, "手工酸奶");
        // Climbs to the first long-clickable ancestor, the row that owns the delete handler.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        confirm();
        waitShown(page, "手工酸奶", false);
        assertNotNull(Screens.findText(page, "进口车厘子1kg"));
    }

    @Test
    public void editCategoriesDeletesOne() throws Exception {
        View page = goods();
        Screens.tap(page, "水果");
        Screens.tap(page, "编辑类别");
        // The category editor is started as an activity; it is built here from the captured
        // intent.
        Activity edit = Robolectric.buildActivity(EditTakeOutTypeFragment.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View list = edit.findViewById(R.id.edittype_recy);
        waitShown(list, "水果", true);
        ((View) Screens.findText(list, "水果").getParent()).findViewById(R.id.edit_typedelete).performClick();
        confirm();
        waitShown(list, "水果", false);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        edit.finish();
        backToMain();
        // Back on the main screen the deleted category disappears from the list after the resume.
        waitShown(page, "水果", false);
        // the remembered category is gone: the first one (id 0) is chosen again, without the footer
        waitShown(page, "进口车厘子1kg", true);
        assertNull(footer(page));
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndCountsAtTheNextLogin() throws Exception {
        View page = this.<Qx_SetDetailFragemnt>open("设置", "修改密码").getView();
        ((EditText) page.findViewById(R.id.edit_oldpaw)).setText("wrong");
        ((EditText) page.findViewById(R.id.edit_newpaw)).setText("newpass9");
        Screens.tap(page, "确定");
        ServerRule.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password shows a toast and keeps the change-password screen on top.
        assertTrue(Screens.top(main).getView() == page);
        ((EditText) page.findViewById(R.id.edit_oldpaw)).setText("laima123");
        Screens.tap(page, "确定");
        // A correct old password returns to SetFragment.
        ServerRule.waitFor(() -> Screens.top(main) instanceof SetFragment);
        assertEquals("密码修改成功，请牢记新密码", ShadowToast.getTextOfLatestToast());
        // Clears the stored "verify" value, which logout also empties, so the next logins start
        // signed out.
        MyPreferencesStorageModule.getInstance().put("verify", "");
        // The old password is refused and the new one accepted, which shows the change reached the
        // server.
        assertFalse(logIn(null, "laima123"));
        assertTrue(logIn(null, "newpass9"));
    }

    @Test
    public void changePasswordScreenIsTheSameWhenTheSystemRecreatesIt() throws Exception {
        this.<Qx_SetDetailFragemnt>open("设置", "修改密码");
        Fragment fresh = Screens.recreateTop(main);
        assertNotNull(fresh.getView().findViewById(R.id.edit_oldpaw));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        View page = this.<Qx_SetDetailFragemnt>open("设置", "意见反馈").getView();
        Screens.tap(page, "提交");
        // An empty message is refused with a toast before anything is sent.
        assertEquals("给我们提点意见吧！", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.edit_yjfk)).setText("希望增加夜间模式");
        Screens.tap(page, "提交");
        ServerRule.waitFor(() -> Screens.top(main) instanceof SetFragment);
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationSwitchIsKept() throws Exception {
        SwitchCompat voice = (SwitchCompat) this.<XxTzFragment>open("设置", "消息通知").getView().findViewById(R.id.yytx);
        // Starts off; a click stores "yes" under "yytz", and the reopened screen reads it back as
        // checked.
        assertFalse(voice.isChecked());
        voice.performClick();
        assertEquals("yes", MyPreferencesStorageModule.getInstance().getString("yytz", ""));
        main.onBackPressed();
        Screens.tap(Screens.top(main).getView(), "消息通知");
        assertTrue(((SwitchCompat) Screens.top(main).getView().findViewById(R.id.yytx)).isChecked());
    }

    @Test
    public void noticesListTheSystemMessagesPageByPage() throws Exception {
        View page = this.<TzFragemnt>open("设置", "通知公告").getView();
        waitShown(page, "您的店铺今日有3笔新订单待处理。", true);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.message_wzts_recyclerView);
        // The first page holds 10 notices; scrolling to the last one loads the next page, 13 in
        // all.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void aboutShowsItsTitleAndLoadsItsPage() throws Exception {
        open("设置", "关于来码");
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("关于来码", ((TextView) web.findViewById(R.id.text_title)).getText().toString());
        // The web view loads exactly the URL passed in the "weburl" extra.
        assertEquals(intent.getStringExtra("weburl"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheLoginAndLoginWorksAgain() throws Exception {
        open("设置", "退出登录");
        // Logout finishes the main screen, empties "verify" and starts LoginActivity; logging in
        // through that intent stores a new "verify" value.
        ServerRule.waitFor(main::isFinishing);
        assertEquals("", MyPreferencesStorageModule.getInstance().getString("verify", ""));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(logIn(intent, "laima123"));
        assertFalse(MyPreferencesStorageModule.getInstance().getString("verify", "").isEmpty());
    }
}
