/*
 * Carries no data, so the callee must read the new selection itself.
 */
package org.solmera.plugin.time.picker.time.listener;

/**
 * 选中的时间改变时回调
 */
public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
