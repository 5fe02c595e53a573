/*
 * Pairs a menu title with an int image resource id; with no constructor, the id starts at 0 and
 * the title is null until their setters run.
 */
package com.lornelor.entity;

public class WorkMenuItem {

    private int menuDrawableRes;
    private String menuTitle;

    public int getMenuDrawableRes() {
        return menuDrawableRes;
    }

    public void setMenuDrawableRes(int menuDrawableRes) {
        this.menuDrawableRes = menuDrawableRes;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
