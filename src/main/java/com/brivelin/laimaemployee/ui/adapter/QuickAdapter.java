/*
 * Renders consumption orders in a BaseQuickAdapter list: buyer avatar and name, order number and
 * time, paid amount, coupon and payment channel, plus a goods summary and delivery status for
 * orders of type 2. type is only stored here. It is handed to XfdetailFragment, through a
 * StartBrotherEvent on the default EventBus, when a type-2 order's row is tapped.
 */
package com.brivelin.laimaemployee.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.model.AllConsumeOrderInfo;
import com.brivelin.laimaemployee.ui.fragment.first.XfdetailFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 消费单 适配器
public class QuickAdapter extends BaseQuickAdapter<AllConsumeOrderInfo.DataBean, BaseViewHolder> {
    Context _context;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    int type = 0;

    public QuickAdapter(Context mContext, int layoutResId, List<AllConsumeOrderInfo.DataBean> mData) {
        super(layoutResId, mData);
        this._context = mContext;
    }

    public QuickAdapter(Context mContext, int layoutResId, List<AllConsumeOrderInfo.DataBean> mData, int type) {
        super(layoutResId, mData);
        this._context = mContext;
        this.type = type;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(BaseViewHolder helper, final AllConsumeOrderInfo.DataBean data) {
        GlideImgManager.loadImage(_context, data.getUserIconUrl(), (ImageView) helper.getView(R.id.image_tx));
        helper.setText(R.id.name, data.getUsername());

        helper.setText(R.id.textView3, "订单号：" + data.getTradeId());
        helper.setText(R.id.createTime, "订单时间：" + data.getCreateTime());

        // An empty coupon string means no coupon, so only num is shown; otherwise the displayed
        // price adds the coupon back, e.g. num 18 and coupon "2" show "20.0元".
        if (data.getCouponMoney().equals("")) {
            helper.setText(R.id.price, data.getNum() + "元");
        } else {
            float fl = 0;
            fl = Float.valueOf("" + data.getNum());
            float fl2 = 0;
            fl2 = Float.valueOf(data.getCouponMoney());
            helper.setText(R.id.price, (fl + fl2) + "元");
        }

        TextView delivery_state = helper.getView(R.id.text_delivery_state);
        TextView goodslisttext = helper.getView(R.id.text_goodslist);
        // Only order type 2 carries goods and delivery details; other types hide both views, which
        // also clears what a recycled row showed before.
        if (data.getOrderType() == 2){
            delivery_state.setVisibility(View.VISIBLE);
            goodslisttext.setVisibility(View.VISIBLE);
            // Several goods show the first name and the count, e.g. three items read
            // "<first>等3样商品"; a single item shows its name and quantity.
            if (data.getList().size() > 1) {
                goodslisttext.setText(data.getList().get(0).getGoodsName() + "等" +
                        data.getList().size() + "样商品");
            } else {
                goodslisttext.setText(data.getList().get(0).getGoodsName() + "   x" + data.getList().get(0).getNum());
            }
            if (data.getDeliveryType().equals("1")) {
                Drawable yipeisong = _context.getResources().getDrawable(R.mipmap.yipeisong_boss);
                Drawable daipeisong = _context.getResources().getDrawable(R.mipmap.daipeisong_boss);

                // setCompoundDrawables draws with the bounds already set on each drawable, so the
                // bounds are first fixed from the drawable's own size.
                yipeisong.setBounds(0, 0, yipeisong.getIntrinsicWidth(), yipeisong.getMinimumHeight());
                daipeisong.setBounds(0, 0, daipeisong.getIntrinsicWidth(), daipeisong.getMinimumHeight());


                // Under delivery type "1", states 3 and 4 show 已配送 with its icon; every other
                // state shows 待配送.
                if (data.getDeliveryState() == 3 || data.getDeliveryState() == 4) {
                    delivery_state.setText("已配送");
                    delivery_state.setCompoundDrawables(null, yipeisong, null, null);
                } else {
                    delivery_state.setText("待配送");
                    delivery_state.setCompoundDrawables(null, daipeisong, null, null);
                }
            } else if (data.getDeliveryType().equals("2")) {
                // Delivery type "2" shows the 自提 icon and label whatever the delivery state.
                Drawable ziti = _context.getResources().getDrawable(R.mipmap.ziti_boss);
                ziti.setBounds(0, 0, ziti.getIntrinsicWidth(), ziti.getMinimumHeight());
                delivery_state.setCompoundDrawables(null, ziti, null, null);
                delivery_state.setText("自提");
            }
        }else {
            delivery_state.setVisibility(View.GONE);
            goodslisttext.setVisibility(View.GONE);
        }


        // The coupon amount text appears only when a coupon string is present.
        if (data.getCouponMoney().equals("")) {
            ((TextView) (helper.getView(R.id.state))).setVisibility(View.GONE);
        } else {
            ((TextView) (helper.getView(R.id.state))).setVisibility(View.VISIBLE);
            ((TextView) (helper.getView(R.id.state))).setText("  " + data.getCouponMoney());
        }
        // "weixin" and "zhifubao" select the WeChat Pay and Alipay icon and label; any other
        // channel is shown as store balance.
        if (data.getPayChannel().equals("weixin")) {
            ((ImageView) (helper.getView(R.id.zfimg))).setImageResource(R.drawable.zhangdan_weixin);
            helper.setText(R.id.textView6, "微信支付");
        } else if (data.getPayChannel().equals("zhifubao")) {
            ((ImageView) (helper.getView(R.id.zfimg))).setImageResource(R.drawable.zhangdan_zhifubao);
            helper.setText(R.id.textView6, "支付宝支付");
        } else {
            ((ImageView) (helper.getView(R.id.zfimg))).setImageResource(R.drawable.zhangdan_laima);
            helper.setText(R.id.textView6, "店铺余额");
        }


        RelativeLayout relativelayout = helper.getView(R.id.relativelayout);
        relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on other order types are ignored, so only type-2 orders open the detail
                // fragment.
                if (data.getOrderType() == 2){
                    EventBus.getDefault().post(new StartBrotherEvent(XfdetailFragment.newInstance(data, type)));
                }

            }
        });
    }
}
