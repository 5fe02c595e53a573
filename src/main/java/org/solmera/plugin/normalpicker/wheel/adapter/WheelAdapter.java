package org.solmera.plugin.normalpicker.wheel.adapter;

/**
 * 滚轮的数据源
 */
public interface WheelAdapter {

    /**
     * 第 index 项
     */
    Object getItem(int index);

    /**
     * 数据个数
     */
    int getItemsCount();
}
