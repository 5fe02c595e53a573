package com.velrario.uikit.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree shown by TreeViewAdapter: its content, its children and whether they are shown.
 */
public class TreeNode<T extends LayoutItemType> {

    private final T content;
    private TreeNode parent;
    private final List<TreeNode> childList = new ArrayList<>();
    private boolean isExpand;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public TreeNode addChild(TreeNode node) {
        childList.add(node);
        node.parent = this;
        return this;
    }

    List<TreeNode> getChildList() {
        return childList;
    }

    TreeNode getParent() {
        return parent;
    }

    void setExpand(boolean expand) {
        isExpand = expand;
    }

    /** 0 for a root, 1 for its children, and so on. */
    int getHeight() {
        return parent == null ? 0 : parent.getHeight() + 1;
    }
}
