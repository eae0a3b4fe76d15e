/*
 * Shows one consumption order in detail and lets the shop send a delivery request for it.
 * newInstance puts the order and a type flag into the arguments, and onCreate reads them back.
 * onViewCreated then fills every bound view from the order through initView, but only when an
 * order is present. The two checkboxes pick how the order is delivered, and the button posts that
 * choice with the order's trade id through gotoDelivery. onSucceed reports the result, may send a
 * broadcast, and leaves the screen. The fragment is its own HttpListener, so the response
 * callbacks read the same checkbox state and type field as the click handlers.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.AllConsumeOrderInfo;
import com.brivelin.laimaemployee.model.JBModel;
import com.brivelin.laimaemployee.nohttp.CallServer;
import com.brivelin.laimaemployee.nohttp.FastJsonRequest;
import com.brivelin.laimaemployee.nohttp.HttpListener;
import com.brivelin.laimaemployee.ui.activity.BaseAppCompatActivity;
import com.brivelin.laimaemployee.ui.adapter.RecycleHolder;
import com.brivelin.laimaemployee.ui.adapter.RecyclerAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class XfdetailFragment extends BaseFragment implements HttpListener<JSONObject> {
    /**
     * Order shown by the screen. It is set only from the arguments in onCreate, and when it is
     * null initView is skipped and the views stay as inflated.
     */
    private AllConsumeOrderInfo.DataBean data ;
    /**
     * Chooses what onSucceed does after a successful request: 0 only navigates back, and any other
     * value also sends a local broadcast first.
     */
    private int type = 0;
    @BindView(R.id.text_title)
    TextView toolbarTitle;
    @BindView(R.id.image_shop_image)
    ImageView shop_image;
    @BindView(R.id.image_paytype)
    ImageView image_paytype;
    @BindView(R.id.text_paytype)
    TextView text_paytype;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.text_shop_name)
    TextView shop_name;
    @BindView(R.id.text_dikou_money)
    TextView text_dikou_money;
    @BindView(R.id.text_shifu_money)
    TextView text_shifu_money;
    @BindView(R.id.text_order_time)
    TextView text_order_time;
    @BindView(R.id.text_order_num)
    TextView text_order_num;
    @BindView(R.id.text_order_state)
    TextView text_order_state;
    @BindView(R.id.text_note)
    TextView text_note;
    @BindView(R.id.text_peisongfei)
    TextView text_peisongfei;
    @BindView(R.id.text_state)
    TextView text_state;
    @BindView(R.id.text_shop_tel)
    TextView text_shop_tel;
    @BindView(R.id.layout_dikou)
    LinearLayout layout_dikou;
    @BindView(R.id.layout_psf)
    LinearLayout layout_psf;
    @BindView(R.id.recyc_layout)
    RecyclerView recyc_layout;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.id_tool_bar)
    Toolbar toolbar;
    @BindView(R.id.rb_zipeisong)
    CheckBox rb1;
    @BindView(R.id.rb_dada)
    CheckBox rb2;
    @BindView(R.id.text_button)
    TextView button;
    @BindView(R.id.layout_peisong_match)
    LinearLayout layout_peisong_match;
    @BindView(R.id.text_address)
    TextView text_address;

    /**
     * Data and type go into the argument bundle, so a fragment the system recreates reads them back
     * in onCreate and shows the same order.
     */
    public static XfdetailFragment newInstance(AllConsumeOrderInfo.DataBean data, int type) {
        XfdetailFragment fragment = new XfdetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance; a fragment built with the plain constructor
        // has no bundle here, so getArguments() returns null.
        data = (AllConsumeOrderInfo.DataBean) getArguments().getSerializable("data");
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_xf_detail, container, false);
        // Injects the views into the annotated fields and wires the click handler; initView and
        // onClick both rely on these fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an order the layout keeps its default contents, and the toolbar is not set up
        // either.
        if (data != null) {
            initView();
        }
    }

    @SuppressLint("WrongConstant")
    private void initView() {

        toolbarTitle.setText("消费详情");
        initToolbarNav(toolbar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        // The list sits inside a ScrollView, so auto-measure lets it take the height of all its
        // rows, and turning off nested scrolling leaves scrolling to the outer view.
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyc_layout.setLayoutManager(layoutManager);
        recyc_layout.setHasFixedSize(true);
        recyc_layout.setNestedScrollingEnabled(false);
        RecyclerAdapter<AllConsumeOrderInfo.DataBean.ListBean> myadapter = new RecyclerAdapter<AllConsumeOrderInfo.DataBean.ListBean>(_mActivity, data.getList(), R.layout.xf_detail_item) {
            @Override
            public void convert(RecycleHolder holder, AllConsumeOrderInfo.DataBean.ListBean data, int position) {
                holder.setText(R.id.name, data.getGoodsName());
                holder.setText(R.id.num, "x" + data.getNum());
                holder.setText(R.id.price, "￥" + data.getPrice());

            }
        };
        recyc_layout.setAdapter(myadapter);

        // The pay channel picks the label and icon: weixin and zhifubao each get their own, and
        // any other value falls through to the balance label.
        if (data.getPayChannel().equals("weixin")) {
            text_paytype.setText("微信支付");
            image_paytype.setImageDrawable(getResources().getDrawable(R.drawable.zhangdan_weixin));
        } else if (data.getPayChannel().equals("zhifubao")) {
            text_paytype.setText("支付宝支付");
            image_paytype.setImageDrawable(getResources().getDrawable(R.drawable.zhangdan_zhifubao));
        } else {
            text_paytype.setText("余额支付");
            image_paytype.setImageDrawable(getResources().getDrawable(R.drawable.zhangdan_laima));
        }
        text_money.setText("- ￥" + data.getNum());
        GlideImgManager.loadImage(_mActivity, data.getShopIconUrl(), shop_image);
        shop_name.setText(data.getShopName());
        text_shop_tel.setText(data.getTel());


        // Delivery type 1 shows the address and fee rows and a delivery-state label. Type 2 hides
        // both rows and shows a pickup label. Any other value leaves these views as the layout set
        // them.
        if(data.getDeliveryType().equals("1")){
            text_address.setVisibility(View.VISIBLE);
            layout_psf.setVisibility(View.VISIBLE);
            text_peisongfei.setText("￥" + data.getDeliverPrice());
            Drawable yipeisong=getResources().getDrawable(R.mipmap.yipeisong_boss);
            Drawable daipeisong=getResources().getDrawable(R.mipmap.daipeisong_boss);
            // setCompoundDrawables draws a drawable at its bounds, so each one gets explicit
            // bounds from its own size first; without them it would have zero size and not show.
            yipeisong.setBounds(0, 0, yipeisong.getIntrinsicWidth(), yipeisong.getMinimumHeight());
            daipeisong.setBounds(0, 0, daipeisong.getIntrinsicWidth(), daipeisong.getMinimumHeight());
            // States 3 and 4 both get the first label and icon; every other state, 0 included,
            // gets the second.
            if(data.getDeliveryState()==3||data.getDeliveryState()==4){
                text_state.setText("已配送");
                text_state.setCompoundDrawables(yipeisong,null,null,null);
            }else {
                text_state.setText("待配送");
                text_state.setCompoundDrawables(daipeisong,null,null,null);
            }
        }else if(data.getDeliveryType().equals("2")){
            text_address.setVisibility(View.GONE);
            layout_psf.setVisibility(View.GONE);
            Drawable ziti=getResources().getDrawable(R.mipmap.ziti_boss);
            ziti.setBounds(0, 0, ziti.getIntrinsicWidth(), ziti.getMinimumHeight());
            text_state.setCompoundDrawables(ziti,null,null,null);
            // When the delivery time equals this exact prompt text, the label is the pickup word
            // alone; otherwise the time is put in front of it.
            if(data.getDeliveryTime().equals("备注（如有特殊情况请备注）")){
                text_state.setText("自提");
            }else {
                text_state.setText(data.getDeliveryTime() + "自提");
            }
        }
        // isEmpty treats null and empty alike, so the coupon row shows only for a non-empty
        // amount; 5, for example, becomes - ￥5.
        if (!TextUtils.isEmpty(data.getCouponMoney())) {
            layout_dikou.setVisibility(View.VISIBLE);
            text_dikou_money.setText("- ￥" + data.getCouponMoney());
        } else {
            layout_dikou.setVisibility(View.GONE);
        }
        text_shifu_money.setText("实付：￥" + data.getNum());
        text_order_time.setText(data.getCreateTime());
        text_order_num.setText(data.getTradeId());
        if (data.getType().equals("payandback") || data.getType().equals("paybyself") || data.getType().equals("prepay")) {
            text_order_state.setText("已收款");
        } else if (data.getType().equals("returnmoney")) {
            text_order_state.setText("已收款");
        } else {
            text_order_state.setText("已扣款");
        }
        text_note.setText(data.getInfo());

        // The delivery chooser and button appear only for delivery type 1. Once the delivery state
        // is non-zero, the stored choice is shown: a DadaType of 2 checks rb2 and anything else
        // checks rb1. Both boxes are then locked and the button is greyed.
        if (data.getDeliveryType().equals("1")) {
            layout_peisong_match.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            if (data.getDeliveryState() != 0) {
                if (data.getDadaType().equals("2")) {
                    rb1.setChecked(false);
                    rb2.setChecked(true);
                } else {
                    rb1.setChecked(true);
                    rb2.setChecked(false);
                }
                rb1.setEnabled(false);
                rb2.setEnabled(false);
                button.setBackgroundColor(Color.parseColor("#d8d8d8"));
            }
        } else {
            layout_peisong_match.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        }
        // The text is set for every order; whether it shows depends only on the delivery-type
        // branch above.
        text_address.setText("配送地址："+data.getDeliveryAddress());
    }

    /**
     * The two checkboxes act as one choice. Tapping either checks it and unchecks the other, so
     * tapping a box that is already checked leaves it checked, and the button text follows the
     * choice.
     */
    @OnClick({R.id.rb_zipeisong, R.id.rb_dada, R.id.text_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_zipeisong:
                rb1.setChecked(true);
                rb2.setChecked(false);
                button.setText("确定配送");

                break;
            case R.id.rb_dada:
                rb1.setChecked(false);
                rb2.setChecked(true);
                button.setText("发送订单");
                break;
            case R.id.text_button:
                // Only an order with delivery state 0 is sent; for later states the tap does
                // nothing, matching the locked boxes set in initView.
                if (data.getDeliveryState() == 0) {
                    gotoDelivery();
                }
                break;

        }
    }

    /**
     * Posts the delivery choice for this order: type 1 when rb1 is checked and 2 otherwise, so
     * with neither box checked the request goes out as 2. The reply arrives in onSucceed or
     * onFailed.
     */
    private void gotoDelivery() {
        Request<JSONObject> request = new FastJsonRequest("http://www.shop-service.example/app/shop/new/daDaDelivery", RequestMethod.POST);
        if (rb1.isChecked()) {
            request.add("type", "1");
        } else {
            request.add("type", "2");
        }
        request.add("orderId", data.getTradeId());
        // GOTOELIVERYCODE comes back as what in the callbacks. onSucceed does not check it, so this
        // is the only request this listener expects.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), GOTOELIVERYCODE, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The body is serialized again and parsed into JBModel. State 1 means success; any other
        // state shows the model's data text as a toast.
        JBModel info = JSON.parseObject(response.get().toString(), JBModel.class);
        if (info.getState() == 1) {
            if (rb2.isChecked()) {
                ToastUtils.show("发送订单成功,等待配送员取货");
            } else {
                ToastUtils.show("请尽快完成配送...");
            }
            Intent intent = new Intent();
            // Type 0 just goes back. Other types first send the XFINFOQUANBUFRAGMENT action
            // through LocalBroadcastManager, so receivers in this app registered for that action
            // are told, and then go back.
            if (type == 0) {
                _mActivity.onBackPressed();
            } else {
                intent.setAction("XFINFOQUANBUFRAGMENT");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                _mActivity.onBackPressed();
            }
        } else {
            ToastUtils.show(info.getData());
        }
    }

    /**
     * Shows the request-failed dialog with the exception's message; the checkboxes and button keep
     * their state, so the button can be tapped again.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) getActivity()).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }
}
