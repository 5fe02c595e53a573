/*
 * Weex DOM object registered via the WeexDomObject annotation, adding nothing.
 */
package org.solmera.plugin.example;

import com.alibaba.weex.plugin.annotation.WeexDomObject;
import com.taobao.weex.dom.WXDomObject;

@WeexDomObject
public class TestDomObject extends WXDomObject {
}
