/*
 * Shows recharge members in item_city rows in a RecyclerView, each with username and remark,
 * phone, balance and a charge-state button. Tapping a row posts a StartBrotherEvent holding a
 * CzHyInfoFragment for that member, while taps on the button go to an OnItemClickListener set from
 * outside. setNewData and onDateChange both swap the backing list and rebind every row.
 */
package com.brivelin.laimaemployee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.model.RechargeUserList;
import com.brivelin.laimaemployee.ui.fragment.CzHyInfoFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CzHyAdapter extends RecyclerView.Adapter<CzHyAdapter.ViewHolder>{

    private LayoutInflater mInflater;
    private Context mContext;
    private List<RechargeUserList.DataBean> mDatas;

    private OnItemClickListener mOnItemClickListener;

    public CzHyAdapter(Context context, List<RechargeUserList.DataBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Null is replaced by an empty list, so getItemCount and binding see zero rows rather than a
     * null.
     */
    public  void setNewData(List<RechargeUserList.DataBean> data){
        this.mDatas = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RechargeUserList.DataBean cityBean = mDatas.get(position);
        if (cityBean.getRemark().isEmpty()){
            holder.tvCity.setText(cityBean.getUsername());
        }else {
            // With a remark the label is the username followed by the remark in parentheses, e.g.
            // username "user1" with remark "vip" shows "user1(vip)".
            holder.tvCity.setText(cityBean.getUsername()+"("+cityBean.getRemark()+")");
        }
        holder.phone.setText("电话："+cityBean.getPhone());
        // The item_city layout is shared with CityAdapter, whose holder never touches these views;
        // here they are made visible on every bind.
        holder.gklayout.setVisibility(View.VISIBLE);
       // A charge value of 1 gets the huyugk_btn background; any other value gets huyugk_btn_no.
       if (cityBean.getCharge()==1){
           holder.button2.setBackgroundResource(R.drawable.huyugk_btn);
       }else {
           holder.button2.setBackgroundResource(R.drawable.huyugk_btn_no);
       }
        holder.czhynumtv.setVisibility(View.VISIBLE);
        holder.czhynumtv.setText("￥"+cityBean.getBalance());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StartBrotherEvent(CzHyInfoFragment.newInstance(cityBean)));
            }
        });
        // The button listener is attached only if setOnItemClickListener was called before this
        // row was bound; rows bound earlier get no button handler until they rebind.
        if (mOnItemClickListener != null) {
            holder.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time rather than using the bound position,
                    // so the reported index follows the row if items moved after binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

        GlideImgManager.loadImage(mContext,cityBean.getUserIconUrl(),holder.image_tx);

    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        TextView czhynumtv;
        ImageView image_tx,image_type;
        Button button2;
        LinearLayout gklayout;
        TextView phone;
        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
            czhynumtv=(TextView)itemView.findViewById(R.id.czhynumtv);
            image_tx = (ImageView) itemView.findViewById(R.id.image_tx);
            image_type = (ImageView) itemView.findViewById(R.id.image_type);
            button2=(Button)itemView.findViewById(R.id.button2);
            gklayout=(LinearLayout)itemView.findViewById(R.id.gklayout);
            phone=(TextView)itemView.findViewById(R.id.phone);
        }

    }

    /**
     * Stores a single receiver for button taps; a later call replaces it for rows bound
     * afterwards.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }


    /**
     * Same effect as setNewData, but null is stored as is; getItemCount then reports zero.
     */
    public void onDateChange(List<RechargeUserList.DataBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}
