package com.velrario.uikit.widget.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes and binds the rows of the tree nodes whose content has this binder's layout id.
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {

    public abstract VH createViewHolder(View itemView);

    public abstract void bindViewHolder(VH holder, int position, TreeNode node);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
