package com.velrario.uikit.widget.treeview;

/**
 * A tree node's content: its layout id picks the TreeViewBinder (the one with that layout id).
 */
public interface LayoutItemType {
    int getLayoutId();
}
