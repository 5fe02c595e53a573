// Stand-in for TitleBar (com.hjq.bar), not served by a registry: the members the project calls,
// under the library's own names.
package com.hjq.bar;

import android.view.View;

/** Taps on a TitleBar's left, title and right views. */
public interface OnTitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
