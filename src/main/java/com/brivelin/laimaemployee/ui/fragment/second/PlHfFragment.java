/*
 * Shows whom the reply goes to and checks that something was typed. It then posts the trimmed text
 * with the comment's activity id and author. The answer comes back through onSucceed under the
 * ADDCOMMENT code. On state 1 the sent text goes into a result Bundle and the screen closes; on
 * any other state the server's message is shown and the text stays. A transport failure shows a
 * dialog instead.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Reply to a comment of an activity. Started for a result: on success it sets RESULT_OK with a
 * non-null Bundle, so the caller reloads its comments.
 */
public class PlHfFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_hfname)
    TextView textHfname;
    @BindView(R.id.edit_hf)
    EditText editHf;
    /**
     * Set from the arguments in onCreateView and used later by addComment for the activity id and
     * the addressee.
     */
    CommentList.DataBean.ListBean plinfo;

    /**
     * Must be built through this method: the comment travels in the arguments.
     */
    public static PlHfFragment newInstance(CommentList.DataBean.ListBean plinfo) {
        Bundle args = new Bundle();
        args.putSerializable("plinfo", plinfo);
        PlHfFragment fragment = new PlHfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plhffragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.plhf_title);
        initToolbarNav(idToolBar);
        // Throws if the fragment was not created through newInstance, because the arguments are
        // then null.
        plinfo = (CommentList.DataBean.ListBean) getArguments().getSerializable("plinfo");
        // The author shown here is also the toUserName the reply is sent to.
        textHfname.setText("回复 " + plinfo.getFromUserName());
        return view;
    }

    @OnClick(R.id.bt_hfsend)
    public void onClick() {
        // Trimming first means a box holding only spaces counts as empty and shows the hint
        // instead of sending.
        if (editHf.getText().toString().trim().isEmpty()) {
            ToastUtils.show(R.string.plhf_hint);
        } else {
            imm.hideSoftInputFromWindow(editHf.getWindowToken(), 0);
            addComment();
        }
    }

    private void addComment() {
        Request<JSONObject> request = new FastJsonRequest("http://api.example/laima/comment/addComment", RequestMethod.POST);
        request.add("activityId", plinfo.getActivityId());
        // Read and trimmed here rather than passed in, so it is the box's content at the moment of
        // sending.
        request.add("info", editHf.getText().toString().trim());
        request.add("toUserName", plinfo.getFromUserName());
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), ADDCOMMENT, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == ADDCOMMENT) {
            JBModel info = JSON.parseObject(response.get().toString(), JBModel.class);
            ToastUtils.show(info.getData());
            if (info.getState() == 1) {
                Bundle bundle = new Bundle();
                // Read from the box again when the answer arrives; the caller in PlListFragment
                // checks only the result code, not this value.
                bundle.putString("info", editHf.getText().toString().trim());
                // Comes before onBackPressed so the result is already in place when this screen is
                // popped and control returns to the caller.
                setFragmentResult(RESULT_OK, bundle);
                _mActivity.onBackPressed();
            }
        }
    }

    /**
     * Nothing is sent back to the caller here, so its list is not reloaded.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }
}
