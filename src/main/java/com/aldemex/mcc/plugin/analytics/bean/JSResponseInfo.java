/*
 * Carries a status code and message back to JavaScript; toString renders them as a two-field JSON
 * object, writing a null message as an empty string.
 */
package com.aldemex.mcc.plugin.analytics.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe: 返回给JS的结果，code为0表示成功，错误码见ErrorCode
 */
public class JSResponseInfo {
    /**
     * Starts as success; set code and msg to report an error.
     */
    public int code = ErrorCode.CODE_SUCCESS;
    public String msg = "";

    /**
     * Example: {"code":10001,"msg":"用户ID不存在"}.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg == null ? "" : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
