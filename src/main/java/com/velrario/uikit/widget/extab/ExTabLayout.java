/*
 * Subclasses the design library's TabLayout without adding anything, so it behaves as TabLayout;
 * the three constructors pass straight through for code, XML and style-attribute creation.
 */
package com.velrario.uikit.widget.extab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The design library's TabLayout, as the app's layouts name it.
 */
public class ExTabLayout extends TabLayout {

    public ExTabLayout(Context context) {
        super(context);
    }

    public ExTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
