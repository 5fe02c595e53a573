/*
 * A FrameLayout that fits system window insets but applies only the bottom one. Its content is
 * padded up from the bottom edge while the top and side insets are ignored. Newer platforms reach
 * it through dispatchApplyWindowInsets and older ones through fitSystemWindows, and each path sets
 * top, left and right to zero.
 */
package com.velrario.uikit.widget.chat;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class KeyboardDisplayView extends FrameLayout {
    public KeyboardDisplayView(@NonNull Context context) {
        super(context);
        initView();
    }

    public KeyboardDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public KeyboardDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFitsSystemWindows(true);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // From API 20, insets arrive as WindowInsets. Keeping only the bottom value turns, for
        // example, a bottom inset of 600 into (0, 0, 0, 600) before the default handling applies
        // it.
        return super.dispatchApplyWindowInsets(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ?
                        insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()) :
                        insets);
    }


    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Before API 20 the Rect path is used instead, so the same trimming is done on the mutable
        // rect before the default handling pads the view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            insets.top = 0;
            insets.right = 0;
            insets.left = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
