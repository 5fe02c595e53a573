/*
 * When a DirtySpan moves or resizes and reports itself dirty, removes every span in its current
 * range that the supplied predicate accepts, which can include the DirtySpan itself.
 */
package com.branezo.eastat.watcher

import android.text.Spannable
import com.branezo.eastat.span.DirtySpan

class DirtySpanWatcher(private val removePredicate: (Any) -> Boolean) : SpanWatcherAdapter() {

    override fun onSpanChanged(text: Spannable, what: Any, start: Int, end: Int, newStart: Int, newEnd: Int) {
        if (what !is DirtySpan) {
            return
        }
        if (what.isDirty(text)) {
            val spans = text.getSpans(
                text.getSpanStart(what),
                text.getSpanEnd(what),
                Any::class.java
            ).filter(removePredicate)
            for (it in spans) {
                text.removeSpan(it)
            }
        }
    }
}
