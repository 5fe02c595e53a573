// Stand-in for the Weex SDK (pre-0.19) interface com.taobao.weex.adapter.IWXAccessibilityRoleAdapter,
// which no registry serves: translates a component's accessibility role.
package com.taobao.weex.adapter;

public interface IWXAccessibilityRoleAdapter {
    String getRole(String role);
}
