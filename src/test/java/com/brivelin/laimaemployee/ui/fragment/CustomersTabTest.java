/*
 * Drives the customers tab of MainActivity and the card menu GkActivity against the stub server.
 * Each test logs in, moves between pages by tapping visible text and types into fields. It then
 * polls the main looper until a text, a toast or a new top fragment appears. The helpers read from
 * the field screen, and top() always takes that screen's current top fragment. Balances changed in
 * one step are read back later in the same test, from both the detail page and the list.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.Screens;
import com.brivelin.laimaemployee.ServerRule;
import com.brivelin.laimaemployee.ui.activity.GkActivity;
import com.brivelin.laimaemployee.ui.activity.MainActivity;
import com.brivelin.laimaemployee.ui.fragment.first.SearchFsHyFragment;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customers tab (recharge members, gift codes, QR code) and the card menu GkActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every member row laid out
public class CustomersTabTest {
    /**
     * The rule wraps logIn and destroy, so the server is up before login and still running while
     * destroy waits for late replies.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();
    private MainActivity main;
    private FragmentActivity screen; // MainActivity or the card menu
    private View root;

    /** Clears static state earlier tests may leave: live screens on EventBus, ButterKnife's click lock. */
    @Before
    public void logIn() throws Exception {
        main = Screens.login();
        root = main.getWindow().getDecorView();
        screen = main;
        // On this tall screen two lists behind the main screen load to their end in the background,
        // each with a 数据已全部加载完！ after 登录成功！; tests read toasts only after those.
        ServerRule.waitFor(() -> ShadowToast.shownToastCount() == 3);
    }

    @After
    public void destroy() throws Exception { // leaves no live screen on EventBus for later tests
        Thread.sleep(200); // lets a reload on its way be answered while the server runs
        // A condition that is already true idles the main looper once, delivering replies already
        // in before the activity is destroyed.
        ServerRule.waitFor(() -> true);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
    }

    private View top() {
        return Screens.top(screen).getView();
    }

    private void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    private void waitText(String text) throws Exception {
        ServerRule.waitFor(() -> Screens.findText(top(), text) != null);
    }

    /**
     * Only the latest toast counts, so a later, different toast keeps the wait going until it
     * times out.
     */
    private void waitToast(String text) throws Exception {
        ServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits for 周杰, the last row in the expected order, as the sign that the member list is
     * filled.
     */
    private View members() throws Exception {
        Screens.tap(root, "客户");
        Screens.tap(root, "充值会员");
        waitText("周杰");
        return top();
    }

    /**
     * Climbs from the name's text view until its parent is the RecyclerView, which makes it the
     * whole row, then clicks that row's own charge button; the idle lets the refusal toast or the
     * charge page appear.
     */
    private void chargeButtonOf(String name) throws Exception {
        View row = Screens.findText(top(), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.button2).performClick();
        ServerRule.waitFor(() -> true);
    }

    @Test
    public void membersSortByPinyinWithHeadersAndIndex() throws Exception {
        View list = members();
        RecyclerView rv = list.findViewById(R.id.rv);
        StringBuilder rows = new StringBuilder(); // "^" where a letter header sits above the row
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A top decoration taller than zero marks the first row of a letter group; 刘洋 shares L
            // with 李娜, so it gets no caret.
            rows.append(rv.getLayoutManager().getTopDecorationHeight(row) > 0 ? "^" : "")
                    .append(((TextView) row.findViewById(R.id.tvCity)).getText()).append(' ');
        }
        // Latin and Chinese names are merged by first pinyin letter, regardless of case: 陈静 (C)
        // falls between Bob Smith and emma (E).
        assertEquals("^Alice ^Bob Smith ^陈静 ^emma ^黄晓明 ^Kevin ^李娜(老顾客) 刘洋(楼上邻居) ^欧阳娜娜 ^王芳 吴倩 ^张伟 赵敏 周杰 ",
                rows.toString());
        View bar = list.findViewById(R.id.indexBar); // no padding; touch each of its 10 letters
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Each touch hits the centre of one tenth of the bar: i = 0 lands at 0.05 of its
            // height and i = 9 at 0.95, so the letters come top to bottom.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * (i + 0.5f) / 10, 0));
            letters.append(text(R.id.tvSideBarHint));
        }
        assertEquals("ABCEHKLOWZ", letters.toString());
    }

    @Test
    public void searchOnKeyboardActionAndEmptyPull() throws Exception {
        members().findViewById(R.id.toolbar_search).performClick();
        ServerRule.waitFor(() -> true);
        SearchFsHyFragment search = Screens.top(main);
        SwipeRefreshLayout swipe = top().findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        // The spinner is set by hand and onRefresh is called directly, as a pull would, to check
        // that an empty field both toasts and stops the spinner.
        search.onRefresh(); // a pull with nothing typed
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
        EditText field = top().findViewById(R.id.et_search);
        field.requestFocus();
        shadowOf(main).setCurrentFocus(field); // Robolectric keeps the activity's focus apart
        field.setText("李");
        // The search answers the keyboard's send action; 老顾客 is the remark of 李娜, whose name
        // contains 李.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitText("老顾客");
    }

    @Test
    public void rowOpensMemberDetail() throws Exception {
        Screens.tap(members(), "李娜(老顾客)");
        assertTrue(Screens.top(main) instanceof CzHyInfoFragment);
        for (String text : new String[]{"老顾客", "昵称：李娜", "电话：13900000102", "￥120.0"}) {
            assertNotNull(text, Screens.findText(top(), text));
        }
    }

    @Test
    public void chargeLowersBalanceInDetailAndList() throws Exception {
        Screens.tap(members(), "陈静");
        Fragment detail = Screens.top(main);
        Screens.tap(top(), "扣款");
        // 陈静 starts at ￥500.0; charging 12.34 leaves 500.0 − 12.34 = 487.66, checked in the detail
        // and, after going back, in the list.
        waitText("余额：￥500.0");
        type(R.id.edit_cs, "12.34");
        Screens.tap(top(), "确认收款");
        ServerRule.waitFor(() -> Screens.top(main) == detail);
        assertEquals("收款成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Screens.findText(top(), "￥487.66"));
        main.onBackPressed();
        waitText("￥487.66");
    }

    @Test
    public void chargeRefusalsAndTwoDecimals() throws Exception {
        members();
        chargeButtonOf("王芳");
        assertEquals("余额不足，不能扣款哦！", ShadowToast.getTextOfLatestToast());
        chargeButtonOf("Alice");
        waitText("余额：￥88.8");
        type(R.id.edit_cs, "100");
        Screens.tap(top(), "确认收款");
        // 100 exceeds Alice's 88.8, and the refusal prints the balance with two decimals.
        waitToast("余额不足，当前余额￥88.80"); // and the page stays
        type(R.id.edit_cs, "10.555");
        // The field keeps at most two decimals, so 10.555 is cut to 10.55; 88.8 − 10.55 = 78.25.
        assertEquals("10.55", text(R.id.edit_cs));
        Screens.tap(top(), "确认收款");
        waitText("￥78.25");

        // charged to zero, the detail itself refuses the next charge
        Screens.tap(top(), "吴倩");
        Fragment detail = Screens.top(main);
        Screens.tap(top(), "扣款");
        waitText("余额：￥9.9");
        type(R.id.edit_cs, "9.9");
        Screens.tap(top(), "确认收款");
        ServerRule.waitFor(() -> Screens.top(main) == detail);
        assertNotNull(Screens.findText(top(), "￥0.0"));
        Screens.tap(top(), "扣款");
        // At ￥0.0 the detail's own 扣款 button refuses, so no charge page is pushed over the detail.
        assertEquals("余额不足，不能扣款哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.top(main) == detail);
    }

    @Test
    public void remarkShowsInDetailAndListNotAsStaffNickname() throws Exception {
        Screens.tap(root, "店铺");
        // The staff nickname view is kept from the shop tab, so the test can show that the
        // member's new remark does not replace it.
        TextView nickname = top().findViewById(R.id.nickname);
        Screens.tap(members(), "Alice");
        Fragment detail = Screens.top(main);
        top().findViewById(R.id.text_message_title).performClick();
        ServerRule.waitFor(() -> true);
        type(R.id.edit_bz, "好邻居");
        Screens.tap(top(), "完成");
        ServerRule.waitFor(() -> Screens.top(main) == detail);
        assertEquals("备注修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("好邻居", text(R.id.text_message_title));
        assertNotNull(Screens.findText(top(), "昵称：Alice"));
        top().findViewById(R.id.text_message_title).performClick();
        ServerRule.waitFor(() -> true);
        assertEquals("好邻居", text(R.id.edit_bz));
        // The first back closes the reopened editor and the second closes the detail, reaching the
        // list, which shows name and remark together.
        main.onBackPressed();
        main.onBackPressed();
        waitText("Alice(好邻居)");
        main.onBackPressed();
        Screens.tap(root, "店铺");
        assertEquals("小林", nickname.getText().toString());
    }

    @Test
    public void giftCodeRedeemedWrongOneRefused() throws Exception {
        Screens.tap(root, "客户");
        Screens.tap(root, "兑换礼品");
        type(R.id.convertno, "LM9999");
        Screens.tap(top(), "兑换");
        // An unknown code is refused with the server's toast, and the form stays for retyping.
        waitToast("兑换码不存在");
        type(R.id.convertno, "LM8888");
        Screens.tap(top(), "兑换");
        // A valid code brings DhLpSuessFragment to the top, and it lists the gift.
        ServerRule.waitFor(() -> Screens.top(main) instanceof DhLpSuessFragment);
        assertNotNull(Screens.findText(top(), "精美保温杯一个"));
    }

    @Test
    public void qrPageDrawsShopCode() throws Exception {
        Screens.tap(root, "客户");
        Screens.tap(root, "我的二维码");
        ImageView code = top().findViewById(R.id.iv_english_logo);
        ServerRule.waitFor(() -> code.getDrawable() != null);
        // the login's qrcode encoded by bga-qrcode with the launcher icon as logo
        Bitmap expected = QRCodeEncoder.syncEncodeQRCode("https://shop.example/shop/1", BGAQRCodeUtil.dp2px(main, 150),
                Color.BLACK, Color.WHITE, BitmapFactory.decodeResource(main.getResources(), R.mipmap.ic_launcher));
        // sameAs compares pixels, so the encoded content, the 150 dp size, both colours and the
        // logo must all match.
        assertTrue(expected.sameAs(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }

    /** The card menu of member 101 (张伟: both cards, discount 9.5), started by an Intent. */
    private void cardMenu() {
        // The member id, the flags for both cards and the current discount travel as extras;
        // screen then points at the new GkActivity, so the helpers read its top fragment.
        Intent intent = new Intent(main, GkActivity.class).putExtra("userId", "101")
                .putExtra("userShopMoney", true).putExtra("userShopTimes", true).putExtra("discount", 9.5f);
        screen = Robolectric.buildActivity(GkActivity.class, intent).setup().get();
    }

    /**
     * Types the amount and clicks the submit button; the idle lets the confirmation dialog or the
     * reply appear.
     */
    private void submit(String amount) throws Exception {
        type(R.id.edit_cs, amount);
        top().findViewById(R.id.bt_csk).performClick();
        ServerRule.waitFor(() -> true);
    }

    private void backOnMenu(String toast) throws Exception {
        // Each successful deduction or top-up returns to GkFragment, the menu, before its toast is
        // checked.
        ServerRule.waitFor(() -> Screens.top(screen) instanceof GkFragment);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Yes to the top-up question (the account has a discount). */
    private void confirm() throws Exception {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The question names the current 9.5 discount because the account has one.
        assertNotNull(Screens.findText(dialog, "该账户当前折扣为9.5折，本次补款后将以最新折扣计算，是否继续补款?"));
        Screens.tap(dialog, "确定");
    }

    /** Switches the discount on and picks whole.tenth折. */
    private AlertDialog pickDiscount(int whole, int tenth) throws Exception {
        top().findViewById(R.id.radiobutton).performClick();
        top().findViewById(R.id.edtp).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's custom view holds one layout with two NumberPickers. The first counts from
        // zero for 1, so 9 is set as 8; the second takes the tenth as is, so 9 and 8 show 9.8折.
        ViewGroup columns = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) columns.getChildAt(0)).setValue(whole - 1);
        ((NumberPicker) columns.getChildAt(1)).setValue(tenth);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> true);
        return picker;
    }

    @Test
    public void cardMenuDeductsUsesAndTopsUp() throws Exception {
        cardMenu();
        Screens.tap(top(), "次数卡");
        waitText("剩余次数：10");
        // The uses card starts with 10 uses; deducting 3 leaves 7, seen when the page opens again.
        submit("3");
        backOnMenu("扣除成功");
        Screens.tap(top(), "次数卡");
        waitText("剩余次数：7");
        screen.onBackPressed();
        Screens.tap(top(), "补款");
        submit("50");
        confirm();
        backOnMenu("补款成功");
        Screens.tap(top(), "现结卡");
        waitText("余额：￥318.5");
    }

    @Test
    public void pickedDiscountSentOnlyWhileSwitchedOn() throws Exception {
        cardMenu();
        Screens.tap(top(), "补款");
        AlertDialog picker = pickDiscount(9, 8);
        assertEquals(ContextCompat.getColor(screen, R.color.zcmess),
                picker.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        assertEquals("9.8折", text(R.id.edtp));
        submit("10"); // above the current 9.5: asked first
        confirm();
        // 9.8 is above the current 9.5, so the question comes first, and the toast names the new
        // discount.
        backOnMenu("补款成功，折扣已更新为9.8折");
        Screens.tap(top(), "补款");
        pickDiscount(8, 5);
        // The switch is turned off after picking 8.5, so the pick is not sent and the toast
        // mentions no discount.
        top().findViewById(R.id.radiobutton).performClick(); // switched off again
        submit("10"); // no pick now: asked about the current discount only
        confirm();
        backOnMenu("补款成功");
    }

    @Test
    public void recreatedScreensKeepMemberCardsAndMode() throws Exception {
        Screens.tap(members(), "李娜(老顾客)");
        // recreateTop rebuilds the top fragment as a system restart would; the detail must ask
        // again for the member's data.
        Screens.recreateTop(main);
        waitText("电话：13900000102");
        cardMenu();
        Screens.recreateTop(screen);
        Screens.tap(top(), "次数卡"); // shown only while the member's card flag is kept
        Screens.recreateTop(screen);
        assertEquals("次数卡", text(R.id.text_title));
        waitText("剩余次数：10");
    }
}
