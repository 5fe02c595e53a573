/*
 * Keeps its numbers in an int array fixed at construction; getItem boxes them and returns 0 for
 * any index outside the array.
 */
package org.solmera.plugin.time.picker.time.adapter;

import org.solmera.plugin.time.wheel.adapter.WheelAdapter;

/**
 * 数字滚轮数据：从 minValue 到 maxValue 的连续整数，或给定的一组整数
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int[] values;

    public NumericWheelAdapter(int minValue, int maxValue) {
        // An inverted range gives zero items; 1 to 12 gives 12 values.
        int count = Math.max(0, maxValue - minValue + 1);
        values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = minValue + i;
        }
    }

    public NumericWheelAdapter(int[] values) {
        // Cloned so that later changes to the caller's array do not reach the wheel; null means no
        // items.
        this.values = values == null ? new int[0] : values.clone();
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < values.length) {
            return values[index];
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        return values.length;
    }
}
