/*
 * Collects the couponNum, num, start date, end date and info fields of a YhjCsSet and returns a
 * new YhjCsSet as this fragment's result. The fields can be prefilled from a YhjCsSet passed
 * through newInstance. One TimePickerView is built in initView and serves both date fields. The
 * tag field, set by onClick just before show(), tells the shared callback which field the
 * confirmed day belongs to. Dates are held in the TextViews as yyyy-MM-dd strings, and every
 * ordering check compares those strings directly. The submit button requires four fields to be
 * filled, then stores a type 2 YhjCsSet under "yhj_tj" with setFragmentResult and leaves with
 * onBackPressed.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.YhjCsSet;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.ToastUtils;
import com.brivelin.laimaemployee.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 优惠券页面
 */

public class HdTjXjq_Fragment extends BaseFragment {
    @BindView(R.id.couponNum)
    EditText couponNum;
    @BindView(R.id.num)
    EditText num;
    /**
     * Holds the chosen start day as yyyy-MM-dd. Only the picker callback or the prefill writes it,
     * and the end-date checks compare against its text.
     */
    @BindView(R.id.startDate)
    TextView startDate;
    @BindView(R.id.image_jt)
    ImageView imageJt;
    @BindView(R.id.endDate)
    TextView endDate;
    @BindView(R.id.image_jt2)
    ImageView imageJt2;
    @BindView(R.id.text_yhsm)
    TextView textYhsm;
    @BindView(R.id.yh_line)
    View yhLine;
    @BindView(R.id.info)
    EditText info;
    @BindView(R.id.bt_xjj_step)
    Button btXjjStep;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    private View view;
    /**
     * Tells the next picker selection which date field to fill. onClick sets 1 for startDate and 2
     * for endDate before show(). The callback treats any value other than 1, including the initial
     * 0, as the end date.
     */
    int tag;
    /**
     * A single picker shared by both date fields. It must be built in initTimePicker before any
     * date field is tapped, because onClick calls show() on it.
     */
    TimePickerView pvTime;
    /**
     * Read from the arguments in initView and may be null. The submit handler builds its own local
     * YhjCsSet rather than updating this one.
     */
    YhjCsSet yhjCsSet;

    /**
     * The value travels in the arguments Bundle.
     */
    public static HdTjXjq_Fragment newInstance(YhjCsSet yhjCsSet) {
        Bundle args = new Bundle();
        args.putSerializable("yhjCsSet", yhjCsSet);
        HdTjXjq_Fragment fragment = new HdTjXjq_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        // Attaching it here as well would give it a parent twice.
        view = inflater.inflate(R.layout.yhjxjfragment, container, false);
        // Binding must come before textTitle and idToolBar are used, since those fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.tjxjq);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so initView can write into them.
        initView();
    }


    private void initView() {

        initTimePicker();
        // Expects the arguments set by newInstance. A fragment built any other way has no
        // arguments, so getArguments() returns null and this line throws.
        yhjCsSet = (YhjCsSet) getArguments().getSerializable("yhjCsSet");

        // A null value, as newInstance(null) would store, skips the prefill and leaves every field
        // blank.
        if (yhjCsSet!=null){
            startDate.setText(yhjCsSet.getStartDate());
            endDate.setText(yhjCsSet.getEndDate());
            couponNum.setText(yhjCsSet.getCouponNum());
            num.setText(yhjCsSet.getNum());
            info.setText(yhjCsSet.getInfo());
        }

    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate1 = Calendar.getInstance();
        // Calendar months are zero-based, so the 0 is the first month. set keeps the current time
        // of day.
        startDate1.set(2013,0,23);
        Calendar endDate1 = Calendar.getInstance();
        // The picker's upper bound lies ten years after today.
        endDate1.add(Calendar.YEAR, 10);
        //时间选择器
        pvTime = new TimePickerView.Builder(_mActivity, new TimePickerView.OnTimeSelectListener() {
            // Runs when the user confirms a day. Only the year, month and day wheels are shown,
            // and getTime drops the time part anyway.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                if (tag == 1) {
                    // Both sides go through getTime, so the time of day is ignored. Picking today
                    // gives equal strings, compareTo returns 0 and today is accepted. Only earlier
                    // days are refused, and they leave the field unchanged.
                    if (getTime(date).compareTo(getTime(new Date())) < 0) {
                        ToastUtils.show("开始时间不能小于当前时间！");
                    } else {
                        startDate.setText(getTime(date));
                    }

                } else {
                    // The end day is checked against the start text, so without a start day the
                    // selection is dropped with a toast.
                    if (startDate.getText().toString().isEmpty()){
                        ToastUtils.show("请先选择开始时间！");
                        return;
                    }
                    // An end day equal to or before the start is refused and the field is cleared.
                    // For example, a start and end on the same day compare to 0 and are rejected.
                    if (getTime(date).compareTo(startDate.getText().toString()) <= 0) {
                        ToastUtils.show("结束时间不能小于开始时间！");
                        endDate.setText("");
                    } else if (Utils.getGapCount(getTime(date),startDate.getText().toString())>30){
                        ToastUtils.show("结束时间必须在开始时间30天内！");
                        endDate.setText("");
                    } else {
                        endDate.setText(getTime(date));
                    }

                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "点", "分", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)//滚轮文字大小
                .setDate(selectedDate)// 初始化时间
                .setRangDate(startDate1, endDate1)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats with the default locale and time zone into zero-padded yyyy-MM-dd, which makes
     * string order match date order. Day 5 becomes 05, which sorts before 10; an unpadded 5 would
     * sort after 10.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @OnClick({R.id.startDate, R.id.endDate, R.id.bt_xjj_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startDate:
                // Hides the soft keyboard so it does not cover the picker. imm is inherited from
                // BaseFragment.
                imm.hideSoftInputFromWindow(startDate.getWindowToken(), 0);
                // tag must be set before show(), because the shared callback reads it only when
                // the user confirms.
                tag = 1;
                pvTime.show();
                break;
            case R.id.endDate:
                imm.hideSoftInputFromWindow(startDate.getWindowToken(), 0);
                tag = 2;
                pvTime.show();
                break;
            case R.id.bt_xjj_step:
                // Checks run in the order couponNum, num, start, end. The first empty field shows
                // its own hint as the toast and stops the submit. info may stay empty.
                if (couponNum.getText().toString().isEmpty()) {
                    ToastUtils.show(couponNum.getHint().toString());
                    return;
                }
                if (num.getText().toString().isEmpty()) {
                    ToastUtils.show(num.getHint().toString());
                    return;
                }
                if (startDate.getText().toString().isEmpty()) {
                    ToastUtils.show(startDate.getHint().toString());
                    return;
                }
                if (endDate.getText().toString().isEmpty()) {
                    ToastUtils.show(endDate.getHint().toString());
                    return;
                }
                // Prefilled dates never went through the picker checks, so their order is checked
                // again here. Unlike the picker, equal start and end strings pass, because a
                // result of 0 is accepted.
                if (startDate.getText().toString().compareTo(endDate.getText().toString()) <= 0) {
                    YhjCsSet yhjCsSet = new YhjCsSet();
                    // Type 2 is this form's value; HdTjYhj_Fragment builds the same class with
                    // type 1.
                    yhjCsSet.setType(2);
                    yhjCsSet.setCouponNum(couponNum.getText().toString());
                    yhjCsSet.setNum(num.getText().toString());
                    yhjCsSet.setStartDate(startDate.getText().toString());
                    yhjCsSet.setEndDate(endDate.getText().toString());
                    yhjCsSet.setInfo(info.getText().toString());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("yhj_tj", yhjCsSet);
                    // The result is stored first, so it is already set when onBackPressed closes
                    // this page.
                    setFragmentResult(RESULT_OK, bundle);
                    _mActivity.onBackPressed();

                } else {
                    ToastUtils.show("开始时间不能大于结束时间！");
                }
                break;
        }
    }
}
