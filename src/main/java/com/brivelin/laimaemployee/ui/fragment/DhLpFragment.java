/*
 * Screen where the user enters a redemption code and submits it. A tap on `dhlpbtn` calls
 * `convertGift`, which rejects an empty code. Otherwise it POSTs the code with this fragment as
 * listener, under the request id `CONVERTGIFT`. `onSucceed` reads the reply's state. On state 1 it
 * closes the keyboard and this screen, then posts a `StartBrotherEvent` carrying a
 * `DhLpSuessFragment` built from the parsed result. On any other state it toasts the server's
 * message. Views are bound in `onCreateView` before any handler can touch them.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.model.BaseModel;
import com.brivelin.laimaemployee.model.ConvertNo;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.model.RechargeUserList;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DhLpFragment extends BaseFragment implements HttpListener<JSONObject> {


    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;

    public DhLpFragment() {
    }

    /**
     * Sets an empty argument bundle; nothing in this class reads arguments back.
     */
    public static DhLpFragment newInstance() {
        Bundle args = new Bundle();
        DhLpFragment fragment = new DhLpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dplpfragment, container, false);
        // Must run before `initToolbarNavDhLp`, because `idToolBar` is only filled in by the
        // binding.
        ButterKnife.bind(this, view);
        initToolbarNavDhLp(idToolBar);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View v) {


    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

    }


    @BindView(R.id.convertno)
    EditText convertno;
    @BindView(R.id.dhlpbtn)
    Button dhlpbtn;

    /**
     * Validates the typed code and sends it. The reply arrives asynchronously in `onSucceed` or
     * `onFailed`, matched by `CONVERTGIFT`.
     */
    public void convertGift() {
        // Only an empty field is rejected; a code of spaces such as "  " is still sent.
        if (convertno.getText().toString().isEmpty()){
            ToastUtils.show("请输入兑换码！");
            return;
        }
        Request<JSONObject> request = new FastJsonRequest("http://server.example/app/shopmanager/convertGift", RequestMethod.POST);
        request.add("ConvertNo", convertno.getText().toString());
        // The `what` id `CONVERTGIFT` is what `onSucceed` checks to recognise this reply.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), CONVERTGIFT, request, this,
                false, false);    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == CONVERTGIFT) {
                // The body is parsed twice: first as `BaseModel` to read the state, then as the
                // type that fits that state.
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    ConvertNo convertNo = JSON.parseObject(response.get().toString(), ConvertNo.class);
                    // Uses the button's window token to hide the soft keyboard before leaving the
                    // screen.
                    imm.hideSoftInputFromWindow(dhlpbtn.getWindowToken(), 0);
                    // The back press closes this screen first. The event then carries a new
                    // success fragment holding the parsed `ConvertNo`.
                    _mActivity.onBackPressed();
                    EventBus.getDefault().post(new StartBrotherEvent(DhLpSuessFragment.newInstance(convertNo)));
                } else {
                    // For any state other than 1, the message shown is the `data` field parsed as
                    // `JBModel`.
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                }


            }
        } catch (Exception e) {
            // Any exception while parsing or navigating, such as a missing field giving a null,
            // ends in this generic toast.
            ToastUtils.show("数据异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }

    private void showList(List<RechargeUserList.DataBean> mDatas) {


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Called through the binding's debouncing listener, so quick repeated taps do not each send a
     * request.
     */
    @OnClick(R.id.dhlpbtn)
    public void onViewClicked() {
        convertGift();
    }
}
