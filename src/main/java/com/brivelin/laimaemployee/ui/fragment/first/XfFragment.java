/*
 * Hosts a three-tab pager of order lists together with a drop-down for choosing a date range.
 * onViewCreated fixes today's date, builds the popup once, fills the tab bar and keeps it in step
 * with the ViewPager in both directions. Tapping layoutSel highlights the current choice, turns
 * the arrow up and shows the popup. Choosing one of its three buttons sets tag, derives a date
 * from today, updates the label, closes the popup and posts an XfEvent. Subscribers such as
 * XfInfoQbFragment use that event to reload from page 1.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.XfEvent;
import com.brivelin.laimaemployee.model.TabEntity;
import com.brivelin.laimaemployee.ui.adapter.MyXfPagerAdapter;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class XfFragment extends BaseFragment {


    @BindView(R.id.tl_xf)
    CommonTabLayout tlXf;
    @BindView(R.id.vp_xf)
    ViewPager mViewPager;
    @BindView(R.id.text_time)
    TextView txtTime;
    @BindView(R.id.layout_sel)
    LinearLayout layoutSel;

    /**
     * The tab count comes from this array: the loop in onViewCreated runs mTitles.length times and
     * reads the icon arrays at the same indexes.
     */
    private String[] mTitles = {"全部", "已付款", "补款记录"};

    /**
     * Selected range option, 1 to 3, matching bt1 to bt3. It starts at 1 so the first opening of
     * the popup highlights bt1, and sel changes no colours for any other value.
     */
    private int tag = 1;
    /**
     * Formatter for yyyy-MM-dd strings, created in initDate and reused by every timeSel call.
     */
    SimpleDateFormat sdf;
    private String date;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Only the first mTitles.length entries are read, so each icon array must hold at least that
     * many.
     */
    private int[] mIconUnselectIds = {
            R.drawable.dingdan, R.drawable.dingdan,
            R.drawable.dingdan, R.drawable.dingdan};
    private int[] mIconSelectIds = {
            R.drawable.dingdan, R.drawable.dingdan,
            R.drawable.dingdan, R.drawable.dingdan};
    private Button bt1;
    private Button bt2;
    private Button bt3;
    /**
     * Built once in initPop and reused each time the selector is tapped; the backdrop and the
     * three buttons close it.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;

    public static XfFragment newInstance() {
        Bundle args = new Bundle();
        XfFragment fragment = new XfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xffragment, container, false);
        // Fills the @BindView fields from this view; onViewCreated uses them, so binding has to
        // happen before the view is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDate runs before initPop so that sdf exists by the time any popup button can call
        // timeSel.
        initDate();
        initPop();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Pages come from MyXfPagerAdapter under the child fragment manager, so they are owned by
        // this fragment rather than by the activity.
        mViewPager.setAdapter(new MyXfPagerAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side of the current one alive, so pages stay created
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        tlXf.setTabData(mTabEntities);
        // Tab taps move the pager, and page swipes (listener below) move the tab, so each control
        // keeps the other in step; reselecting a tab does nothing.
        tlXf.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlXf.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the first page, which is also the first tab.
        mViewPager.setCurrentItem(0);
    }

    /**
     * 初始化日期
     */
    private void initDate() {
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Until a popup button is pressed this field only holds today; timeSel recomputes it
        // before posting, so this value itself is never posted.
        date = sdf.format(calendar.getTime());
    }

    private void initPop() {
        pop = new PopupWindow(getActivity());
        // Inflated without a parent because the PopupWindow, not a layout, hosts it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.popupwindows_item, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set and the window focusable and outside-touchable, a touch outside
        // the popup closes it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // The parent layout acts as a backdrop: tapping it closes the popup and turns the arrow
        // back down without changing the range or posting anything.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // 点击父布局时候关闭窗口
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wX();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button stores its option number in tag before calling timeSel, so sel
                // highlights it the next time the popup opens.
                tag = 1;
                timeSel(tag);
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = 2;
                timeSel(tag);
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = 3;
                timeSel(tag);
            }
        });
    }

    @OnClick({R.id.layout_sel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_sel:
                // The order is: colour the buttons for the current tag, point the arrow up, then
                // show the popup just below layoutSel.
                sel();
                wS();
                pop.showAsDropDown(layoutSel);
                break;
            default:
                break;
        }
    }

    /**
     * 图标变为上三角
     */
    public void wS() {
        Drawable drawable = getResources().getDrawable(R.drawable.triangleshang);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; wX does the same with the down arrow.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtTime.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 图标变为下三角
     */
    public void wX() {
        Drawable drawable = getResources().getDrawable(R.drawable.trianglexia);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtTime.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Gives the button matching tag the xfcolor text colour and the other two xftext; it reads
     * only tag, so it shows the last confirmed choice.
     */
    public void sel() {
        if (tag == 1) {
            bt1.setTextColor(ContextCompat.getColor(getActivity(), R.color.xfcolor));
            bt2.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
            bt3.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
        } else if (tag == 2) {
            bt1.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
            bt2.setTextColor(ContextCompat.getColor(getActivity(), R.color.xfcolor));
            bt3.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
        } else if (tag == 3) {
            bt1.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
            bt2.setTextColor(ContextCompat.getColor(getActivity(), R.color.xftext));
            bt3.setTextColor(ContextCompat.getColor(getActivity(), R.color.xfcolor));
        }


    }

    /**
     * Turns a chosen option into a date string and broadcasts it. The date is recomputed from
     * today on every call, so the helpers never stack: choosing option 2 twice passes today to
     * Utils.getSpecifiedDayBefore both times and posts the same result.
     */
    public void timeSel(int tag) {
        Calendar calendar = Calendar.getInstance();
        date = sdf.format(calendar.getTime());
        // Option 1 posts today's date unchanged; options 2 and 3 pass it through the two Utils
        // helpers, and the label takes the pressed button's text.
        if (tag == 1) {
            txtTime.setText(bt1.getText().toString());
        } else if (tag == 2) {
            txtTime.setText(bt2.getText().toString());
            date= Utils.getSpecifiedDayBefore(date);
            txtTime.setText(bt2.getText().toString());
        } else if (tag == 3) {
            txtTime.setText(bt3.getText().toString());
            date=Utils.getSpecifiedDayBeforeBefore(date);
            txtTime.setText(bt3.getText().toString());
        }
        // Closes the popup the same way a backdrop tap does, with the arrow pointing down again.
        wX();
        pop.dismiss();
        ll_popup.clearAnimation();
        // Posted to the default EventBus; XfInfoQbFragment receives it in onDataSynEvent, takes
        // the date as its startDate and reloads from page 1.
        EventBus.getDefault().post(new XfEvent(date));
    }
}
