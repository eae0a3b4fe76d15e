/*
 * Fills in and submits the form for publishing an activity, then checks what the server stored by
 * reading its JSON endpoints over HTTP: title, content, address and picture, a large picture sent
 * as JPEG, a red packet's type, counts and dates, goods that are added, reordered and swiped away,
 * a draft kept on leaving, and the form's input limits. The form opens from the activities tab.
 * The goods list and the goods editor run as separate activity controllers whose results are
 * handed back to main by hand, and pickPhoto supplies the photo picker's answer. FbDetailFragment
 * keeps static state across tests, so forgetStatics clears it after each one.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.*;
import com.brivelin.laimaemployee.*;
import com.brivelin.laimaemployee.ui.activity.*;
import com.brivelin.laimaemployee.ui.fragment.third.FbYhHbFragment;
import com.brivelin.laimaemployee.ui.view.RecycleViewExpand.ItemTouchHelperAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an activity: the form, its red packet, its goods, its draft. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    /**
     * ask builds its URLs from the system property server.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();
    /**
     * Logged in by the first openForm call and reused by the calls after it.
     */
    private MainActivity main;

    /**
     * Runs after every test, failing ones included; main is destroyed only when the test opened
     * it.
     */
    @After
    public void forgetStatics() { // kept by the sandbox from test to test
        FbDetailFragment.hdbean = null;
        FbDetailFragment.GoodsList.clear();
        if (main != null) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        }
    }

    @Test
    public void publishesAndTheFeedShowsIt() throws Exception {
        FbDetailFragment form = fill(openForm(), "周五晚市");
        form.address.setText("一号门店");
        form.dpsyzdswitch.setChecked(true);
        publish(form);
        ServerRule.waitFor(() -> Screens.findText(Screens.top(main).getView(), "周五晚市") != null);
        JSONObject sent = published("周五晚市");
        assertEquals("一号门店 1", sent.getString("address") + " " + sent.get("up"));
        assertEquals("image/png", new URL(sent.getJSONArray("picList").getString(0)).openConnection().getContentType());
    }

    @Test
    public void aLargePictureIsSentCompressed() throws Exception {
        FbDetailFragment form = fill(openForm(), "大图活动");
        // Entry 0 is the copy made by pickPhoto, so rewriting that file changes what is uploaded.
        try (OutputStream out = new FileOutputStream(form.mPhotosSnpl.getData().get(0))) { // past 1000 px
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        publish(form);
        String sent = published("大图活动").getJSONArray("picList").getString(0);
        assertEquals("image/jpeg", new URL(sent).openConnection().getContentType());
    }

    @Test
    public void redPacketKeepsTheDatesOfItsTypeAndIsSent() throws Exception {
        FbDetailFragment form = openForm();
        click(form.reayoutYhjtj);
        View packet = Screens.top(main).getView();
        tap(packet, R.id.fshbradio1);
        type(packet, R.id.dghbjjedittext, "2");
        type(packet, R.id.dgedittext, "10");
        String start = pickDate(packet, R.id.fshbstartDate, 0); // the picker opens at today
        String end = pickDate(packet, R.id.fshbendDate, 7);
        tap(packet, R.id.gldpfsbtn);
        assertEquals("粉丝红包", form.yhjTv.getText().toString());
        click(form.reayoutYhjtj); // reopened and confirmed as it is
        // Confirms the reopened packet without any change; the stored dates are compared below
        // with the ones picked first.
        tap(Screens.top(main).getView(), R.id.gldpfsbtn);
        publish(fill(form, "红包来了"));
        JSONObject coupon = detail("红包来了").getJSONObject("shopCouponDetail");
        assertEquals("2 2 10", coupon.get("category") + " " + coupon.get("couponNum") + " " + coupon.get("num"));
        assertEquals(start + " " + end, coupon.get("startDate") + " " + coupon.get("endDate"));
    }

    @Test
    public void sellableGoodsAreReorderedSwipedAwayAndSent() throws Exception {
        FbDetailFragment form = openForm();
        ActivityController<KMSPActivity> goods = openGoods(form);
        for (String name : new String[]{"草莓", "蓝莓", "桑葚"}) {
            save(goods, addGoods(goods, name));
        }
        assertEquals(View.GONE, goods.get().findViewById(R.id.tj_imgbtn).getVisibility()); // at most 3
        RecyclerView list = goods.get().findViewById(R.id.goods_recy);
        ((ItemTouchHelperAdapter) list.getAdapter()).onItemDissmiss(2); // swiped away: 桑葚
        // The count is checked after a pause and resume, so the removal must hold once the screen
        // comes back.
        goods.pause().resume();
        assertEquals(2, list.getAdapter().getItemCount());
        ((ItemTouchHelperAdapter) list.getAdapter()).onItemMove(0, 1); // dragged: 蓝莓 first
        tap(goods.get(), R.id.wctj_button);
        // The controller runs outside main's normal start flow, so its result is delivered to main
        // by hand and main is resumed for the form to read it.
        shadowOf(main).receiveResult(goods.getIntent(), Activity.RESULT_OK, shadowOf(goods.get()).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ServerRule.waitFor(() -> "蓝莓,草莓".equals(form.text_kmsp.getText().toString()));
        publish(fill(form, "浆果季"));
        assertEquals("蓝莓", detail("浆果季").getJSONArray("goods").getJSONObject(0).get("goodsName"));
        ServerRule.waitFor(() -> ask("shop/new/getShopGoodsList?typeId=0").getJSONArray("data").size() == 5); // 3 + 2, 桑葚 deleted
    }

    @Test
    public void addedGoodsItemIsSavedAndListed() throws Exception {
        ActivityController<KMSPActivity> goods = openGoods(openForm());
        AddGoodsDetailsActivityTest add = addGoods(goods, "草莓");
        type(add, R.id.goods_new_price, "9.9");
        tap(add, R.id.image);
        // An empty list: the editor has no earlier pictures to keep.
        pickPhoto(add, new ArrayList<String>());
        tap(add, R.id.goods_limit_number);
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        // find returns the dialog's first EditText, which takes the limit.
        find(limit.getWindow().getDecorView(), EditText.class).setText("2");
        click(limit.getButton(BUTTON_POSITIVE));
        save(goods, add);
        assertEquals("添加成功", toast());
        assertEquals("草莓", FbDetailFragment.GoodsList.get(0).getGoods_name());
        JSONObject saved = ask("shop/new/getShopGoodsList?typeId=0").getJSONArray("data").getJSONObject(3);
        assertEquals("草莓 9.90 2", saved.get("goods_name") + " " + saved.get("current_price") + " " + saved.get("limit"));
        assertEquals("image/png", new URL(saved.getString("goods_pic")).openConnection().getContentType());
    }

    @Test
    public void leavingWithTextKeepsADraftThatComesBack() throws Exception {
        FbDetailFragment form = openForm();
        form.title.setText("草稿标题");
        back(form, BUTTON_POSITIVE);
        form = openForm();
        assertEquals("草稿标题", form.title.getText().toString());
        back(form, BUTTON_NEGATIVE); // 取消 drops it
        assertEquals("", openForm().title.getText().toString());
    }

    @Test
    public void titleStopsAt25AndRequiredFieldsAreAskedFor() throws Exception {
        FbDetailFragment form = openForm();
        click(form.btSave);
        assertEquals("亲，请输入活动标题呀！", toast());
        form.title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五");
        form.title.setSelection(25);
        form.title.onCreateInputConnection(new EditorInfo()).commitText("六", 1); // typed
        assertEquals("字数已达上限！", toast());
        assertEquals("0", form.tvBtsl.getText().toString());
        form.title.onCreateInputConnection(new EditorInfo()).commitText("七八", 1); // pasted
        assertEquals(25, form.title.length());
        assertEquals(25, form.title.getSelectionEnd()); // the cursor stays at the end
        click(form.btSave);
        assertEquals("亲，请输入活动内容呀！", toast());
        form.content.setText("内容");
        click(form.btSave);
        assertEquals("来张活动图片呀！", toast());
    }

    @Test
    public void packetStartsNotBeforeTodayAndEndsAfterStart() throws Exception {
        click(openForm().reayoutYhjtj);
        View packet = Screens.top(main).getView();
        pickDate(packet, R.id.psqstartDate, -1);
        assertEquals("开始时间不能小于当前时间！", toast());
        assertEquals(pickDate(packet, R.id.psqstartDate, 2), text(packet, R.id.psqstartDate));
        pickDate(packet, R.id.psqendDate, 2);
        assertEquals("结束时间不能小于开始时间！", toast());
        assertEquals("", text(packet, R.id.psqendDate));
    }

    /** Taps, then lets the main looper run (ButterKnife takes no tap before that). */
    private static void click(View view) throws Exception {
        view.performClick();
        ServerRule.waitFor(() -> true);
    }

    /**
     * Accepts an Activity or a View, so the same helpers work on a fragment's view and on the
     * separate goods activities.
     */
    private static View view(Object screen, int id) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    private static void tap(Object screen, int id) throws Exception {
        click(view(screen, id));
    }

    private static void type(Object screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    private static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs in and switches to the activities tab only on the first call; every call taps
     * title_right on the screen on top, so the feed must be on top when it is called.
     */
    private FbDetailFragment openForm() throws Exception {
        if (main == null) {
            main = Screens.login();
            Screens.tap(main.findViewById(R.id.tl_main), "活动");
        }
        tap(Screens.top(main).getView(), R.id.title_right);
        return Screens.top(main);
    }

    /** Title, content and a photo through "+". */
    private FbDetailFragment fill(FbDetailFragment form, String title) throws Exception {
        form.title.setText(title);
        form.content.setText("活动内容");
        // The grid's last child is the add cell; tapping it starts the picker, whose answer
        // pickPhoto supplies.
        click(form.mPhotosSnpl.getChildAt(form.mPhotosSnpl.getChildCount() - 1));
        // Passing the pictures already chosen keeps them, so the answer holds them plus the new
        // one.
        pickPhoto(main, new ArrayList<>(form.mPhotosSnpl.getData()));
        return form;
    }

    /** Grants the storage permission if Android asks, then the picker returns a new picture. */
    private static void pickPhoto(Activity activity, ArrayList<String> chosen) throws Exception {
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // checkSelfPermission returns 0 once granted, so a permission granted in an earlier step
        // is not answered again.
        if (asked != null && activity.checkSelfPermission(asked.requestedPermissions[0]) != 0) {
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[1]); // 0: granted
        }
        // nanoTime in the name keeps each copy distinct, so Files.copy never meets an existing
        // target, which would make it throw.
        File photo = new File(activity.getFilesDir(), System.nanoTime() + ".png");
        Files.copy(Paths.get("stubs/server/files/goods1.png"), photo.toPath());
        chosen.add(photo.getPath());
        // Answers the picker activity that was last started for a result with the whole selection
        // list.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", chosen));
    }

    private void publish(FbDetailFragment form) throws Exception {
        click(form.btSave);
        // The wait ends either on the feed (success) or on a re-enabled save button; the assert
        // then reports the latest toast as its message when publishing failed.
        ServerRule.waitFor(() -> Screens.top(main) instanceof FBFragment || form.btSave.isEnabled());
        assertTrue(toast(), Screens.top(main) instanceof FBFragment);
    }

    private ActivityController<KMSPActivity> openGoods(FbDetailFragment form) throws Exception {
        // The goods screen is built from the intent the form started, since Robolectric does not
        // launch started activities; main is paused as it would be behind it.
        click(form.layout_kmsp);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        return Robolectric.buildActivity(KMSPActivity.class, intent).setup();
    }

    /**
     * Fills in name, number 5 and price 12; callers add a price, picture or limit before save.
     */
    private static AddGoodsDetailsActivityTest addGoods(ActivityController<KMSPActivity> goods, String name) throws Exception {
        tap(goods.get(), R.id.tj_imgbtn);
        Intent intent = shadowOf(goods.get()).getNextStartedActivityForResult().intent;
        // Paused while the editor is in front; save resumes it.
        goods.pause();
        AddGoodsDetailsActivityTest add = Robolectric.buildActivity(AddGoodsDetailsActivityTest.class, intent).setup().get();
        type(add, R.id.goods_name, name);
        type(add, R.id.goods_number, "5");
        type(add, R.id.goods_price, "12");
        return add;
    }

    /**
     * Waits until the editor finishes itself, then resumes the goods list so it shows the new
     * goods.
     */
    private static void save(ActivityController<KMSPActivity> goods, AddGoodsDetailsActivityTest add) throws Exception {
        tap(add, R.id.bc_button);
        ServerRule.waitFor(add::isFinishing);
        goods.resume();
    }

    /** Sets a field's date picker to today + days (0: as it opens) and confirms. */
    private static String pickDate(View screen, int field, int days) throws Exception {
        tap(screen, field);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar day = Calendar.getInstance();
        // With 0 the picker is left as it opens, and today is returned without touching it.
        if (days != 0) {
            day.add(Calendar.DAY_OF_MONTH, days);
            find(dialog.getWindow().getDecorView(), DatePicker.class)
                    .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        click(dialog.getButton(BUTTON_POSITIVE));
        // Formats with FbYhHbFragment's own method, so the result matches both the field's text
        // and the stored dates.
        return FbYhHbFragment.getTime(day.getTime());
    }

    private static void back(FbDetailFragment form, int button) throws Exception {
        // The first ImageButton inside the toolbar is tapped as the back control.
        click(find(form.idToolBar, ImageButton.class));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /**
     * Depth-first: returns root when it is of the type, otherwise the first match among its
     * children in order, or null when none matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        for (int i = 0; !type.isInstance(root) && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(root) ? type.cast(root) : null;
    }

    /** The feed entry of the published activity, as the server lists it. */
    private static JSONObject published(String title) throws Exception {
        // Only page one is searched; a title that is not there makes get() throw
        // NoSuchElementException.
        return ask("shop/getActivityList?pageNum=1").getJSONArray("data").stream().map(JSONObject.class::cast)
                .filter(entry -> title.equals(entry.getString("title"))).findFirst().get();
    }

    /**
     * Finds the id by title first, so each call makes two requests.
     */
    private static JSONObject detail(String title) throws Exception {
        return ask("shop/getActivityDetail?activityId=" + published(title).getString("id")).getJSONObject("data");
    }

    /**
     * The whole answer body is parsed as one JSON object.
     */
    private static JSONObject ask(String tailAndQuery) throws Exception {
        return JSON.parseObject(new URL(System.getProperty("server") + "/" + tailAndQuery).openStream(), JSONObject.class);
    }
}
