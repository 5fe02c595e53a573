/*
 * Builds and shows PopupWindow instances around a given content view. Each show call goes through
 * createPopupWindow, which makes a focusable window and applies setupPopupWindow to it. The window
 * is then placed in the parent's window at the given gravity and x/y offsets. The wrap-content
 * variant only passes WRAP_CONTENT for both width and height.
 */
package com.library.base.utils;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class PopupWindowUtils {


    public static PopupWindow showPopupWindow(View view, int w, int h, View parent, int gravity, int x, int y) {
        PopupWindow popupWindow = createPopupWindow(view, w, h);
        //此时window为contextView的父窗口
        popupWindow.showAtLocation(parent, gravity, x, y);
        return popupWindow;
    }


    public static PopupWindow showPopupWindowWrapContent(View view, View parent, int gravity,
                                                         int x, int y) {
        // WRAP_CONTENT for both sizes lets the popup measure itself from the content view.
        return showPopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT, parent, gravity, x, y);
    }

    @NonNull
    private static PopupWindow createPopupWindow(View view, int w, int h) {
        //是否要获得焦点
        PopupWindow popupWindow = new PopupWindow(view, w, h, true);
        // setupPopupWindow on the next line sets outside touch back to true, so the returned
        // window ends up outside-touchable.
        popupWindow.setOutsideTouchable(false);
        setupPopupWindow(popupWindow);
        return popupWindow;
    }


    public static void setupPopupWindow(PopupWindow popupWindow) {
        // Gives the window a non-null, empty drawable as its background; setupPopupWindow is
        // public, so callers can apply it to windows they build themselves.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);
    }

}
