/*
 * Holds a response with a numeric code, a message and a JSON data object, and renders it as JSON
 * text. toString builds the outer object by hand and appends the serialized data.
 */
package org.solmera.plugin.wechat.bean;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class JSResponseInfo {
    public int code = 0;
    public String msg = "";
    public JSONObject data = new JSONObject();

    @Override
    public String toString() {
        // For code 0, msg "ok" and empty data the result is {"code":0, "msg":"ok", "data":{}}; msg
        // is inserted as-is, without escaping.
        String jsonName = "{\"code\":" + code + ", \"msg\":\"" + msg + "\", \"data\":";

        String result = null;
        // The field is declared as JSONObject, so the instrumented toString branch is the one
        // taken whenever data is set.
        if (data instanceof JSONObject) {

          result = NBSJSONObjectInstrumentation.toString((JSONObject)data);
        } else {

          result = data.toString();
        }
        result = jsonName + result + "}";
        return result;
    }

}
