/*
 * Weex accessibility adapter that maps element roles such as "button" or "img" to English labels
 * from a fixed static table.
 */
package com.aldemex.weex.adapter;

import android.text.TextUtils;

import com.taobao.weex.adapter.IWXAccessibilityRoleAdapter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DefaultAccessibilityRoleAdapter implements IWXAccessibilityRoleAdapter {
    private static Map<String, String> roleMap;

    static {
        roleMap = new HashMap<>();
        roleMap.put("button", "Button");
        roleMap.put("link", "HyperLink");
        roleMap.put("img", "Picture");
        roleMap.put("search", "Search");
        roleMap.put("header", "Title");
    }

    /**
     * Roles are translated only when the default locale's language is English. Unknown roles, and all
     * roles in other locales, come back unchanged.
     */
    @Override
    public String getRole(String role) {
        String tempRole = role;
        if (isEnglishLocale()) {
            // Example: "img" becomes "Picture"; a role missing from the table gives null, and the
            // original role is used instead.
            tempRole = roleMap.get(role);
            if (TextUtils.isEmpty(tempRole)) {
                tempRole = role;
            }
        }
        return tempRole;
    }

    private static boolean isEnglishLocale() {
        try {
            // Any error while reading the default locale counts as non-English, so roles then pass
            // through unchanged.
            return "en".equals(Locale.getDefault().getLanguage());
        } catch (Throwable t) {
            return false;
        }
    }
}
