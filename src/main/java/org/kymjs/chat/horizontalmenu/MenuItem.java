/*
 * Holds one menu entry: an icon drawable resource id and a title string, read and written through
 * getters and setters.
 */
package org.kymjs.chat.horizontalmenu;

public class MenuItem {
    private  int  icon ;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
