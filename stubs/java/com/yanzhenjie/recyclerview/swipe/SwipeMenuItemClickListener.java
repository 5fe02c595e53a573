// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe), not served by a registry:
// the members the project calls, under the library's own names.
package com.yanzhenjie.recyclerview.swipe;

/** A tap on a menu button; adapterPosition is the row's position without the header views. */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
