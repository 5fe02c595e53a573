/*
 * Flattens the visible part of a tree into displayNodes, a depth-first list in which each node is
 * followed by its descendants while it is expanded; the RecyclerView shows that list row by row.
 * Each row's view type is its content's layout id, which is also the layout inflated and the key
 * for finding the TreeViewBinder that creates and binds the holder. Taps edit displayNodes in
 * place and report only the inserted or removed range.
 */
package com.velrario.uikit.widget.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree as a list: the roots, and below each expanded node its children. A tap on a row goes
 * to the OnTreeNodeListener first; unless it returns true, a node with children is expanded or
 * collapsed (collapsing also collapses the expanded nodes below it).
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTreeNodeListener {
        /** Returns true when it has handled the tap, so the node is not expanded or collapsed. */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }

    private final List<? extends TreeViewBinder> viewBinders;
    private final List<TreeNode> displayNodes = new ArrayList<>();
    private OnTreeNodeListener onTreeNodeListener;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
        if (nodes != null) {
            findDisplayNodes(nodes);
        }
    }

    private void findDisplayNodes(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            displayNodes.add(node);
            // Children of a collapsed node are skipped, together with all their descendants.
            if (!node.isLeaf() && node.isExpand()) {
                findDisplayNodes(node.getChildList());
            }
        }
    }

    /** Shows this tree instead of the current one. */
    public void refresh(List<TreeNode> treeNodes) {
        displayNodes.clear();
        findDisplayNodes(treeNodes);
        notifyDataSetChanged();
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id here, because getItemViewType returns the content's
        // layout id.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == viewType) {
                return binder.createViewHolder(v);
            }
        }
        throw new IllegalStateException("No TreeViewBinder for layout " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The listener is set anew on each bind and reads the holder's position at tap time,
        // because rows shift as nodes are inserted or removed; a holder no longer laid out reports
        // -1 and is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                if (pos < 0 || pos >= displayNodes.size()) {
                    return;
                }
                TreeNode selected = displayNodes.get(pos);
                if (onTreeNodeListener != null && onTreeNodeListener.onClick(selected, holder)) {
                    return;
                }
                if (selected.isLeaf()) {
                    return;
                }
                int start = pos + 1;
                if (selected.isExpand()) {
                    int removed = removeChildNodes(selected);
                    notifyItemRangeRemoved(start, removed);
                } else {
                    // Expanding a node at 2 whose children are A (expanded, with A1 and A2) and B
                    // puts A at 3, A1 at 4, A2 at 5 and B at 6, so 4 rows are inserted from 3.
                    int added = addChildNodes(selected, start);
                    notifyItemRangeInserted(start, added);
                }
                // Rebinds the tapped row so its binder can show the new expand state.
                notifyItemChanged(pos);
            }
        });
        TreeNode node = displayNodes.get(position);
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == node.getContent().getLayoutId()) {
                // Every binder whose layout id matches binds the row, not only the first.
                binder.bindViewHolder(holder, position, node);
            }
        }
    }

    private int addChildNodes(TreeNode parent, int at) {
        List<TreeNode> children = parent.getChildList();
        int added = 0;
        for (TreeNode child : children) {
            displayNodes.add(at + added++, child);
            if (child.isExpand()) {
                added += addChildNodes(child, at + added);
            }
        }
        parent.setExpand(true);
        return added;
    }

    private int removeChildNodes(TreeNode parent) {
        int removed = 0;
        for (Object o : parent.getChildList()) {
            TreeNode child = (TreeNode) o;
            if (displayNodes.remove(child)) {
                removed++;
            }
            if (child.isExpand()) {
                removed += removeChildNodes(child);
            }
        }
        // Each node reached here, including descendants reached by recursion, is marked collapsed,
        // so expanding again shows only the direct children.
        parent.setExpand(false);
        return removed;
    }
}
