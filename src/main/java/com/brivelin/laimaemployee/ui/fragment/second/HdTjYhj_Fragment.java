/*
 * Collects couponRequestNum, couponNum, num, a start date, an end date and info for a new
 * YhjCsSet, always starting from a blank form, and returns it as the fragment result. One
 * TimePickerView built in initView serves both date fields. The tag set by onClick before show()
 * decides which field the confirmed day goes to. Dates are held as yyyy-MM-dd strings and ordered
 * by comparing those strings. Submitting requires all six input fields to be non-empty, then
 * stores a type 1 YhjCsSet under yhj_tj with setFragmentResult and closes the page.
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

public class HdTjYhj_Fragment extends BaseFragment {
    @BindView(R.id.text_mm)
    TextView textMm;
    @BindView(R.id.text_di)
    TextView textDi;
    @BindView(R.id.couponRequestNum)
    EditText couponRequestNum;
    @BindView(R.id.couponNum)
    EditText couponNum;
    @BindView(R.id.num)
    EditText num;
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
    @BindView(R.id.bt_yhjxf_step)
    Button btYhjxfStep;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    private View view;
    /**
     * Tells the next picker selection which date field to fill. onClick sets 1 for startDate and 2
     * for endDate before show(). Any other value, including the initial 0, is handled as the end
     * date.
     */
    int tag;
    /**
     * Built once in initTimePicker and shared by both date fields. It must exist before onClick
     * calls show().
     */
    TimePickerView pvTime;


    /**
     * Takes no arguments, so no field is ever prefilled.
     */
    public static HdTjYhj_Fragment newInstance() {
        return new HdTjYhj_Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        view = inflater.inflate(R.layout.yhjdyfragment, container, false);
        // Binding must come before textTitle and idToolBar are used, or those fields are still
        // null.
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.tjyyj);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound, so the picker callback has fields to write into.
        initView();
    }

    private void initView() {
        initTimePicker();
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate1 = Calendar.getInstance();
        // Calendar months are zero-based, so the 0 is the first month. The time of day stays at
        // now.
        startDate1.set(2013, 0, 23);
        Calendar endDate1 = Calendar.getInstance();
        // The picker's upper bound lies ten years after today.
        endDate1.add(Calendar.YEAR, 10);
        //时间选择器
        pvTime = new TimePickerView.Builder(_mActivity, new TimePickerView.OnTimeSelectListener() {
            // Runs when the user confirms a day. Only year, month and day wheels are shown, and
            // getTime drops any time part.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // 1 means the start field. Every other value falls to the end-date branch.
                if (tag == 1) {
                    // Both sides are formatted by getTime, so today yields equal strings,
                    // compareTo gives 0 and today is accepted. Only earlier days are refused, and
                    // they leave the field unchanged.
                    if (getTime(date).compareTo(getTime(new Date())) < 0) {
                        ToastUtils.show("开始时间不能小于当前时间！");
                    } else {
                        startDate.setText(getTime(date));
                    }

                } else {
                    // The end day is measured against the start text, so a selection made before
                    // any start day is dropped.
                    if (startDate.getText().toString().isEmpty()) {
                        ToastUtils.show("请先选择开始时间！");
                        return;
                    }
                    // Equal or earlier end days are refused and the field is cleared. A same-day
                    // pick compares to 0 and fails.
                    if (getTime(date).compareTo(startDate.getText().toString()) <= 0) {
                        ToastUtils.show("结束时间不能小于开始时间！");
                        endDate.setText("");
                    } else if (Utils.getGapCount(getTime(date), startDate.getText().toString()) > 30) {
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
     * Zero-padded yyyy-MM-dd in the default locale and time zone lets plain string comparison
     * follow date order. Month 3 becomes 03, which sorts before 11; an unpadded 3 would sort after
     * 11.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @OnClick({R.id.startDate, R.id.endDate, R.id.bt_yhjxf_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startDate:
                // The keyboard is hidden so it does not cover the picker. tag is set before show()
                // because the callback reads it only on confirm.
                imm.hideSoftInputFromWindow(startDate.getWindowToken(), 0);
                tag = 1;
                pvTime.show();
                break;
            case R.id.endDate:
                imm.hideSoftInputFromWindow(endDate.getWindowToken(), 0);
                tag = 2;
                pvTime.show();
                break;
            case R.id.bt_yhjxf_step:
                // couponNum and couponRequestNum share one fixed toast. The later checks show the
                // field's own hint instead. The first empty field in this order ends the submit.
                if (couponNum.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入金额！");
                    return;
                }


                if (couponRequestNum.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入金额！");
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

                // Unlike HdTjXjq_Fragment, info is required too.
                if (info.getText().toString().isEmpty()) {
                    ToastUtils.show(info.getHint().toString());
                    return;
                }

                YhjCsSet yhjCsSet = new YhjCsSet();
                // Type 1 is this form's value; HdTjXjq_Fragment uses 2 for the same class.
                yhjCsSet.setType(1);
                yhjCsSet.setCouponNum(couponRequestNum.getText().toString());
                yhjCsSet.setCouponRequestNum(couponNum.getText().toString());
                yhjCsSet.setNum(num.getText().toString());
                yhjCsSet.setStartDate(startDate.getText().toString());
                yhjCsSet.setEndDate(endDate.getText().toString());
                yhjCsSet.setInfo(info.getText().toString());
                // The keyboard is hidden before leaving, since one of the text fields may still
                // have focus.
                imm.hideSoftInputFromWindow(btYhjxfStep.getWindowToken(), 0);
                Bundle bundle = new Bundle();
                bundle.putSerializable("yhj_tj", yhjCsSet);
                // The result is stored before onBackPressed closes the page, so it is already in
                // place when this fragment goes away.
                setFragmentResult(RESULT_OK, bundle);
                getActivity().onBackPressed();


                break;
        }
    }
}
