/*
 * Binds a list of friend entries to item_city rows in a RecyclerView, showing each entry's remark
 * or name, its avatar and a type icon. setNewData swaps the data list and redraws every row.
 * Tapping a row posts a StartBrotherEvent on the default EventBus carrying a FriendsInfoFragment
 * built from that entry and its position, so the screen change is left to whoever subscribes.
 */
package com.brivelin.laimaemployee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.StartBrotherEvent;
import com.brivelin.laimaemployee.model.FriendList;
import com.brivelin.laimaemployee.ui.fragment.third.FriendsInfoFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    public LayoutInflater mInflater;
    public Context mContext;
    public List<FriendList.DataBean> mDatas;

    public CityAdapter(Context context, List<FriendList.DataBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole list; null becomes an empty list so binding and counting keep working,
     * and notifyDataSetChanged makes every visible row rebind.
     */
    public  void setNewData(List<FriendList.DataBean> data){
        this.mDatas = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FriendList.DataBean cityBean = mDatas.get(position);
        // A non-empty remark takes precedence over the name, so a friend who has been given a
        // remark is shown by it.
        if (cityBean.getRemark().isEmpty()){
            holder.tvCity.setText(cityBean.getName());
        }else {
            holder.tvCity.setText(cityBean.getRemark());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the fragment receives the index
                // the entry had at that moment.
                EventBus.getDefault().post(new StartBrotherEvent(FriendsInfoFragment.newInstance(cityBean, position)));
            }
        });
        GlideImgManager.loadImage(mContext,cityBean.getUserIconUrl(),holder.image_tx);
        // Type codes "2", "3" and "1" pick the star, like and money icons.
        if (cityBean.getType().equals("2")){
            holder.image_type.setImageResource(R.drawable.star);
        }else if(cityBean.getType().equals("3")){
            holder.image_type.setImageResource(R.drawable.like);
        }else if(cityBean.getType().equals("1")){
            holder.image_type.setImageResource(R.drawable.money);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        ImageView image_tx,image_type;
        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
            image_tx = (ImageView) itemView.findViewById(R.id.image_tx);
            image_type = (ImageView) itemView.findViewById(R.id.image_type);
        }

    }
}
