/*
 * Renders recharge records in a BaseQuickAdapter list: member avatar and name, recharge order id
 * and time, amount, payment state and payment channel. convert attaches no click handlers.
 */
package com.brivelin.laimaemployee.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.UseConsumer;
import com.brivelin.laimaemployee.utils.GlideImgManager;

import java.util.List;

public class XfJlQuickAdapter extends BaseQuickAdapter<UseConsumer.DataBean, BaseViewHolder> {

    /**
     * Context kept from the constructor for image loading, since the base adapter receives only
     * the layout id and the data.
     */
    Context _context;
    public XfJlQuickAdapter( Context mContext,int layoutResId, List<UseConsumer.DataBean> mData) {
        super(layoutResId, mData);
        this._context=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UseConsumer.DataBean data) {

        GlideImgManager.loadImage(_context,data.getUserIconUrl(), (ImageView) helper.getView(R.id.image_tx));
        helper.setText(R.id.name,data.getName());
        helper.setText(R.id.textView3,"充值单号："+data.getOrderId());
        helper.setText(R.id.createTime,"充值时间："+data.getCreatetime());
        helper.setText(R.id.price,data.getNum()+"元");
        // State 0 shows 未支付 (unpaid) and 1 shows 已支付 (paid); other values set no text.
        if (data.getState()==0){
            helper.setText(R.id.state,"未支付");
        }else if (data.getState()==1){
            helper.setText(R.id.state,"已支付");
        }

        // Same channel mapping as the consumption list: "weixin" and "zhifubao" map to WeChat Pay
        // and Alipay, anything else to store balance.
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

    }
}
