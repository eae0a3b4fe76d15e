// Plain stand-in for EaseUI's EaseTitleBar (the UI kit of a chat service that is not rebuilt): an
// empty RelativeLayout, since the app only looks it up and never uses it.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class EaseTitleBar extends RelativeLayout {
    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
