/*
 * Shows one shop's details and lets the user open an editor for them. Once the enter animation
 * ends, the fragment sets up the picture pager and posts a details request. The reply arrives in
 * onSucceed, which keeps a state-1 result in shopinfo, and showView then fills the background
 * image and the photo grid, posts a DpXxEvent on the default EventBus, and scrolls to the top. A
 * tap on a photo goes through a storage-permission check before a preview activity opens. The edit
 * button opens the editor for a result, and an OK result reloads the details.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANineDpPhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.DpXxEvent;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.ShopDetailInfo;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.adapter.DpBjPagerFragmentAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 店铺信息
 */

public class Qx_DpXxFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, BGANineDpPhotoLayout.Delegate, HttpListener<JSONObject> {
    /**
     * Request code passed to startForResult; onFragmentResult uses it to pick out the editor's
     * result from any other result.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;

    /**
     * Last successfully parsed details. It is null until a reply with state 1 arrives, and the
     * edit button does nothing while it is null.
     */
    ShopDetailInfo shopinfo;

    /**
     * Stores the int as a string under the TYPE key, so newInstance(3) puts "3" in the arguments.
     */
    public static Qx_DpXxFragment newInstance(int title) {
        Qx_DpXxFragment fragment = new Qx_DpXxFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, title + "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qx_dpxxfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Pager setup and loading are deferred to here instead of onViewCreated, and each call to this
     * method sends a fresh details request.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initRollPager();
        getShopDetailInfos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves both buttons; the binding class registers it on each button and passes
     * the clicked view, so the switch on the id picks the action.
     */
    @OnClick({R.id.bt_bjdp, R.id.imageButton_fh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_fh:
                getActivity().onBackPressed();
                break;
            case R.id.bt_bjdp:
                // The edit screen needs the shop's details; until they have loaded (or when loading
                // failed) there is nothing to edit.
                if (shopinfo != null) {
                    startForResult(Qx_DpBjFragment.newInstance(shopinfo), REQ_MODIFY_FRAGMENT);
                }
                break;
        }
    }

    @BindView(R.id.bt_bjdp)
    Button btBjdp;
    @BindView(R.id.rollpagerview)
    RollPagerView rollpagerview;
    ImageView imgDptx;
    @BindView(R.id.imageButton_fh)
    ImageButton imageButtonFh;
    @BindView(R.id.npl_item_moment_photos2)
    BGANineDpPhotoLayout ninePhotoLayout;
    @BindView(R.id.myScrollView)
    NestedScrollView myScrollView;
    @BindView(R.id.bjtpimg)
    ImageView bjtpimg;

    /**
     * Sets a 500 ms page-change animation and blue/white indicator dots. The adapter uses the
     * child fragment manager, so its pages are nested inside this fragment.
     */
    private void initRollPager() {
        //设置切换动画时长
        rollpagerview.setAnimationDurtion(500);
        //设置适配器
        rollpagerview.setAdapter(new DpBjPagerFragmentAdapter(getChildFragmentManager()));

        //设置圆点指示器颜色
        rollpagerview.setHintView(new ColorPointHintView(getActivity(), Color.BLUE, Color.WHITE));
    }

    /**
     * Argument key under which newInstance stores its value.
     */
    public static final String TYPE = "Qx_DpXxFragment";

    /**
     * Posts with no parameters. The reply comes back to this fragment's onSucceed or onFailed
     * tagged with SHOPDETAIlINFOS, and that tag is how onSucceed recognizes it.
     */
    private void getShopDetailInfos() {
        Request<JSONObject> request = new FastJsonRequest("http://backend.example/laima/shopmanager/getShopDetailInfos", RequestMethod.POST);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), SHOPDETAIlINFOS, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Replies carrying any other what code are ignored here.
        if (what == SHOPDETAIlINFOS) {
            // The same body is parsed twice. The first pass as BaseModel only reads state. State 1
            // reparses the body as ShopDetailInfo; any other state reparses it as JBModel and
            // toasts its data text.
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {

                shopinfo = JSON.parseObject(response.get().toString(), ShopDetailInfo.class);

                showView(shopinfo);
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    /**
     * An exception while loading the background image is swallowed, so the photo grid, the event
     * and the scroll still run.
     */
    private void showView(ShopDetailInfo shopinfo) {
        try {
            GlideImgManager.loadImage(_mActivity, shopinfo.getData().getShopBg(), bjtpimg);
        } catch (Exception e) {
        }
        // envdes is a comma-separated list. When it is empty the grid is not touched at all and
        // keeps whatever it showed before.
        if (!shopinfo.getData().getEnvdes().isEmpty()) {
            String[] envdeslen = shopinfo.getData().getEnvdes().split(",");
            ArrayList<String> imagl = new ArrayList<>();

            // Count is the smallest of 9, the envdes entry count and the picList size. For
            // example, "a,b,c,d" with 6 pictures gives min(4, 6) = 4, and 12 entries with 10
            // pictures gives min(9, 10) = 9.
            int imageCount = 9;

            if (envdeslen.length <= 9) {
                imageCount = envdeslen.length;
            }
            // Never more than the pictures the reply lists.
            imageCount = Math.min(imageCount, shopinfo.getData().getPicList().size());

            for (int i = 0; i < imageCount; i++) {
                imagl.add(shopinfo.getData().getPicList().get(i));
            }

            // The grid is re-initialized and given a fresh list on every load, so a reload
            // replaces the previous photos rather than adding to them.
            ninePhotoLayout.init(getActivity());
            ninePhotoLayout.setDelegate(this);
            ninePhotoLayout.setData(imagl);
        }

        // Hands the full parsed details to any EventBus subscribers, such as pages of the pager.
        EventBus.getDefault().post(new DpXxEvent(shopinfo));

        myScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClickNinePhotoItem(BGANineDpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The clicked layout is stored in a field rather than passed on, because
        // photoPreviewWrapper may run again later with no arguments after the permission is
        // granted.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANineDpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        return false;
    }

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    private BGANineDpPhotoLayout mCurrentClickNpl;


    /**
     * The annotation makes EasyPermissions call this method again once the permission with this
     * request code is granted, so it must work only from the stored mCurrentClickNpl.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        // 保存图片的目录
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // One photo previews only that photo. More than one previews the whole list, starting
            // at the clicked position. An empty grid opens nothing.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir,
                        mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            // Without the permission, the request is made with a rationale message, and the result
            // returns through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片",
                    REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied and the re-run of the annotated preview method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because a grant already re-runs photoPreviewWrapper through its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(getActivity(), "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    static final String KEY_RESULT_TITLE = "title";

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A reload happens only for the editor's request code with RESULT_OK and non-null data; a
        // cancelled edit keeps the details already shown.
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK && data != null) {
            getShopDetailInfos();
        }
    }
}
