// Stand-in for bga-photopicker's BGANineSpPhotoLayout (the activity feed rows of second/FBFragment): a read-only grid
// of up to nine pictures (BGABaseNinePhotoLayout) that passes taps and long taps to its Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class BGANineSpPhotoLayout extends BGABaseNinePhotoLayout {

    private Delegate mDelegate;

    public BGANineSpPhotoLayout(Context context, AttributeSet attrs) {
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
        void onClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        boolean onLongClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
