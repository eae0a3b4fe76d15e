/*
 * Robolectric tests that log in against the stub server held by ServerRule, switch to the shop tab
 * and drive its screens. They cover the header, the info page with its photo grid and preview, the
 * full edit screen Qx_DpBjFragment, the quick edit screen DpBjFragment, the staff profile and the
 * customer-service sheet. Every test starts with shopTab, then reaches the current screen through
 * top and waits with settle, which pumps the main looper until a condition holds so that network
 * replies and image loads finish before anything is asserted. Picker results are faked by pick,
 * which writes a real PNG and hands its path back as the selection. Two tests also read the
 * server's state directly through the "server" system property.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.Screens;
import com.brivelin.laimaemployee.ServerRule;
import com.brivelin.laimaemployee.ui.activity.MainActivity;
import com.brivelin.laimaemployee.ui.fragment.third.BzFragment;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANineDpPhotoLayout;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab (MeFragment) and the screens it opens, from login on, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {
    /**
     * Supplies the stub server for each test; shopInfoThatFailedToLoadOpensNoEdit stops it through
     * serverRule.server to force a failed load.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Shop name the stubbed login data carries; it is expected on the header, the info page, the
     * quick edit screen and the recreated full edit screen.
     */
    private static final String SHOP = "来买生活超市";

    /** Screens of earlier tests in this JVM stay subscribed to the static EventBus: drop them. */
    private MainActivity shopTab(boolean storage) throws Exception {
        // Granted before login, so screens opened later already hold storage permission;
        // fullEditSendsLogoPhotosAndTextThenInfoReloads passes false to walk through the
        // permission request instead.
        if (storage) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        MainActivity main = Screens.login();
        // Switches MainActivity's tab layout to the shop tab by its label, which puts MeFragment
        // on top.
        Screens.tap(main.findViewById(R.id.tl_main), "店铺");
        return main;
    }

    private static View top(MainActivity main) {
        // View of whichever fragment is on top now, so it must be fetched again after every
        // navigation rather than cached.
        return Screens.top(main).getView();
    }

    /** A small real picture on the device (outside any cache folder, as in a gallery). */
    private static String picture(String name) throws Exception {
        // Kept under the app's files dir with the given name;
        // fullEditSendsThePhotosInTheGridsOrder later reads shop4.png back from that same folder
        // to compare bytes.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A 40x30 solid-colour bitmap; PNG is lossless, so the quality argument has no effect and
        // the bytes on disk are the exact picture the server should receive.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff33aa55);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    /** The picker the screen started answers with the picture, as the app receives it. */
    private static Intent pick(MainActivity main, String picture) throws Exception {
        // Consumes the next activity started for result, so it must be called right after the tap
        // that opens the picker; it throws if nothing was started, and the assertion checks that
        // the picker library's activity was the one started.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture(picture));
        // Fakes the picker's reply: RESULT_OK with the picture path under the
        // "EXTRA_SELECTED_IMAGES" list extra, delivered to the main activity that started it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", chosen));
        // An always-true condition simply lets the looper run, so the result is handled before the
        // caller continues.
        settle(() -> true);
        return picker;
    }

    /** Runs the main looper, frames (layout) included, until the condition holds. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        ServerRule.waitFor(() -> {
            // idleFor moves the paused looper clock on by 20 ms and runs whatever became due,
            // frame callbacks included; ServerRule.waitFor repeats this step until the condition
            // returns true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    private static void toast(String text) throws Exception {
        // Only the latest toast is compared, so an earlier toast with the same text does not end
        // the wait once a newer one has replaced it.
        settle(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The full edit screen once the shop's photos and logo are downloaded. */
    private static Qx_DpBjFragment openFullEdit(MainActivity main) throws Exception {
        Screens.tap(top(main), "店铺信息");
        // The address appears only once the shop details have arrived, so it serves as the signal
        // that the edit button has data behind it.
        settle(() -> Screens.findText(top(main), "杭州市西湖区文三路88号") != null);
        Screens.tap(top(main), "编辑店铺");
        Qx_DpBjFragment edit = Screens.top(main);
        BGASortableNinePhotoLayout grid = edit.getView().findViewById(R.id.imagebtn_dpjia);
        // Ready when the logo file has been downloaded, the grid holds the shop's 3 photos, none
        // of its entries is still an http URL, and the "+" add cell is drawn.
        settle(() -> edit.shopiconfile != null && grid.getItemCount() == 3
                && !grid.getData().toString().contains("http") && Screens.findText(grid, "+") != null);
        return edit;
    }

    @Test
    public void headerShowsShopAndStaffFromLogin() throws Exception {
        // The header needs no storage permission, so none is granted here.
        MainActivity main = shopTab(false);
        View me = top(main);
        assertEquals(SHOP, ((TextView) me.findViewById(R.id.text_message_title)).getText().toString());
        assertEquals("我的账号：13800000001", ((TextView) me.findViewById(R.id.text_message_title_sm)).getText().toString());
        assertEquals("小林", ((TextView) me.findViewById(R.id.nickname)).getText().toString());
        // Both header images load asynchronously, so the test waits for their drawables instead of
        // asserting at once.
        settle(() -> ((ImageView) me.findViewById(R.id.image_messicon)).getDrawable() != null
                && ((ImageView) me.findViewById(R.id.image_messicon2)).getDrawable() != null);
    }

    @Test
    public void shopInfoShowsPagePhotosAndPreview() throws Exception {
        MainActivity main = shopTab(true);
        Screens.tap(top(main), "店铺信息");
        settle(() -> Screens.findText(top(main), "杭州市西湖区文三路88号") != null);
        assertTrue(Screens.findText(top(main), SHOP) != null);
        BGANineDpPhotoLayout photos = top(main).findViewById(R.id.npl_item_moment_photos2);
        // The stub shop has exactly 3 photos.
        assertEquals(3, photos.getItemCount());
        // A ColorDrawable background on imageView9 is treated as not yet loaded; all three images
        // must arrive before the photo is tapped.
        settle(() -> ((ImageView) top(main).findViewById(R.id.imageView5)).getDrawable() != null
                && !(top(main).findViewById(R.id.imageView9).getBackground() instanceof ColorDrawable)
                && ((ImageView) top(main).findViewById(R.id.bjtpimg)).getDrawable() != null);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(1).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("EXTRA_CURRENT_POSITION", -1));
    }

    @Test
    public void fullEditSendsLogoPhotosAndTextThenInfoReloads() throws Exception {
        MainActivity main = shopTab(false);
        Qx_DpBjFragment edit = openFullEdit(main);
        // Drains every started-for-result intent queued while the edit screen opened, so the next
        // one read belongs to the logo tap.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // forget the screens started so far
        }
        // The logo row asks for storage first; once granted, the logo picker (one picture) opens.
        Screens.tap(edit.getView(), "店铺头像");
        // Drops the permission screen Robolectric recorded, leaving the logo picker as the next
        // started activity.
        shadowOf(main).getNextStartedActivityForResult(); // the system's permission screen
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The shadow application is granted first, so the app's own permission check passes when
        // it reacts to the result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        final String logo = picture("logo.png");
        // Registers a MediaStore provider that answers every query with one row holding the logo
        // path in the requested projection, so the real picker lists only logo.png.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor pictures = new MatrixCursor(projection); // the device's pictures: just the logo
                pictures.addRow(new Object[]{logo});
                return pictures;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The logo picker started after the grant; the assertNull below proves it was the only
        // one.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Runs the real picker activity on that intent, so its own selection and confirm steps
        // build the result.
        Activity chooser = Robolectric.buildActivity(BGAPhotoPickerActivity.class, picker).setup().get();
        View row = Screens.findText(chooser.getWindow().getDecorView(), "logo.png");
        // Climbs from the file-name text to the ListView's direct child, because performItemClick
        // needs the row view and its adapter position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView rows = (ListView) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), 0); // in place of the shop's 3 photos it was given
        // The confirm label reads 1/1: one picture chosen out of a limit of one.
        Screens.tap(chooser.getWindow().getDecorView(), "确定(1/1)");
        // Forwards the picker's real result code and data to the main activity, as the system
        // would on return.
        shadowOf(main).receiveResult(picker, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The edit screen swaps shopiconfile for the chosen file once it has handled the result.
        settle(() -> edit.shopiconfile.getName().equals("logo.png"));
        Screens.tap(edit.getView(), "+");
        // A fourth photo is added, so after saving the info page must count 4.
        pick(main, "shop4.png");
        ((EditText) edit.getView().findViewById(R.id.description)).setText("新鲜水果每日到店");
        Screens.tap(edit.getView(), "保存");
        toast("店铺信息修改成功");
        // Saving returns to the info page Qx_DpXxFragment, which reloads and shows the new photo
        // count.
        settle(() -> Screens.top(main) instanceof Qx_DpXxFragment
                && ((BGANineDpPhotoLayout) top(main).findViewById(R.id.npl_item_moment_photos2)).getItemCount() == 4);
        Screens.tap(top(main), "编辑店铺");
        // Reopening the edit screen shows the description as it came back from the server.
        assertEquals("新鲜水果每日到店", ((EditText) top(main).findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void fullEditSendsThePhotosInTheGridsOrder() throws Exception {
        MainActivity main = shopTab(true);
        Qx_DpBjFragment edit = openFullEdit(main);
        Screens.tap(edit.getView(), "+");
        pick(main, "shop4.png");
        BGASortableNinePhotoLayout grid = edit.getView().findViewById(R.id.imagebtn_dpjia);
        // Moves the new photo from index 3 to index 0 of the grid's data list, as a drag would.
        grid.getData().add(0, grid.getData().remove(3)); // the new photo dragged to the front
        Screens.tap(edit.getView(), "保存");
        toast("店铺信息修改成功");
        // Reads the saved shop straight from the stub server; the first entry of picList must now
        // be the moved photo.
        JSONObject shop = JSON.parseObject(new URL(System.getProperty("server") + "/shopmanager/getShopDetailInfos").openStream(), JSONObject.class);
        File first = new File(main.getFilesDir(), "first");
        // Downloads that first picture and compares it byte for byte with the local shop4.png,
        // proving both order and content were sent.
        Files.copy(new URL(shop.getJSONObject("data").getJSONArray("picList").getString(0)).openStream(), first.toPath());
        assertArrayEquals(Files.readAllBytes(new File(main.getFilesDir(), "shop4.png").toPath()), Files.readAllBytes(first.toPath()));
    }

    @Test
    public void fullEditIsTheSameWhenTheSystemRecreatesIt() throws Exception {
        MainActivity main = shopTab(false);
        openFullEdit(main);
        // Rebuilds the top fragment as the system would after recreating it; the name field must
        // come back filled.
        Fragment fresh = Screens.recreateTop(main);
        assertEquals(SHOP, ((TextView) fresh.getView().findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void shopInfoThatFailedToLoadOpensNoEdit() throws Exception {
        MainActivity main = shopTab(false);
        // With the server down the details request fails and a dialog shows.
        serverRule.server.stop();
        Screens.tap(top(main), "店铺信息");
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(top(main), "编辑店铺");
        // The edit tap does not navigate after a failed load, so the info page stays on top.
        assertTrue(Screens.top(main) instanceof Qx_DpXxFragment);
    }

    @Test
    public void fullEditNeedsDescriptionAndAPhoto() throws Exception {
        MainActivity main = shopTab(true);
        Qx_DpBjFragment edit = openFullEdit(main);
        ((EditText) edit.getView().findViewById(R.id.description)).setText("");
        Screens.tap(edit.getView(), "保存");
        toast("店铺信息不能为空！");
        BGASortableNinePhotoLayout grid = edit.getView().findViewById(R.id.imagebtn_dpjia);
        // Removes the photos one at a time; the grid keeps its "+" cell, so after each removal it
        // waits for left + 1 children, e.g. i = 3 gives left = 2 and waits for 3 children.
        for (int i = 3; i > 0; i--) {
            Screens.tap(grid, "×");
            int left = i - 1;
            settle(() -> grid.getChildCount() == left + 1);
        }
        assertEquals(0, grid.getItemCount());
        Screens.tap(edit.getView(), "保存");
        // With no photos left the save is refused with its own toast, and the edit screen stays on
        // top.
        toast("来张店铺图片哦！");
        assertTrue(Screens.top(main) == edit);
    }

    @Test
    public void quickEditUploadsBackgroundAndSavesLogoAndText() throws Exception {
        MainActivity main = shopTab(true);
        // Logo URL stored before the edit, compared after saving to see that a new logo was
        // stored.
        String oldLogo = MyPreferencesStorageModule.getInstance().getString("shopurl", "");
        Screens.tap(top(main), "编辑店铺");
        DpBjFragment edit = Screens.top(main);
        // The quick edit screen is ready once it has downloaded the current logo into
        // shopiconfile.
        settle(() -> edit.shopiconfile != null);
        assertEquals(SHOP, ((TextView) edit.getView().findViewById(R.id.name)).getText().toString());
        Screens.tap(edit.getView(), "更换背景");
        // The background is uploaded as soon as it is picked, with its own toast, before any save.
        pick(main, "bg.png");
        toast("背景图片修改成功");
        settle(() -> ((ImageView) edit.getView().findViewById(R.id.bjtpimg)).getDrawable() != null);
        Screens.tap(edit.getView(), "店铺头像");
        pick(main, "logo2.png");
        settle(() -> edit.shopiconfile.getName().equals("logo2.png"));
        ((EditText) edit.getView().findViewById(R.id.adress)).setText("杭州市西湖区文一路1号");
        Screens.tap(edit.getView(), "保存");
        toast("店铺信息修改成功");
        // Saving returns to MeFragment and replaces the stored "shopurl" with the new logo's URL.
        settle(() -> Screens.top(main) instanceof MeFragment
                && !MyPreferencesStorageModule.getInstance().getString("shopurl", "").equals(oldLogo));
        Screens.tap(top(main), "店铺信息");
        // The info page reloads and shows the address entered on the quick edit screen.
        settle(() -> Screens.findText(top(main), "杭州市西湖区文一路1号") != null);
    }

    @Test
    public void staffNicknameChangeReachesProfileHeaderAndNextVisit() throws Exception {
        MainActivity main = shopTab(false);
        Screens.tap(top(main), "员工资料");
        assertTrue(Screens.top(main) instanceof DpYgZlFragment);
        // The staff photo loads asynchronously before the nickname row is tapped.
        settle(() -> ((ImageView) top(main).findViewById(R.id.image_ygtx)).getDrawable() != null);
        Screens.tap(top(main), "小林");
        // Tapping the nickname opens BzFragment as the text editor.
        assertTrue(Screens.top(main) instanceof BzFragment);
        ((EditText) top(main).findViewById(R.id.edit_bz)).setText("林晓");
        Screens.tap(top(main), "完成");
        toast("修改成功");
        // Completing the edit pops back to the staff profile, which shows the new nickname.
        settle(() -> Screens.top(main) instanceof DpYgZlFragment);
        assertTrue(Screens.findText(top(main), "林晓") != null);
        main.onBackPressed();
        settle(() -> Screens.top(main) instanceof MeFragment);
        // The header on MeFragment shows the new nickname too.
        assertEquals("林晓", ((TextView) top(main).findViewById(R.id.nickname)).getText().toString());
        // The next visit is opened with the stored nickname.
        Screens.tap(top(main), "员工资料");
        assertTrue(Screens.findText(top(main), "林晓") != null);
    }

    @Test
    public void customerServiceSheetDialsOrOpensQq() throws Exception {
        MainActivity main = shopTab(false);
        Screens.tap(top(main), "来码客服");
        // The phone row starts ACTION_CALL with the number reduced to digits in a tel: URI.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "客服电话:100-0000-0000");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:10000000000"), call.getData());
        Screens.tap(top(main), "来码客服");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "客服 QQ:10000001");
        toast("QQ客户端未安装！");
        // Without the chat app installed only a toast shows and no activity starts.
        assertNull(shadowOf(main).getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        // Registers a package with the name the sheet checks for; the next tap then starts a
        // mqqwpa chat URI.
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        Screens.tap(top(main), "来码客服");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "客服 QQ:10000001");
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat"));
    }
}
