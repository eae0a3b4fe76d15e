/*
 * Result screen shown after a successful redemption. `newInstance` stores the parsed `ConvertNo`
 * in the arguments, and `onCreate` reads it back. `onViewCreated` then writes the goods name into
 * `goods_name` when the coupon type is 2. The bottom button simply goes back. `getFriendList` can
 * request page 1 of a recharge user list with a cache fallback, and its reply goes to `onSucceed`
 * under `RECHARGEUSERLIST`. `onDestroyView` releases the view bindings kept in `unbinder`.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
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
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class DhLpSuessFragment extends BaseFragment implements HttpListener<JSONObject> {


    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;

    public DhLpSuessFragment() {
    }

    public static DhLpSuessFragment newInstance(ConvertNo convertNo) {
        Bundle args = new Bundle();
        DhLpSuessFragment fragment = new DhLpSuessFragment();
        // The key "convertNo" must match the one read in `onCreate`.
        args.putSerializable("convertNo", convertNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through `newInstance`; the no-argument constructor leaves the arguments
        // unset.
        convertNo = (ConvertNo) getArguments().getSerializable("convertNo");
    }

    /**
     * Filled in `onCreate`, which runs before `onCreateView` and `onViewCreated` read it.
     */
    ConvertNo convertNo;
    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dhlpsuessfragment, container, false);
        // The `Unbinder` is kept so `onDestroyView` can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        initToolbarNavDhLp(idToolBar);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Only type 2 changes the text; other types keep the layout's default. A null anywhere
            // in the `getData().getCoupon()` chain is caught and ignored, leaving the default as
            // well.
            if (convertNo.getData().getCoupon().getType() == 2) {
                goods_name.setText(convertNo.getData().getCoupon().getGoods_name());
            }
        } catch (Exception e) {
        }
    }

    private void initView(View v) {


    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

    }


    private void createQRCode() {

    }

    public void getFriendList() {
        Request<JSONObject> request = new FastJsonRequest("http://server.example/app/customerservice/getRechargeUserList", RequestMethod.POST);
        request.add("pageNum", "1");
        // The cache key is the URL itself. `REQUEST_NETWORK_FAILED_READ_CACHE` asks the network
        // first and falls back to the cached response when that request fails.
        request.setCacheKey("http://server.example/app/customerservice/getRechargeUserList");// 设置缓存的Key。
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), RECHARGEUSERLIST, request, this,
                false, false);

    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == RECHARGEUSERLIST) {
                // Same two-step parse as the redeem screen: state from `BaseModel`, then the
                // specific type.
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    RechargeUserList list = JSON.parseObject(response.get().toString(), RechargeUserList.class);

                } else {
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    // For any state other than 1, the server's message from `JBModel.data` is
                    // toasted.
                    ToastUtils.show(jbinfo.getData());
                }


            }
        } catch (Exception e) {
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
        // Nulls the bound fields; `unbinder` throws if this is reached a second time for the same
        // binding.
        unbinder.unbind();
    }

    @BindView(R.id.goods_name)
    TextView goods_name;

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Leaves the result screen the same way the system back key would.
        _mActivity.onBackPressed();
    }
}
