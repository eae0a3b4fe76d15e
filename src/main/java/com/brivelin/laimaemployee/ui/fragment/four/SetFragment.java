/*
 * Settings screen that turns taps on its rows into navigation: most rows push another fragment,
 * one opens a web page in WebActivity, and the row with id reayout_qc signs the user out. Sign-out
 * shows a progress dialog, asks HxHelper to log out and waits for the EMCallBack. Both outcomes
 * are posted to the UI thread through runOnUiThread before the dialog or any activity is touched.
 * Only on success does it exit through MyApplication, overwrite the stored "verify" entry and move
 * to LoginActivity.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.brivelin.laimaemployee.HxHelper;
import com.brivelin.laimaemployee.MyApplication;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.ui.activity.LoginActivity;
import com.brivelin.laimaemployee.ui.activity.WebActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.MyPreferencesStorageModule;
import com.brivelin.laimaemployee.utils.ToastUtils;

public class SetFragment extends BaseFragment {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.relay_xgmm)
    RelativeLayout relayXgmm;
    @BindView(R.id.relay_xxtz)
    RelativeLayout relay_xxtz;
    @BindView(R.id.relay_tz)
    RelativeLayout relayTz;
    @BindView(R.id.relay_yjfk)
    RelativeLayout relayYjfk;
    @BindView(R.id.relay_gylm)
    RelativeLayout relayGylm;

    /**
     * The empty Bundle makes getArguments() return a Bundle rather than null, even though no
     * argument is stored in it.
     */
    public static SetFragment newInstance() {
        Bundle args = new Bundle();
        SetFragment fragment = new SetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.setfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.dp);
        initToolbarNav(idToolBar);
        return view;
    }

    /**
     * R.id.reayout_qc has no bound field; ButterKnife looks the view up by id in the inflated
     * layout and routes its click here like the others.
     */
    @OnClick({R.id.relay_xgmm, R.id.relay_tz, R.id.relay_yjfk, R.id.relay_gylm,R.id.reayout_qc,R.id.relay_xxtz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relay_xgmm:
                // The same detail fragment serves two rows; the string "1" here and "2" below
                // choose which variant it shows.
                start(Qx_SetDetailFragemnt.newInstance("1"));
                break;
            case R.id.relay_xxtz:
                start(XxTzFragment.newInstance());
                break;
            case R.id.relay_tz:
                start(TzFragemnt.newInstance());
                break;
            case R.id.relay_yjfk:
                start(Qx_SetDetailFragemnt.newInstance("2"));
                break;
            case R.id.relay_gylm:
                // WebActivity receives the page address under "weburl", the type "1" under
                // "webtype" and the screen title under "title".
                startActivity(new Intent(_mActivity, WebActivity.class).putExtra("weburl", "http://www.app-server.example/laima/webapp/xieyi/indexShouying.html").putExtra("webtype", "1").putExtra("title", "关于来码"));
                break;
            case R.id.reayout_qc:
                logout();
                break;

        }
    }

    public void logout() {
        // The dialog is final so the anonymous callbacks can dismiss it; a touch outside it does
        // not close it.
        final ProgressDialog pd = new ProgressDialog(_mActivity);
        pd.setMessage("退出登录中...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        HxHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // The dialog is dismissed first, while its window still exists; the login
                        // screen is then started from getActivity() and the host finished, so
                        // LoginActivity is the screen that remains.
                        MyApplication.getInstance().exit();
                        // 重新显示登陆页面
                        MyPreferencesStorageModule.getInstance().put("verify","");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                // The user stays logged in: the dialog goes and the reason is shown.
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        ToastUtils.show("退出登录失败：" + message);
                    }
                });
            }
        });
    }
}
