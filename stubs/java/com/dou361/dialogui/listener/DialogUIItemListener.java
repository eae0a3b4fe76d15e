// Stand-in for DialogUI's DialogUIItemListener: told which item of a bottom sheet was tapped, or
// that its bottom (cancel) button was. Both do nothing unless overridden.
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {
    public void onItemClick(CharSequence text, int position) {
    }

    public void onBottomBtnClick() {
    }
}
