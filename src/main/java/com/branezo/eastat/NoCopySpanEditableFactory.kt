/*
 * Builds each new Editable with every given NoCopySpan attached across the full text; inclusive
 * flags let the spans grow when text is typed at either edge.
 */
package com.branezo.eastat

import android.text.Editable
import android.text.NoCopySpan
import android.text.SpannableStringBuilder
import android.text.Spanned

class NoCopySpanEditableFactory(private vararg val spans: NoCopySpan) : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
        val builder = SpannableStringBuilder.valueOf(source)
        spans.forEach {
            builder.setSpan(
                it, 0, source.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return builder
    }
}
