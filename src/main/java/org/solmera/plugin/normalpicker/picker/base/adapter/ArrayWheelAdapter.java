/*
 * Presents a list to a wheel as indexed items and a count.
 */
package org.solmera.plugin.normalpicker.picker.base.adapter;

import java.util.List;

import org.solmera.plugin.normalpicker.wheel.adapter.WheelAdapter;

/**
 * The simple Array wheel adapter
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range indexes, such as -1 or items.size(), yield an empty string instead of
        // throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
