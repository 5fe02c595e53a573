/*
 * Declares an empty listener interface that has no methods to implement.
 */
package com.aldemex.weexframe.ui.adapter.country.helper;

public interface OnLocateClickListener {
}
