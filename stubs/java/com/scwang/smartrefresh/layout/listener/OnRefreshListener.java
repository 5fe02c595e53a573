// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by a registry:
// the members the project calls, under the library's own names.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
