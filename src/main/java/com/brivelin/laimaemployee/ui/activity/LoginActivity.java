/*
 * Signs a shop employee in. onCreate skips straight to MainActivity when a stored verify value
 * exists. Otherwise the form's button checks that both fields are filled and posts the username
 * with the password passed through Utils.encryptionMD5. A reply with state 1 is saved field by
 * field into MyPreferencesStorageModule, including the verify value that onCreate checks next
 * time, and MainActivity is opened; any other reply is read as a JBModel whose data is shown as a
 * toast. hxLogin logs in to the Hyphenate chat service and reads the info saved by onSucceed, so
 * it depends on a login reply having been parsed first.
 */
package com.brivelin.laimaemployee.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.brivelin.laimaemployee.HxHelper;
import com.brivelin.laimaemployee.MyApplication;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.db.DemoDBManager;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.LoginInfo;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;
import com.brivelin.laimaemployee.utils.PreferenceManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.brivelin.laimaemployee.utils.Utils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class LoginActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    private boolean progressShow;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.bt_dl)
    Button btDl;
    private boolean autoLogin = false;
    LoginInfo info;
    String avael;
    private ProgressDialog pd;
    private long TOUCH_TIME = 0;
    private static final long WAIT_TIME = 2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将当前activity添加到容器中
        MyApplication.getInstance().addActivity(this);
        // Any non-empty verify counts as signed in; in that branch the layout is neither inflated
        // nor bound before finish.
        if (!MyPreferencesStorageModule.getInstance().getString("verify", "").equals("")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            setContentView(R.layout.loginactivity);

            ButterKnife.bind(this);
        }
    }

    @OnClick(R.id.bt_dl)
    public void onClick() {
        // An empty field shows its own hint as the toast text, so the hint doubles as the error
        // message.
        if (phoneNumber.getText().toString().isEmpty()) {
            ToastUtils.show(phoneNumber.getHint().toString());
        } else if (etPsw.getText().toString().isEmpty()) {
            ToastUtils.show(etPsw.getHint().toString());
        } else {
            login();
        }
    }

    public void login() {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/app/customerservice/login", RequestMethod.POST);
        request.add("username", phoneNumber.getText().toString());
        request.add("password", Utils.encryptionMD5(etPsw.getText().toString()));
        // 4097 marks this as the login request, and onSucceed handles only replies carrying that
        // code.
        CallServer.getRequestInstance().addLogin(this, 4097, request, this, false, true);
    }

    @Override
    public void onSucceed(int what,Response<JSONObject> response) {
        if (what == 4097) {
            try {
                // The body is parsed as LoginInfo first; if parsing or any of the saves below
                // throws, the catch parses the body again as JBModel and shows its data.
                info = JSON.parseObject(response.get().toString(), LoginInfo.class);
                if (info.getState() == 1) {
                    MyPreferencesStorageModule.getInstance().put("qrcode", info.getData().getQrcode());
                    MyPreferencesStorageModule.getInstance().put("shopName", info.getData().getShopName());
                    MyPreferencesStorageModule.getInstance().put("shopurl", info.getData().getShopIconUrl());
                    MyPreferencesStorageModule.getInstance().put("account", phoneNumber.getText().toString());
                    // The pattern is written with escaped backslashes, so replace removes the
                    // literal four-character text backslash r backslash n, not real line breaks.
                    MyPreferencesStorageModule.getInstance().put("nickname", info.getData().getNickname().replace("\\r\\n", ""));
                    MyPreferencesStorageModule.getInstance().put("userheadiconurl", info.getData().getEmployeeIconUrl());
                    // Storing verify is what makes the next onCreate bypass this screen.
                    MyPreferencesStorageModule.getInstance().put("verify", info.getData().getVerify());
                    MyPreferencesStorageModule.getInstance().put("accountId", info.getData().getId()); // 登录用户的id
                    MyPreferencesStorageModule.getInstance().put("shopid", info.getData().getShopId());
                    MyPreferencesStorageModule.getInstance().put("address", info.getData().getAddress());
                    MyPreferencesStorageModule.getInstance().put("address", info.getData().getAddress());
                    // booleanValue throws if publish or goodsShow is missing from the reply, which
                    // sends control to the catch below.
                    MyPreferencesStorageModule.getInstance().put("publish", info.getData().getPublish().booleanValue());
                    MyPreferencesStorageModule.getInstance().put("HxUserName", info.getData().getHxUserName());
                    MyPreferencesStorageModule.getInstance().put("HxPassword", info.getData().getHxPassword());
//                    商品展示权限
                    MyPreferencesStorageModule.getInstance().put("goodsshow", info.getData().getGoodsShow().booleanValue());
                    ToastUtils.show("登录成功！");
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }
            } catch (Exception e) {

                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }

    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // The failure dialog shows the exception message carried by the response.
        showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }


    //    登录环信
    private void hxLogin(String username, String pasw) {
        DemoDBManager.getInstance().closeDB();
        // reset current user name before login
        HxHelper.getInstance().setCurrentUserName(username);
        // The callbacks may run off the main thread, so their UI work is posted with
        // runOnUiThread.
        EMClient.getInstance().login(username, pasw, new EMCallBack() {        //回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // 更新当前用户的nickname
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim());
                // A failed nick update is only logged, and the login carries on.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        // info must already hold a parsed login reply at this point, or this line
                        // throws.
                        avael = info.getData().getEmployeeIconUrl();
                        PreferenceManager.getInstance().setCurrentUserAvatar(avael);
                        PreferenceManager.getInstance().setCurrentUserNick(info.getData().getNickname());
                        ToastUtils.show("登录成功！");
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                runOnUiThread(new Runnable() {
                    @SuppressLint("WrongConstant")
                    public void run() {
                        // An error code of 200 is handled the same way as success and opens
                        // MainActivity.
                        if (code == 200) {
                            ToastUtils.show("登录成功!");
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            // Any other code shows the Login_failed string followed by the SDK's
                            // message.
                            Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
