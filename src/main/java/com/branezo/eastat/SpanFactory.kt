/*
 * Wraps text in a SpannableString and attaches each given span across its full length with
 * exclusive flags, so text inserted at either edge stays outside the spans.
 */
package com.branezo.eastat

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned

object SpanFactory {

    fun createSpannable(source: CharSequence, vararg spans: Any): Spannable {
        val spannable = SpannableString.valueOf(source)
        spans.forEach {
            spannable.setSpan(
                it,
                0,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }
}
