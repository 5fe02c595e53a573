// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.dom.WXDomObject, which no registry
// serves: the node a component is built from (its ref, its type and its attributes). There is no
// layout engine; WXRenderManager.createComponent fills one in for the host.
package com.taobao.weex.dom;

import java.util.HashMap;
import java.util.Map;

public class WXDomObject {
    private String mRef;
    private String mType;
    private final Map<String, Object> mAttrs = new HashMap<>();

    public String getRef() {
        return mRef;
    }

    public void setRef(String ref) {
        mRef = ref;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public Map<String, Object> getAttrs() {
        return mAttrs;
    }
}
