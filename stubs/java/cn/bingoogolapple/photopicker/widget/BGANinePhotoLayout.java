// Stand-in for bga-photopicker's BGANinePhotoLayout (the photos of second/HdDetailFragment): a read-only grid
// of up to nine pictures (BGABaseNinePhotoLayout) that passes taps and long taps to its Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class BGANinePhotoLayout extends BGABaseNinePhotoLayout {

    private Delegate mDelegate;

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    @Override
    protected void onClickItem(View view, int position) {
        mDelegate.onClickNinePhotoItem(this, view, position, getData().get(position), getData());
    }

    @Override
    protected boolean onLongClickItem(View view, int position) {
        return mDelegate.onLongClickNinePhotoItem(this, view, position, getData().get(position), getData());
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
