/*
 * View holder that caches findViewById lookups by id in a SparseArray, so repeated binds of a
 * recycled row skip the tree search, and adds a chainable setText helper.
 */
package com.library.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * @description RecyclerView
 */

public class GroupViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public GroupViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id stores null, which reads back as absent, so the search repeats on each
        // call. The cast is unchecked, so asking for the wrong view type fails where the result is
        // used.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public GroupViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        // Does nothing when the id is not found and still returns the holder for chaining.
        if (view != null)
            view.setText(text);
        return this;
    }


}
