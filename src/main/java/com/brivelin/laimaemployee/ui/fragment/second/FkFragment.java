/*
 * Runs a payment screen where the user picks Alipay or WeChat Pay, asks the server for order data,
 * and hands that data to the chosen SDK. The choice lives in zftag, which the two checkbox images
 * toggle. The pay button sends a POST whose request code, 4384 for WeChat or 4385 for Alipay,
 * records the channel, and onSucceed branches on that code. A WeChat reply becomes a PayReq sent
 * through the IWXAPI created in onViewCreated. An Alipay reply goes to AuthTask on a worker
 * thread, whose result comes back through mHandler. The host activity must be a
 * BaseAppCompatActivity, because requests and error dialogs go through it.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.GenerateOrderInfo;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.PayResult;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

public class FkFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.zhifubaocheckbox)
    ImageView zhifubaocheckbox;
    @BindView(R.id.weixincheckbox)
    ImageView weixincheckbox;
    @BindView(R.id.bt_zf)
    Button btZf;
    /**
     * This is only ever "zhifubao" or "weixin", and it is sent as orderChannel. generateOrderInfo
     * makes no request for any other value.
     */
    private String zftag = "zhifubao";
    /**
     * api is created in onViewCreated and is used by both onClick() and showView, so it is null
     * before the view exists.
     */
    private IWXAPI api;
    /**
     * It is set from a state-1 WeChat reply and read right away by showView.
     */
    private GenerateOrderInfo orderinfo;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static FkFragment newInstance() {
        Bundle args = new Bundle();
        FkFragment fragment = new FkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fkactivity, container, false);
        // Binding has to come before textTitle and idToolBar are used, since they stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.tab_fk);
        initToolbarNav(idToolBar);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
        // The same app id creates the API object and registers it, and registration has to happen
        // before showView calls sendReq.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WEIXIN_APP_ID");
        api.registerApp("YOUR_WEIXIN_APP_ID");


    }

    private void initEvent() {

    }


    /**
     * This handler is bound only to the pay button; the overload taking a View handles the two
     * checkbox images.
     */
    @OnClick(R.id.bt_zf)
    public void onClick() {
        // WeChat pay support check (0x22000001); the result is not used
        if (api.getWXAppSupportAPI() >= 570425345) {
        }
        generateOrderInfo();
    }

    private void generateOrderInfo() {
        // onSucceed parses the reply to code 4384 as GenerateOrderInfo and the reply to 4385 as
        // JBModel. The request code is the only thing that tells the two reply shapes apart.
        Request<JSONObject> request = new FastJsonRequest("https://app.example/pay/generateOrderInfo", RequestMethod.POST);
        request.add("orderChannel", zftag);
        request.add("payType", "buypublishactivity");
        if (zftag.equals("weixin")) {
            // The cast to BaseAppCompatActivity throws a ClassCastException if the fragment is
            // hosted by any other activity.
            CallServer.getRequestInstance().add(((BaseAppCompatActivity) getActivity()), 4384, request,
                    this, false, true);
        } else if (zftag.equals("zhifubao")) {
            CallServer.getRequestInstance().add(((BaseAppCompatActivity) getActivity()), 4385, request,
                    this, false, true);
        }

    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 4384) {
            // The body is read first as BaseModel only to check state. State 1 means success, and
            // the same JSON is then parsed again into the channel's model. Any other state shows
            // the reply's data text as a toast.
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                orderinfo = JSON.parseObject(response.get().toString(), GenerateOrderInfo.class);
                showView();

            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        } else if (what == 4385) {
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                // jbinfo is final so the runnable can read it, and its data string is the order
                // info handed to authV2.
                final JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                Runnable authRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(getActivity());
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(jbinfo.getData(), true);

                        // authV2 returns only when the Alipay flow ends. Its result map is posted
                        // to mHandler so the toast is shown on the handler's thread instead of the
                        // worker.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread authThread = new Thread(authRunnable);
                authThread.start();

            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }

    }

    /**
     * These are the message codes for mHandler: the worker sends SDK_PAY_FLAG, and the switch
     * below matches on it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // For example, a resultStatus of "9000" gives the success toast. Any other
                    // value, null included, since TextUtils.equals accepts null, gives the failure
                    // toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.show("支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.show("支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Copies the server-signed fields from orderinfo into a PayReq, with packageValue set to a
     * fixed literal. This must only run after orderinfo has been set from a state-1 reply.
     */
    private void showView() {
        PayReq req = new PayReq();
        req.appId = orderinfo.getData().getAppid();
        req.partnerId = orderinfo.getData().getPartnerid();
        req.prepayId = orderinfo.getData().getPrepayid();
        req.nonceStr = orderinfo.getData().getNoncestr();
        req.timeStamp = orderinfo.getData().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = orderinfo.getData().getSign();
        api.sendReq(req);
    }


    /**
     * Called on request failure for either code. The dialog text is the message of the response's
     * exception.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

        ((BaseAppCompatActivity) getActivity()).showMessageDialog(
                R.string.request_failed, response.getException().getMessage());
    }

    @OnClick({R.id.zhifubaocheckbox, R.id.weixincheckbox})
    public void onClick(View view) {
        // Each tap sets zftag and swaps the two images, so only the chosen one shows as pressed.
        // Tapping the current choice again changes nothing.
        switch (view.getId()) {
            case R.id.weixincheckbox:
                zftag = "weixin";
                weixincheckbox.setImageResource(R.drawable.checkbox_pressed);
                zhifubaocheckbox.setImageResource(R.drawable.checkbox_normal);

                break;
            case R.id.zhifubaocheckbox:
                zftag = "zhifubao";
                weixincheckbox.setImageResource(R.drawable.checkbox_normal);
                zhifubaocheckbox.setImageResource(R.drawable.checkbox_pressed);
                break;
        }
    }
}
