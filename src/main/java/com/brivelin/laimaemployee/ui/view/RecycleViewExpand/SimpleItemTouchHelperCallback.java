/*
 * Tells ItemTouchHelper which gestures rows accept. Each finished move or swipe is forwarded, with
 * adapter positions, to the ItemTouchHelperAdapter given in the constructor. That adapter must
 * update its own data and notify the list.
 */
package com.brivelin.laimaemployee.ui.view.RecycleViewExpand;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/** Long-press drag up/down moves a row, swipe left/right removes it; both go to the adapter. */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Vertical drag only, which fits a vertical list.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Always true, so ItemTouchHelper treats every move as done and keeps dragging from the
        // new place.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Either swipe direction is handled the same way, because direction is not read.
        mAdapter.onItemDissmiss(viewHolder.getAdapterPosition());
    }
}
