/*
 * Displays the shop's QR code, avatar and name, and fetches a recharge user list from the server.
 * onCreateView binds the views and sets up the toolbar. onViewCreated reads the qrcode, shopName
 * and shopurl preferences and starts QR encoding on a background AsyncTask. onEnterAnimationEnd
 * then sends the POST request. The reply comes back through onSucceed or onFailed, and onSucceed
 * tells the cases apart by the request code and the state field of the JSON.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.RechargeUserList;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * Shows the shop's QR code, avatar and name from stored preferences, then requests the recharge
 * user list under the request code RECHARGEUSERLIST.
 */
public class WdEwMFragment extends BaseFragment implements HttpListener<JSONObject> {
    private static final String TAG = "WdEwMFragment";
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.iv_english_logo)
    ImageView ivEnglishLogo;
    @BindView(R.id.image_tx)
    ImageView imageTx;
    @BindView(R.id.shopname)
    TextView shopname;

    private int pageNum = 1;
    /**
     * Filled from preferences in onViewCreated and read by the background encoder; an empty value
     * skips encoding and shows a failure toast instead.
     */
    private String qrcode;
    private String shopurl;
    private String shopName;

    public static WdEwMFragment newInstance() {
        Bundle args = new Bundle();
        WdEwMFragment fragment = new WdEwMFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wdewmfragment, container, false);
        // Binding must happen before any @BindView field is used below, because those fields stay
        // null until ButterKnife fills them from rootView.
        ButterKnife.bind(this, rootView);
        textTitle.setText(R.string.wdewm);
        initToolbarNav(idToolBar);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These reads must come before createQRCode, since the encoder takes its content from the
        // qrcode field rather than from a parameter.
        qrcode = MyPreferencesStorageModule.getInstance().getString("qrcode", "");
        shopName = MyPreferencesStorageModule.getInstance().getString("shopName", "");
        shopurl = MyPreferencesStorageModule.getInstance().getString("shopurl", "");
        GlideImgManager.loadImage(getActivity(), shopurl, imageTx);
        shopname.setText(shopName);
        createQRCode();
    }

    private void initView(View rootView) {

    }

    //后执行
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        getFriendList();
    }

    private void createQRCode() {
        createEnglishQRCodeWithLogo();
    }

    // 生成带图片Logo的二维码
    private void createEnglishQRCodeWithLogo() {
        if (qrcode.isEmpty()) {
            ToastUtils.show("生成二维码失败");
        } else {
            // 在子线程中生成二维码
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    // This runs on a background thread; the launcher icon is drawn in the middle
                    // of the code as its logo. _mActivity stays set after the user leaves, unlike
                    // getActivity().
                    Bitmap logo = BitmapFactory.decodeResource(_mActivity.getResources(), R.mipmap.ic_launcher);
                    // Encodes the stored string as a square bitmap 150 dp on a side, converted to
                    // pixels for the screen density, with black modules on white and the logo in
                    // the middle; onPostExecute treats a null result as a failure.
                    return QRCodeEncoder.syncEncodeQRCode(qrcode, BGAQRCodeUtil.dp2px(_mActivity, 150), Color.BLACK, Color.WHITE, logo);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        // onPostExecute runs on the main thread, so the bitmap can be put on the
                        // view here.
                        ivEnglishLogo.setImageBitmap(bitmap);
                    } else {
                        Toast.makeText(_mActivity, "生成二维码失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }

    // 请求充值用户列表
    public void getFriendList() {
        String url = "https://www.shop.example/app/customerservice/getRechargeUserList";
        Request<JSONObject> request = new FastJsonRequest(url, RequestMethod.POST);
        // The page number is always sent as "1" here.
        request.add("pageNum", "1");
        request.setCacheKey(url);
        // NoHttp tries the network first and falls back to the reply cached under the URL key only
        // when the network request fails.
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // RECHARGEUSERLIST must match the code checked in onSucceed, or the reply is dropped.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), RECHARGEUSERLIST, request, this, false, false);
    }

    // 充值用户列表 回调
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == RECHARGEUSERLIST) {
                // The reply is first read as BaseModel only to check its state. State 1 means
                // success, and the same JSON is parsed again as RechargeUserList. Any other state
                // carries a message in JBModel's data, which is shown as a toast.
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    RechargeUserList friinfo = JSON.parseObject(response.get().toString(), RechargeUserList.class);
                    showList(friinfo.getData());
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            }
        } catch (Exception e) {
            // Any parse error or missing field in the branch above ends here with a generic toast
            // instead of escaping the callback.
            ToastUtils.show("数据异常！");
        }
    }

    /**
     * Shows a dialog with the request_failed title and the exception's message; the fragment's
     * views are left as they were.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    private void showList(List<RechargeUserList.DataBean> mDatas) {

    }


}
