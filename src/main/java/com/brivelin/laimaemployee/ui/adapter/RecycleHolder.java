/*
 * Wraps a list row and caches its child views in a SparseArray keyed by view id, so each id is
 * searched in the row only the first time; the setters return the holder so calls can be chained.
 */
package com.brivelin.laimaemployee.ui.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Row holder for RecyclerAdapter: finds a row's views by id once and keeps them. */
public class RecycleHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();

    public RecycleHolder(View itemView) {
        super(itemView);
    }

    public View findView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not in the row caches null, so that id is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public RecycleHolder setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public RecycleHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) findView(viewId)).setImageBitmap(bitmap);
        return this;
    }
}
