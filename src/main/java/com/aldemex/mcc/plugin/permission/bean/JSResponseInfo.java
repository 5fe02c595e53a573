/*
 * Holds a permission result code, 0 by default, and serializes it as a JSON object with one field.
 */
package com.aldemex.mcc.plugin.permission.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限结果：code 0 表示已授权，-1 表示未授权
 */
public class JSResponseInfo {
    /**
     * Stays at 0 unless the caller sets it.
     */
    public int code = 0;

    /**
     * Example: {"code":-1}.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
