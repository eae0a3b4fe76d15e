// Stand-in for Android-PickerView's TimePickerView: a dialog with a DatePicker (when year, month or
// day are on in setType) and a 24-hour TimePicker (when hours or minutes are on), starting at
// setDate and kept inside setRangDate; "确定" reports the chosen moment to the OnTimeSelectListener.
// Labels, colours, text size, background and decor view only shape the library's own wheels; the
// platform pickers used here keep their look.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final Builder mBuilder;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        final boolean[] type = mBuilder.mType;
        final Calendar start = (Calendar) (mBuilder.mDate != null ? mBuilder.mDate : Calendar.getInstance()).clone();
        if (mBuilder.mStart != null && start.before(mBuilder.mStart)) {
            start.setTimeInMillis(mBuilder.mStart.getTimeInMillis());
        }
        if (mBuilder.mEnd != null && start.after(mBuilder.mEnd)) {
            start.setTimeInMillis(mBuilder.mEnd.getTimeInMillis());
        }
        final LinearLayout box = new LinearLayout(mBuilder.mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(mBuilder.mContext);
        if (mBuilder.mStart != null) {
            datePicker.setMinDate(mBuilder.mStart.getTimeInMillis());
        }
        if (mBuilder.mEnd != null) {
            datePicker.setMaxDate(mBuilder.mEnd.getTimeInMillis());
        }
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        box.addView(datePicker);
        final TimePicker timePicker = new TimePicker(mBuilder.mContext);
        timePicker.setIs24HourView(true);
        timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(start.get(Calendar.MINUTE));
        // Only the hours and minutes flags decide whether the clock is shown, and the reported
        // moment keeps the seconds of the start value; the sixth setType flag (seconds) is ignored
        // here, whereas the library shows a seconds wheel when it is on.
        timePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);
        box.addView(timePicker);
        new AlertDialog.Builder(mBuilder.mContext)
                .setView(box)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = (Calendar) start.clone();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (type[3] || type[4]) {
                            chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            chosen.set(Calendar.MINUTE, timePicker.getMinute());
                        }
                        mBuilder.mListener.onTimeSelect(chosen.getTime(), box);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private boolean[] mType = {true, true, true, true, true, true};
        private Calendar mDate;
        private Calendar mStart;
        private Calendar mEnd;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds are shown. */
        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            mDate = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            mStart = startDate;
            mEnd = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setContentSize(int contentSize) {
            return this;
        }

        public Builder setBackgroundId(int backgroundId) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
