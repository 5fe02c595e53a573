/*
 * Callback that reports one checked or unchecked state as a boolean.
 */
package com.aldemex.mcc.plugin.image.media.listener;

public interface OnCheckedListener {

    void onCheck(boolean isChecked);
}
