/*
 * Declares an empty public interface with no methods to implement.
 */
package com.aldemex.weexframe.util;

public interface WebViewJavaScriptFunction {
}
