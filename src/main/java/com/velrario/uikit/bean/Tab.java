package com.velrario.uikit.bean;

/**
 * One tab of a BottomTabView: its title and its icons when not selected and when selected.
 */
public class Tab {

    public final String text;
    public final int normalIcon;
    public final int selectedIcon;

    public Tab(String text, int normalIcon, int selectedIcon) {
        this.text = text;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
    }
}
