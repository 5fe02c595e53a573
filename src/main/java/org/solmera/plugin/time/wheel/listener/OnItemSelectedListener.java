/*
 * Receives the settled index, already folded or clamped into range by the wheel.
 */
package org.solmera.plugin.time.wheel.listener;

/**
 * 滚轮停在某一项时回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
