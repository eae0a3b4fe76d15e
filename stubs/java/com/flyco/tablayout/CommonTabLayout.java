// Stand-in for FlycoTabLayout's CommonTabLayout: a row of equal tabs, each a clickable TextView with
// the title and its icon above; the selected tab shows its selected icon and accent text colour.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    /**
     * Colours and text size are fixed, and this stub ignores the tl_ XML attributes that
     * FlycoTabLayout reads for them.
     */
    private static final int SELECTED_COLOR = 0xFFFF5722;
    private static final int UNSELECTED_COLOR = 0xFF666666;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private int current;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list just leaves no tabs here, unlike FlycoTabLayout, which throws
     * IllegalStateException for null or empty tab data.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        tabs = tabData;
        removeAllViews();
        for (int i = 0; i < tabData.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabData.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(13);
            tab.setCompoundDrawablePadding(dp(2));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == current) {
                        if (listener != null) listener.onTabReselect(index);
                        return;
                    }
                    setCurrentTab(index);
                    if (listener != null) listener.onTabSelect(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        update();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        current = position;
        update();
    }

    public int getCurrentTab() {
        return current;
    }

    private void update() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            int icon = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            Drawable d = icon == 0 ? null : ContextCompat.getDrawable(getContext(), icon);
            if (d != null) d.setBounds(0, 0, dp(24), dp(24));
            tab.setCompoundDrawables(null, d, null, null);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
