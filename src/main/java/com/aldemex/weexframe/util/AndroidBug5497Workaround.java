/*
 * Resizes a content view to fit the visible part of its window. Each call measures the visible
 * frame's height. Only when that height differs from the cached one does it compare it with the
 * root view's height, set the layout height to either the visible height or the full root height,
 * and request a new layout.
 */
package com.aldemex.weexframe.util;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    private View contentView;
    private int visibleHeight;
    private FrameLayout.LayoutParams contentParams;

    final void possiblyResizeContent() {
        final int usableHeight = computeVisibleHeight();
        if (usableHeight != this.visibleHeight) {
            final int rootHeight = this.contentView.getRootView().getHeight();
            final int heightDifference = rootHeight - usableHeight;
            // more than a quarter of the screen covered: treat it as the soft keyboard being shown
            if (heightDifference > rootHeight / 4) {
                // This equals usableHeight; for example a root of 2000 and a visible 1200 give a
                // difference of 800, above 2000/4 = 500, so the height becomes 1200.
                this.contentParams.height = rootHeight - heightDifference;
            } else {
                this.contentParams.height = rootHeight;
            }
            this.contentView.requestLayout();
            // Caching the height means later layout passes at the same height change nothing.
            this.visibleHeight = usableHeight;
        }
    }

    private int computeVisibleHeight() {
        final Rect frame = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }
}
