// Stand-in for FlycoTabLayout's SegmentTabLayout: a segmented switch of clickable TextViews; the
// selected segment is filled with the accent colour (white text), the others outlined (accent text).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {
    /**
     * The accent colour, corner radius and text size are fixed, and this stub ignores the tl_ XML
     * attributes that FlycoTabLayout reads for them.
     */
    private static final int ACCENT = 0xFF2196F3;
    private int current;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty array just leaves no segments here, whereas FlycoTabLayout throws
     * IllegalStateException for null or empty titles.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setPadding(dp(12), dp(4), dp(12), dp(4));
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
        int n = getChildCount();
        float r = dp(4);
        for (int i = 0; i < n; i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            // Only the outer corners of the first and last segments are rounded.
            float left = i == 0 ? r : 0, right = i == n - 1 ? r : 0;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
            bg.setStroke(dp(1), ACCENT);
            bg.setColor(selected ? ACCENT : Color.TRANSPARENT);
            tab.setBackground(bg);
            tab.setTextColor(selected ? Color.WHITE : ACCENT);
            tab.setSelected(selected);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
