/*
 * One settings screen serves two forms, chosen by the "set" argument: "1" shows a change-password
 * form and "2" shows a feedback form. initView inflates only the matching ViewStub, looks up its
 * inputs and attaches a submit handler that checks for empty input. Each form posts its own
 * request tagged with a distinct what code. onSucceed toasts the server's message in every case
 * and goes back only when the state is 1.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.brivelin.laimaemployee.utils.Utils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class Qx_SetDetailFragemnt extends BaseFragment implements HttpListener<JSONObject> {
    /**
     * Mode string copied from the arguments in initView; only "1" and "2" set up a form.
     */
    private String set;

    public static Qx_SetDetailFragemnt newInstance(String set) {
        Bundle args = new Bundle();
        Qx_SetDetailFragemnt fragment = new Qx_SetDetailFragemnt();
        args.putString("set", set);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qx_setdetailfragment, container, false);
        ButterKnife.bind(this, view);
        // Binding must happen before these calls, because both use the bound toolbar and the bound
        // stubs and text views.
        initToolbarNav(idToolBar);
        initView(view);

        return view;
    }

    @BindView(R.id.vs_xgmm)
    ViewStub vsXgmm;

    @BindView(R.id.vs_yjfk)
    ViewStub vsYjfk;

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;

    /**
     * Only the chosen mode's stub is inflated, so the other form's fields stay null. Any set value
     * other than "1" or "2" inflates neither stub and leaves the title unchanged.
     */
    private void initView(View view) {
        set = getArguments().getString("set");
        if (set.equals("1")) {
            textTitle.setText(R.string.xgmm);
            textRight.setText("");

            // After inflate the stub is replaced by its layout inside view, which is why the
            // inputs are found through view.findViewById.
            vsXgmm.inflate();
            edit_oldpaw = (TextInputEditText) view.findViewById(R.id.edit_oldpaw);
            edit_newpaw = (TextInputEditText) view.findViewById(R.id.edit_newpaw);
            bt_qd_step = (Button) view.findViewById(R.id.bt_qd_step);
            bt_qd_step.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only empty text is rejected; a single space counts as input and is sent.
                    if (edit_oldpaw.getText().toString().isEmpty()) {
                        ToastUtils.show("请输入旧密码！");
                    } else if (edit_newpaw.getText().toString().isEmpty()) {
                        ToastUtils.show("请输入新密码！");
                    } else {
                        passwordChange();
                    }
                }
            });

        } else if (set.equals("2")) {
            textTitle.setText(R.string.yjfk);
            // In feedback mode the toolbar's right-hand text becomes the submit control, with its
            // own color and visibility.
            textRight.setText("提交");
            textRight.setTextColor(ContextCompat.getColor(getActivity(), R.color.xfcolor));
            textRight.setVisibility(View.VISIBLE);
            vsYjfk.inflate();
            edit_yjfk = (EditText) view.findViewById(R.id.edit_yjfk);
            textRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edit_yjfk.getText().toString().isEmpty()) {
                        ToastUtils.show("给我们提点意见吧！");
                    } else {
                        opinion();
                    }
                }
            });
        }
    }

    private Button bt_qd_step;
    private TextInputEditText edit_oldpaw;
    private TextInputEditText edit_newpaw;
    private EditText edit_yjfk;

    //修改密码
    public void passwordChange() {
        // Both passwords are passed through Utils.encryptionMD5 before being added as parameters.
        // The reply comes back tagged CUSTOMERSERVICE.
        Request<JSONObject> request = new FastJsonRequest("https://backend.example/laima/customerservice/changePassword", RequestMethod.POST);
        request.add("oldPassword", Utils.encryptionMD5(edit_oldpaw.getText().toString()));
        request.add("newPassword", Utils.encryptionMD5(edit_newpaw.getText().toString()));
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), CUSTOMERSERVICE, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Both branches share one shape: the body is parsed as BaseModel to read state, then as
        // JBModel to get the message. Only state 1 closes the screen; any other state leaves the
        // form open for another try.
        if (what == CUSTOMERSERVICE) {
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
                _mActivity.onBackPressed();
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        } else if (what == OPINIOB) {
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
                _mActivity.onBackPressed();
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

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    //意见反馈
    public void opinion() {
        // userType is always "employee", and info is the feedback text exactly as typed. The reply
        // comes back tagged OPINIOB.
        Request<JSONObject> request = new FastJsonRequest("http://backend.example/laima/shopmanager/opinion", RequestMethod.POST);
        request.add("userType", "employee");
        request.add("info", edit_yjfk.getText().toString());
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), OPINIOB, request, this, false, true);
    }
}
