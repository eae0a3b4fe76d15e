// Stand-in for zhy FlowLayout's TagFlowLayout (com.zhy.view.flowlayout.TagFlowLayout): a FlowLayout
// whose children are the tag views made by a TagAdapter, spaced 5dp apart.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds each tag view straight into the layout, where the library wraps each one in a checkable
     * TagView to support selection.
     */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            if (!(tag.getLayoutParams() instanceof MarginLayoutParams)) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tag.setLayoutParams(lp);
            }
            addView(tag);
        }
    }
}
