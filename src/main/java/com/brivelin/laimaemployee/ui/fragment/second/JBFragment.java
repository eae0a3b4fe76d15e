/*
 * Shows the reported comment's author and text. On a submit tap it builds a report text from the
 * checked reason and the typed words and posts it to the server. The answer comes back through the
 * HttpListener callbacks and is matched by the REPORTCOMMENT request code. State 1 closes the
 * screen; any other state only shows the server's message. The comment comes only from the
 * arguments set in newInstance and is kept in plinfo for the request.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.CommentList;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Report a comment of an activity: a chosen reason and/or a text is sent as info.
 */
public class JBFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_jbname)
    TextView textJbname;
    @BindView(R.id.text_jbinfo)
    TextView textJbinfo;
    @BindView(R.id.rg_jb)
    RadioGroup rgJb;
    @BindView(R.id.edit_jb)
    EditText editJb;
    /**
     * Filled in onCreateView from the arguments and read again when the report is sent, so
     * reportComment relies on the view having been created first.
     */
    CommentList.DataBean.ListBean plinfo;

    /**
     * Must be built through this method: the comment travels in the arguments.
     */
    public static JBFragment newInstance(CommentList.DataBean.ListBean plinfo) {
        Bundle args = new Bundle();
        // The key "plinfo" must match the one read back in onCreateView.
        args.putSerializable("plinfo", plinfo);
        JBFragment fragment = new JBFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jbfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.jb_title);
        initToolbarNav(idToolBar);
        // getArguments() is null when the fragment was made with the plain constructor, and this
        // line then throws.
        plinfo = (CommentList.DataBean.ListBean) getArguments().getSerializable("plinfo");
        textJbname.setText(plinfo.getFromUserName());
        textJbinfo.setText(plinfo.getInfo());
        return view;
    }

    @OnClick(R.id.bt_jbsubmit)
    public void onClick() {
        // The reason and the text are joined; one of them is enough.
        String info = editJb.getText().toString().trim();
        // -1 is RadioGroup's value for no checked button, so the reason is optional.
        if (rgJb.getCheckedRadioButtonId() != -1) {
            String reason = ((RadioButton) rgJb.findViewById(rgJb.getCheckedRadioButtonId())).getText().toString();
            // With reason 广告 and typed text abc the info becomes 广告：abc. With only the reason it
            // is 广告. With only typed text that text is sent unchanged.
            info = info.isEmpty() ? reason : reason + "：" + info;
        }
        // Empty only when no reason is checked and the box holds nothing but whitespace, because
        // the text was trimmed.
        if (info.isEmpty()) {
            ToastUtils.show("请选择举报理由");
        } else {
            // Closes the keyboard before the request, since the screen may be left as soon as the
            // answer comes.
            imm.hideSoftInputFromWindow(editJb.getWindowToken(), 0);
            reportComment(info);
        }
    }

    private void reportComment(String info) {
        Request<JSONObject> request = new FastJsonRequest("http://api.example/laima/comment/reportComment", RequestMethod.POST);
        request.add("activityId", plinfo.getActivityId());
        request.add("info", info);
        // The reported user is the comment's author, not the user it answered.
        request.add("toUserName", plinfo.getFromUserName());
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), REPORTCOMMENT, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Only this screen's request code is handled; any other code is ignored.
        if (what == REPORTCOMMENT) {
            JBModel info = JSON.parseObject(response.get().toString(), JBModel.class);
            // The server's data string is shown whatever the state, so it carries either the
            // success or the error message.
            ToastUtils.show(info.getData());
            if (info.getState() == 1) {
                // Leaves the screen only on state 1; otherwise the reason and text stay for
                // another try.
                _mActivity.onBackPressed();
            }
        }
    }

    /**
     * A transport failure shows a dialog with the exception message, and the entered reason and
     * text are kept.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }
}
