/*
 * Presents a form for one YhjCsSet of one of two categories, picked with a radio group, and hands
 * the filled object back to the calling fragment as a result. newInstance stores an optional
 * YhjCsSet in the arguments, and onCreate reads it back. onCreateView binds the views, and
 * onViewCreated builds the date picker, attaches the listeners and then prefills the form. One
 * shared TimePickerView serves all four date fields: onViewClicked sets hbtype and tag before
 * showing it, and the select callback reads them to know which field to write. qiantv mirrors the
 * amount field of whichever radio button is checked.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.model.YhjCsSet;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FbYhHbFragment extends BaseFragment {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.sqhbradio1)
    RadioButton sqhbradio1;
    @BindView(R.id.fshbradio1)
    RadioButton fshbradio1;
    @BindView(R.id.hbradiogroup)
    RadioGroup hbradiogroup;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.mhbgsedittext)
    EditText mhbgsedittext;
    @BindView(R.id.dghbjjedittext)
    EditText dghbjjedittext;
    @BindView(R.id.dgedittext)
    EditText dgedittext;
    @BindView(R.id.qiantv)
    TextView qiantv;
    @BindView(R.id.psqstartDate)
    TextView psqstartDate;
    @BindView(R.id.psqendDate)
    TextView psqendDate;
    @BindView(R.id.fshbstartDate)
    TextView fshbstartDate;
    @BindView(R.id.fshbendDate)
    TextView fshbendDate;
    /**
     * Built once in onViewCreated, so every date click relies on onViewCreated having run first.
     */
    TimePickerView pvTime;
    /**
     * 1 when the picker is filling a start date, 2 when it is filling an end date; set by
     * onViewClicked just before the picker opens.
     */
    int tag = 1;
    /**
     * 1 routes picked dates to the psq fields; any other value routes them to the fshb fields.
     */
    int hbtype = 1;
    /**
     * Stays 0 until a radio button is checked. The radio listener sets it to 1 or 2, and
     * submitting while it is 0 is rejected.
     */
    int category = 0;
    YhjCsSet yhjCsSet;

    /**
     * yhjCsSet may be null, which opens a blank form. It is put into the arguments Bundle, which the
     * system keeps when it recreates the fragment; onCreate reads it back.
     */
    public static FbYhHbFragment newInstance(YhjCsSet yhjCsSet) {
        Bundle args = new Bundle();
        args.putSerializable("yhjCsSet", yhjCsSet);
        FbYhHbFragment fragment = new FbYhHbFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been created through newInstance so that the arguments
        // Bundle exists.
        yhjCsSet = (YhjCsSet) getArguments().getSerializable("yhjCsSet");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment machinery adds the returned view
        // itself. Binding must come before any bound field is used.
        View view = inflater.inflate(R.layout.fbyhhbfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.tab_tjyhhb);
        textTitle.setTextColor(ContextCompat.getColor(_mActivity, R.color.textcolor3b));
        initToolbarYhhb(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker is created before the user can tap a date field, since the click handler
        // calls pvTime.show() directly.
        initTimePicker();
        hbradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id picks the category. The isChecked tests below then copy the
                // matching amount into qiantv, showing "0.00" when that field is empty; for
                // example, switching to the second category with an empty dghbjjedittext shows
                // 0.00.
                if (sqhbradio1.getId() == checkedId) {
                    category = 1;
                } else if (fshbradio1.getId() == checkedId) {
                    category = 2;
                }
                if (sqhbradio1.isChecked()) {
                    if (edittext.getText().toString().isEmpty())
                        qiantv.setText("0.00");
                    else
                        qiantv.setText(edittext.getText().toString());
                } else if (fshbradio1.isChecked()) {
                    if (dghbjjedittext.getText().toString().isEmpty())
                        qiantv.setText("0.00");
                    else
                        qiantv.setText(dghbjjedittext.getText().toString());
                }
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors live typing only while the first category is checked. Clearing the field
                // here leaves qiantv empty, not "0.00", because only the radio listener
                // substitutes the placeholder.
                if (sqhbradio1.isChecked())
                    qiantv.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dghbjjedittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same mirroring for the second category's amount field.
                if (fshbradio1.isChecked())
                    qiantv.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Listeners are registered before prefilling, so setChecked fires the radio listener,
        // which sets category and qiantv, and setText then fires the matching text watcher. A
        // category other than 1 or 2 leaves the form blank, and any exception is swallowed, which
        // can leave it partly filled.
        try {
            if (yhjCsSet != null) {
                if (yhjCsSet.getCategory() == 1) {
                    sqhbradio1.setChecked(true);
                    edittext.setText(yhjCsSet.getCouponNum());
                    mhbgsedittext.setText(yhjCsSet.getNum());
                    psqstartDate.setText(yhjCsSet.getStartDate());
                    psqendDate.setText(yhjCsSet.getEndDate());
                } else if (yhjCsSet.getCategory() == 2) {
                    fshbradio1.setChecked(true);
                    dghbjjedittext.setText(yhjCsSet.getCouponNum());
                    dgedittext.setText(yhjCsSet.getNum());
                    fshbstartDate.setText(yhjCsSet.getStartDate());
                    fshbendDate.setText(yhjCsSet.getEndDate());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Configures a day-precision picker: year, month and day columns only. It opens on today and
     * is limited between the fixed date set on startDate and ten years from now.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 10);
        //时间选择器
        pvTime = new TimePickerView.Builder(_mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Dates are compared as "yyyy-MM-dd" strings. Because every part is zero-padded,
                // string order equals calendar order, so "…-09" sorts before "…-10".
                if (hbtype == 1) {
                    if (tag == 1) {
                        // Both sides are cut to the day, so today is accepted as a start and only
                        // earlier days are refused.
                        if (getTime(date).compareTo(getTime(new Date())) < 0) {
                            ToastUtils.show("开始时间不能小于当前时间！");
                        } else {
                            psqstartDate.setText(getTime(date));
                        }
                    } else {
                        // An end date cannot be picked until the start field has text.
                        if (psqstartDate.getText().toString().isEmpty()) {
                            ToastUtils.show("请先选择开始时间！");
                        } else {
                            // An end equal to the start gives 0 and is refused along with earlier
                            // dates, and the end field is cleared.
                            if (getTime(date).compareTo(psqstartDate.getText().toString()) <= 0) {
                                ToastUtils.show("结束时间不能小于开始时间！");
                                psqendDate.setText("");
                            } else {
                                psqendDate.setText(getTime(date));
                            }
                        }
                    }
                } else {
                    if (tag == 1) {
                        if (getTime(date).compareTo(getTime(new Date())) < 0) {
                            ToastUtils.show("开始时间不能小于当前时间！");
                        } else {
                            fshbstartDate.setText(getTime(date));
                        }
                    } else {
                        if (fshbstartDate.getText().toString().isEmpty()) {
                            ToastUtils.show("请先选择开始时间！");
                        } else {
                            if (getTime(date).compareTo(fshbstartDate.getText().toString()) <= 0) {
                                ToastUtils.show("结束时间不能小于开始时间！");
                                fshbendDate.setText("");
                            } else {
                                fshbendDate.setText(getTime(date));
                            }
                        }
                    }
                }
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "点", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * Formats with the default locale and time zone. A new formatter is made on each call, and
     * every date shown or compared in this form goes through it.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.psqstartDate, R.id.psqendDate, R.id.fshbstartDate, R.id.fshbendDate, R.id.gldpfsbtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.psqstartDate:
                // Hides the soft keyboard so it does not cover the picker, then records which
                // field the picker result belongs to.
                imm.hideSoftInputFromWindow(psqstartDate.getWindowToken(), 0);
                hbtype = 1;
                tag = 1;
                pvTime.show();
                break;
            case R.id.psqendDate:
                imm.hideSoftInputFromWindow(psqendDate.getWindowToken(), 0);
                hbtype = 1;
                tag = 2;
                pvTime.show();
                break;
            case R.id.fshbstartDate:
                imm.hideSoftInputFromWindow(fshbstartDate.getWindowToken(), 0);
                hbtype = 2;
                tag = 1;
                pvTime.show();
                break;
            case R.id.fshbendDate:
                imm.hideSoftInputFromWindow(fshbendDate.getWindowToken(), 0);
                hbtype = 2;
                tag = 2;
                pvTime.show();
                break;
            case R.id.gldpfsbtn:
                // This is a new object, not the one passed to newInstance, so the object passed in
                // is left unchanged and the caller receives a fresh object with type fixed at 2.
                YhjCsSet yhjCsSet = new YhjCsSet();
                yhjCsSet.setType(2);
                // Dates come from the section of the chosen type. They are not checked for emptiness
                // here.
                if (category == 1) {
                    yhjCsSet.setStartDate(psqstartDate.getText().toString());
                    yhjCsSet.setEndDate(psqendDate.getText().toString());
                } else {
                    yhjCsSet.setStartDate(fshbstartDate.getText().toString());
                    yhjCsSet.setEndDate(fshbendDate.getText().toString());
                }
                yhjCsSet.setCategory(category);
                // Checks run amount first, then count. The first empty field shows a toast and
                // returns without sending a result.
                if (category == 1) {
                    if (edittext.getText().toString().isEmpty()) {
                        ToastUtils.show("红包金额不能为空！");
                        return;
                    }
                    if (mhbgsedittext.getText().toString().isEmpty()) {
                        ToastUtils.show("请输入红包个数！");
                        return;
                    }
                    yhjCsSet.setCouponNum(edittext.getText().toString());
                    yhjCsSet.setNum(mhbgsedittext.getText().toString());
                } else if (category == 2) {
                    if (dghbjjedittext.getText().toString().isEmpty()) {
                        ToastUtils.show("红包金额不能为空！");
                        return;
                    }
                    if (dgedittext.getText().toString().isEmpty()) {
                        ToastUtils.show("请输入红包个数！");
                        return;
                    }
                    yhjCsSet.setCouponNum(dghbjjedittext.getText().toString());
                    yhjCsSet.setNum(dgedittext.getText().toString());
                } else {
                    ToastUtils.show("选择红包类型");
                    return;
                }
                // The result is delivered under "yhj_tj", and onBackPressed then pops this
                // fragment so the caller can receive it.
                Bundle bundle = new Bundle();
                bundle.putSerializable("yhj_tj", yhjCsSet);
                setFragmentResult(RESULT_OK, bundle);
                _mActivity.onBackPressed();
                break;
        }
    }
}
