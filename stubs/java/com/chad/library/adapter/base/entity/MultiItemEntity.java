// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), not served by a
// registry: the members the project calls, under the library's own names.
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter which of its layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
