/*
 * Receives the selected index of each column and the clicked view.
 */
package org.solmera.plugin.normalpicker.picker.base.listener;

import android.view.View;

/**
 * 点击确定时回调选中的各列下标
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
