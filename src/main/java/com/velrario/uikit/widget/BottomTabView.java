/*
 * Builds a horizontal strip of equal-width tabs, each a TextView showing the tab's text with its
 * icon on top. The tabs and tabViews lists are kept at the same index, and current holds the
 * selected index, or -1 before any tab exists. Each view's click runs the intercept, reselect or
 * select flow, and setCurrentItem with showIcon moves the selected icon and state from the old tab
 * to the new one.
 */
package com.velrario.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrario.uikit.bean.Tab;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs (icon above title). A tap asks onTabIntercept first; unless it intercepts,
 * the tab is selected (onTabSelect) or, when already selected, reselected (onTabReselect).
 */
public class BottomTabView extends LinearLayout {

    public interface OnTabSelectedListener {
        boolean onTabIntercept(View tab, int index);

        void onTabSelect(View tab, int index);

        void onTabReselect(View tab, int index);
    }

    private final List<TextView> tabViews = new ArrayList<>();
    private final List<Tab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int current = -1;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(Tab tab) {
        // Read before the add, so it equals the new tab's position in both lists; the click
        // handler uses it later.
        final int index = tabs.size();
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(tab.text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener.onTabIntercept(v, index)) {
                    return;
                }
                if (index == current) {
                    if (listener != null) {
                        listener.onTabReselect(v, index);
                    }
                } else {
                    // The strip switches first, so onTabSelect already sees the new tab as
                    // current.
                    setCurrentItem(index);
                    if (listener != null) {
                        listener.onTabSelect(v, index);
                    }
                }
            }
        });
        tabs.add(tab);
        tabViews.add(view);
        // Width 0 with weight 1 makes every tab share the row equally.
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // The first tab added becomes selected; later tabs start with their normal icon.
        if (current < 0) {
            setCurrentItem(0);
        } else {
            showIcon(index, false);
        }
    }

    /**
     * Ignores indexes outside the added tabs and never calls the listener.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        if (current >= 0) {
            showIcon(current, false);
        }
        current = index;
        showIcon(index, true);
    }

    private void showIcon(int index, boolean selected) {
        Tab tab = tabs.get(index);
        int icon = selected ? tab.selectedIcon : tab.normalIcon;
        tabViews.get(index).setSelected(selected);
        // The icon goes in the top compound slot, so it sits above the text.
        tabViews.get(index).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
