// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe), not served by a registry:
// the members the project calls, under the library's own names.
package com.yanzhenjie.recyclerview.swipe;

/** Fills the left and right menus of rows of a view type. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
