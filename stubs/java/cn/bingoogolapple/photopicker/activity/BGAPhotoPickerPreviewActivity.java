// Stand-in for bga-photopicker's BGAPhotoPickerPreviewActivity: the pictures one at a time (as in
// BGAPhotoPreviewActivity) with a "选择" tick for the one shown; unticking drops it from the
// selection, ticking adds it back up to maxChooseCount. Leaving (back or "完成") returns the
// selection with RESULT_OK.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends BGAPhotoPreviewActivity {

    private ArrayList<String> mSelected;
    private int mMax;
    private CheckBox mTick;

    /** isFromTakePhoto belongs to the camera feature, which is not rebuilt here. */
    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedImages, ArrayList<String> previewImages, int currentPosition, boolean isFromTakePhoto) {
        Intent intent = BGAPhotoPreviewActivity.newIntent(context, null, previewImages, currentPosition);
        intent.setClass(context, BGAPhotoPickerPreviewActivity.class);
        intent.putExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_IMAGES, selectedImages);
        return intent;
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return BGAPhotoPickerActivity.getSelectedImages(intent);
    }

    @Override
    protected void addBarViews(LinearLayout bar) {
        mSelected = new ArrayList<>(getSelectedImages(getIntent()));
        mMax = getIntent().getIntExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, 1);
        returnSelection();
        mTick = new CheckBox(this);
        mTick.setText("选择");
        mTick.setTextColor(Color.WHITE);
        mTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = mPhotos.get(mPager.getCurrentItem());
                if (!mTick.isChecked()) {
                    mSelected.remove(path);
                } else if (mSelected.size() < mMax) {
                    mSelected.add(path);
                } else {
                    mTick.setChecked(false);
                    Toast.makeText(BGAPhotoPickerPreviewActivity.this, "最多只能选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
                }
                returnSelection();
            }
        });
        bar.addView(mTick);
        bar.addView(button("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    protected void onPageShown(int position) {
        super.onPageShown(position);
        mTick.setChecked(mSelected.contains(mPhotos.get(position)));
    }

    /** Kept up to date, so however the screen is left the caller gets the current selection. */
    private void returnSelection() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_IMAGES, new ArrayList<>(mSelected)));
    }
}
