// Stand-in for Android-PickerView's OptionsPickerView (three unlinked columns, setNPicker): a dialog
// with one NumberPicker per column showing its options; "确定" reports the three chosen positions to
// the OnOptionsSelectListener, the cancel button (text and colour from the builder) closes it.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {

    private final Builder mBuilder;
    private List<?> mOptions1;
    private List<?> mOptions2;
    private List<?> mOptions3;

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    public void show() {
        Context context = mBuilder.mContext;
        final LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        // Every column is built from its list, so a null options2 or options3 fails here, whereas
        // the library accepts null for those and shows fewer columns; an empty list also fails,
        // because NumberPicker rejects a maximum value below zero.
        final NumberPicker picker1 = column(columns, mOptions1);
        final NumberPicker picker2 = column(columns, mOptions2);
        final NumberPicker picker3 = column(columns, mOptions3);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(columns)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBuilder.mListener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), columns);
                    }
                })
                .setNegativeButton(mBuilder.mCancelText, null)
                .show();
        if (mBuilder.mCancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBuilder.mCancelColor);
        }
    }

    private static NumberPicker column(LinearLayout columns, List<?> options) {
        NumberPicker picker = new NumberPicker(columns.getContext());
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options.get(i));
        }
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker);
        return picker;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mCancelText = "取消";
        private int mCancelColor;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            mCancelColor = cancelColor;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
