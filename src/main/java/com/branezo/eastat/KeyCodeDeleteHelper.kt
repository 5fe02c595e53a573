/*
 * Selects a whole DataBindingSpan that ends where the selection starts, so the next delete removes
 * that span as one unit.
 */
package com.branezo.eastat

import android.text.Selection
import android.text.Spannable
import com.branezo.eastat.span.DataBindingSpan

object KeyCodeDeleteHelper {
    fun selectSpanAtCursor(text: Spannable): Boolean {
        val start = Selection.getSelectionStart(text)
        val end = Selection.getSelectionEnd(text)
        val span =
                text.getSpans(start, end, DataBindingSpan::class.java).firstOrNull { text.getSpanEnd(it) == start }
        if (span != null) {
            Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span))
            // True only when the selection was collapsed before widening.
            return start == end
        }
        return false
    }

}
