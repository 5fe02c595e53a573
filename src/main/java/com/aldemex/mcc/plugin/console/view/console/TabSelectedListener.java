/*
 * On each tab selection, logs the tab and stores its position in the fragment's selectedTypeId
 * field. Unselect and reselect do nothing, so selectedTypeId changes only when a different tab is
 * chosen.
 */
package com.aldemex.mcc.plugin.console.view.console;

import android.support.design.widget.TabLayout;
import android.util.Log;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final ConsoleDialogFragment fragment;

    TabSelectedListener(ConsoleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.e("ConsoleDialogFragment", "onTabSelected: tab.id" + tab.getPosition() + ">>" +
                tab.getText());
        // The position is zero-based, so selecting the first tab stores 0.
        fragment.selectedTypeId = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
