// Stand-in for bga-photopicker's read-only nine-photo grids: the shared part of BGANinePhotoLayout,
// BGANineDpPhotoLayout and BGANineSpPhotoLayout. Shows up to nine pictures (URLs or files, loaded
// with Glide) in rows of three square cells, a single picture at two thirds of the width, and
// reports taps and long taps on a picture to the subclass's delegate.
package cn.bingoogolapple.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public abstract class BGABaseNinePhotoLayout extends LinearLayout {

    private ArrayList<String> mData = new ArrayList<>();
    private int mCurrentClickItemPosition;

    public BGABaseNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Pictures are loaded with the view's own context, so nothing is kept from the activity. */
    public void init(Activity activity) {
    }

    public void setData(ArrayList<String> photos) {
        mData = photos;
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < mData.size() && i < 9; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(3);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            SquareCell cell = new SquareCell(getContext());
            cell.addView(photo(getContext(), mData.get(i)));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentClickItemPosition = position;
                    onClickItem(v, position);
                }
            });
            cell.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mCurrentClickItemPosition = position;
                    return onLongClickItem(v, position);
                }
            });
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, mData.size() == 1 ? 2 : 1));
        }
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public int getItemCount() {
        return mData.size();
    }

    public String getCurrentClickItem() {
        return mData.get(mCurrentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return mCurrentClickItemPosition;
    }

    protected abstract void onClickItem(View view, int position);

    protected abstract boolean onLongClickItem(View view, int position);

    /** A picture (URL or file path) loaded with Glide, cropped to fill its cell. */
    static ImageView photo(Context context, String path) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).centerCrop().into(image);
        return image;
    }

    /** A FrameLayout as tall as it is wide, with a small gap around its content. */
    static class SquareCell extends FrameLayout {
        SquareCell(Context context) {
            super(context);
            int gap = (int) (2 * context.getResources().getDisplayMetrics().density);
            setPadding(gap, gap, gap, gap);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
    }
}
