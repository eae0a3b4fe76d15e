package com.brivelin.laimaemployee.ui.adapter;

/**
 * Click and long-click callbacks, keyed by adapter position. A long click returns true when it
 * consumed the event.
 */
public  interface RecycleViewItemListener {

    /**
     * RecycleView 的点击事件
     *
     * @param position 点击的下表
     */
    void onItemClick(int position);

    /**
     * RecycleView的长按事件
     *
     * @param position 长按的小标
     *
     * @return 是否消耗了这个事件
     */
    boolean onItemLongClick(int position);
}
