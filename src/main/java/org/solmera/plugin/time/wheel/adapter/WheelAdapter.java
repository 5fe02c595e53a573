package org.solmera.plugin.time.wheel.adapter;

/**
 * 滚轮的数据源
 */
public interface WheelAdapter {

    /**
     * 数据个数
     */
    int getItemsCount();

    /**
     * 第 index 项（显示时转为文字）
     */
    Object getItem(int index);
}
