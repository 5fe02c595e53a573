// Stand-in for XXPermissions (com.hjq.permissions), not served by a registry: the members the
// project calls, under the library's own names.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** granted: the permissions held; isAll: whether every requested one is held. */
    void hasPermission(List<String> granted, boolean isAll);

    /** denied: the permissions refused; quick: refused for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
