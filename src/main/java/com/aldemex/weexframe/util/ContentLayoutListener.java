/*
 * Forwards every global layout pass to the workaround's resize check; the workaround field must be
 * set before the listener is registered.
 */
package com.aldemex.weexframe.util;

import android.view.ViewTreeObserver;

class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    AndroidBug5497Workaround workaround;
    @Override
    public void onGlobalLayout() {
        workaround.possiblyResizeContent();
    }
}
