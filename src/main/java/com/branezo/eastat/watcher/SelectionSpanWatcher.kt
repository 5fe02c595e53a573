/*
 * Makes spans of the given class act as indivisible for selection. When the selection start or end
 * moves onto such a span, that edge is moved to the span boundary nearest its new offset, and the
 * other edge stays where it is. Each edge's last handled offset is kept, so a repeated notice at
 * the same offset does nothing.
 */
package com.branezo.eastat.watcher

import android.text.Selection
import android.text.Spannable
import kotlin.math.abs
import kotlin.reflect.KClass

/**
 * 选中span，如果是选中span的start就看光标最拢近的是哪边
 * 做到span(不可分割)
 */
class SelectionSpanWatcher<T : Any>(private val spanClass: KClass<T>) : SpanWatcherAdapter() {

    private var lastStart: Int = 0
    private var lastEnd: Int = 0

    override fun onSpanChanged(text: Spannable, what: Any, start: Int, end: Int, nstart: Int, nend: Int) {
        // 选择终点
        if (what === Selection.SELECTION_END && lastEnd != nstart) {
            lastEnd = nstart
            val span = text.getSpans(
                nstart,
                nend,
                spanClass.java
            ).firstOrNull()
            span?.let {
                val start = text.getSpanStart(it)
                val end = text.getSpanEnd(it)
                // Ties go to end: with span 10..20, an edge at 15 snaps to 20; an edge at 13 is 7
                // from the end but only 3 from the start, so it snaps to 10.
                val newEnd = if (abs(lastEnd - end) > abs(lastEnd - start)) start else end
                Selection.setSelection(text, Selection.getSelectionStart(text), newEnd)
            }
        }
        // 选择起点
        if (what === Selection.SELECTION_START && lastStart != nstart) {
            lastStart = nstart
            val span = text.getSpans(
                nstart,
                nend,
                spanClass.java
            ).firstOrNull()
            span?.let {
                val start = text.getSpanStart(it)
                val end = text.getSpanEnd(it)
                val newStart = if (abs(lastStart - end) > abs(lastStart - start)) start else end
                Selection.setSelection(text, newStart, Selection.getSelectionEnd(text))
            }
        }
    }

}
