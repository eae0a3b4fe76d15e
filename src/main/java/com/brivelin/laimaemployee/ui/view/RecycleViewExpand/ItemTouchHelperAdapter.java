package com.brivelin.laimaemployee.ui.view.RecycleViewExpand;

/** What a list does when a row is dragged to another place or swiped away. */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDissmiss(int position);
}
