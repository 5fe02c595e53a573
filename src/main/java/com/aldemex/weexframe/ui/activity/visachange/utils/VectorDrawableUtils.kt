/*
 * Loads vector drawables through VectorDrawableCompat with the context's resources and theme, and
 * can tint them.
 */
package com.aldemex.weexframe.ui.activity.visachange.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.graphics.drawable.VectorDrawableCompat

object VectorDrawableUtils {

    fun getDrawable(context: Context, resId: Int): Drawable? {
        return VectorDrawableCompat.create(context.resources, resId, context.theme)
    }

    /**
     * SRC_IN keeps the shape's alpha but replaces its colors with the given color. A drawable that
     * fails to load ends in an exception, not a null return.
     */
    fun getTintedDrawable(context: Context, resId: Int, color: Int): Drawable {
        val drawable = getDrawable(context, resId)
        drawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        return drawable!!
    }
}
