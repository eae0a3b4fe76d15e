/*
 * Lists goods being added, each with a downsampled local image, its name, quantity and discount
 * price. Drag reordering and swipe removal arrive through the ItemTouchHelperAdapter callbacks.
 * Subclasses supply afterRemove, which receives the id of each swiped-away item once it is gone
 * from the list. tv and iv come from a separately inflated row and are exposed through getTv and
 * getIv.
 */
package com.brivelin.laimaemployee.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.AddGoodsinfo;
import com.brivelin.laimaemployee.ui.view.RecycleViewExpand.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public abstract class MyKMSPAdapter extends RecyclerAdapter<AddGoodsinfo.DataBean> implements  ItemTouchHelperAdapter{

    public TextView tv=null;
    private List<AddGoodsinfo.DataBean> list;
    private Context context;
    private int itemLayout;

    public ImageView iv=null;

    public MyKMSPAdapter(Context mContext, List<AddGoodsinfo.DataBean> datas, int itemLayout) {
        super(mContext, datas, itemLayout);
        list = datas;
        this.itemLayout = itemLayout;
        this.context = mContext;
        // A detached row is inflated only to fetch tv and iv. Each adapter keeps its own, so they
        // go with the adapter and its activity.
        View itemView = LayoutInflater.from(mContext).inflate(itemLayout, null, false);
         tv= (TextView) itemView.findViewById(R.id.tv_text);
         iv=(ImageView) itemView.findViewById(R.id.iv_img);
    }

    public TextView getTv() {
        return tv;
    }

            public ImageView getIv(){
                return iv;
            }
    public abstract void afterRemove(int id);

    @Override
    public void convert(RecycleHolder holder, AddGoodsinfo.DataBean data, int position) {
        // Rows with a null or empty image path skip decoding and set no bitmap.
        if (data.getIamgeUri() != null && !data.getIamgeUri().equals("")) {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // inSampleSize 2 halves width and height, so a 1000×800 photo decodes as 500×400, a
            // quarter of the pixels.
            option.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(data.getIamgeUri(), option);
            holder.setImageBitmap(R.id.image, bitmap);
        }
        holder.setText(R.id.name,data.getGoods_name());
        holder.setText(R.id.number, data.getNum()+"");
        holder.setText(R.id.price, data.getDiscountprice()+"");
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swapping the two entries in the list before notifyItemMoved keeps the data order in step
        // with what the drag shows.
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDissmiss(int position) {
        // The id is read before removal because afterwards this position holds the next item.
        int id = list.get(position).getId();
        list.remove(position);
        notifyItemRemoved(position);

        afterRemove(id);
    }
}
