/*
 * Shows one recharge member's details and lets staff deduct from the balance or edit the member's
 * remark. The member object arrives through the arguments bundle and is read in onCreate. The
 * views are filled once the enter animation ends. The deduct button is enabled only when the
 * member's charge flag is 1. Deduction and remark editing open child fragments for a result, and
 * onFragmentResult writes the returned value into both the held member object and the views. It
 * then posts HyLbEvent so the member list reloads. selefPayMoney posts to the server, and on
 * success it shows the returned message and pops back.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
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
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.HyLbEvent;
import com.brivelin.laimaemployee.model.MyBaseModel;
import com.brivelin.laimaemployee.model.RechargeUserList;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.fragment.third.BzFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

public class CzHyInfoFragment extends BaseFragment  implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.image_messicon)
    ImageView imageMessicon;
    @BindView(R.id.text_message_title)
    TextView textMessageTitle;
    @BindView(R.id.text_message_title_sm)
    TextView textMessageTitleSm;
    @BindView(R.id.text_nickname)
    TextView textNickname;
    @BindView(R.id.bt_kg)
    Button btKg;
    static final String KEY_RESULT_TITLE = "title";
    /**
     * Shared between the views and onFragmentResult, so edits made in child screens change this
     * same object.
     */
    RechargeUserList.DataBean info;
    /**
     * The two request codes let onFragmentResult tell the deduction result from the remark result.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    private static final int REQ_MODIFY_REMARK = 200;
    /**
     * info goes into the arguments bundle, so a fragment the system recreates reads it back in
     * onCreate.
     */
    public static CzHyInfoFragment newInstance(RechargeUserList.DataBean info) {
        Bundle args = new Bundle();
        CzHyInfoFragment fragment = new CzHyInfoFragment();
        args.putSerializable("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance, since a fragment built any other way has no "info" argument.
        info = (RechargeUserList.DataBean) getArguments().getSerializable("info");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.czhyinfofragment, container, false);
        ButterKnife.bind(this, view);
        // Fills the toolbar title right away. The other fields wait for onEnterAnimationEnd.
        textTitle.setText(info.getUsername());
        initToolbarNav(idToolBar);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after ButterKnife.bind has attached the click handler in onCreateView, so the
        // setClickable(false) here still blocks taps on the button when charge is not 1.
        if (info.getCharge()==1){
            btKg.setClickable(true);
            btKg.setBackgroundResource(R.drawable.login_btn);
        }else {
            btKg.setClickable(false);
            btKg.setBackgroundResource(R.drawable.login_btn_no);
        }

    }
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Filling the views after the enter animation keeps image loading and layout work out of
        // the transition.
        GlideImgManager.loadImage(_mActivity, info.getUserIconUrl(), imageMessicon);
        textMessageTitle.setText(info.getUsername());
        textMessageTitleSm.setText("电话："+info.getPhone());
        balance.setText("￥"+info.getBalance());
        // With a remark, the title shows the remark and the nickname line shows the username. With
        // an empty remark, the title shows the username and the nickname line is hidden.
        if (info.getRemark().isEmpty()){
            textMessageTitle.setText(info.getUsername());
            textNickname.setVisibility(View.GONE);
        }else {
            textMessageTitle.setText(info.getRemark());
            textNickname.setText("昵称：" + info.getUsername());
        }
    }
    /**
     * The response comes back in onSucceed under SELEFPAYMONEY. The mode is DEFAULT, so a failed
     * request goes to onFailed and no cached reply is read back as the payment result.
     */
    public void selefPayMoney() {
        Request<JSONObject> request = new FastJsonRequest("http://api.example/app/customerservice/selefPayMoney", RequestMethod.POST);
        // Shares its cache key with the member-list request.
        request.setCacheKey("http://api.example/app/customerservice/getRechargeUserList");
        request.setCacheMode(CacheMode.DEFAULT);
        // The what id SELEFPAYMONEY routes the response to the matching branch in onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), SELEFPAYMONEY, request, this, false, false);
    }
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what== SELEFPAYMONEY){
                // MyBaseModel supplies the state flag and the message in data. Any parse or null
                // failure lands in the catch block.
                MyBaseModel info = JSON.parseObject(response.get().toString(),MyBaseModel.class);
                if (info.getState()==1){
                    ToastUtils.show(info.getData());
                    // Only a state of 1 pops this screen. Other states show the server message and
                    // stay.
                    onBackPressedSupport();
                } else{
                    ToastUtils.show(info.getData());
                }
            }
        }catch (Exception e){
            ToastUtils.show("数据异常！");
        }
    }
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }
    @OnClick(R.id.bt_kg)
    public void onClick() {
        // A zero balance stops the deduction before GkFgFragment opens. Otherwise the member id is
        // passed as a string, for example 42 becomes "42".
        if (info.getBalance()==0){
            ToastUtils.show("余额不足，不能扣款哦！");
        }else {
            startForResult(GkFgFragment.newInstance(""+info.getUserid(), 1,0), REQ_MODIFY_FRAGMENT);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The data != null check skips results that carry no bundle. "yfk" holds the new balance
        // as a float, for example 12.5, which is shown as "￥12.5" and stored back into info.
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK && data != null) {
            Float balancestr = data.getFloat("yfk");
            balance.setText("￥" + balancestr);
            info.setBalance(balancestr);
        }else if (requestCode == REQ_MODIFY_REMARK && resultCode == RESULT_OK && data != null) {
            // The edited remark replaces the title, and the nickname line is shown again with the
            // username.
            String myremark = data.getString(KEY_RESULT_TITLE);
            info.setRemark(myremark);
            textNickname.setVisibility(View.VISIBLE);
            textNickname.setText("昵称：" + info.getUsername());
            textMessageTitle.setText(myremark);
        }
        // Posted for every fragment result, whatever the request or result code, so the list
        // reloads even when nothing changed.
        EventBus.getDefault().post(new HyLbEvent(1));
    }

    @OnClick(R.id.text_message_title)
    public void onViewClicked() {
        // Passes the current remark so the editor opens with it. The reply comes back under
        // REQ_MODIFY_REMARK.
        startForResult(BzFragment.newInstance(""+info.getUserid(),info.getRemark(),1), REQ_MODIFY_REMARK);
    }


}
