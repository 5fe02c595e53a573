/*
 * Empty deprecated interface; it declares no route paths.
 */
package com.aldemex.weexframe.arouter;

@Deprecated
public interface ARouterPath {
}
