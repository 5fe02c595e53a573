/*
 * SpanWatcher with empty callbacks, so subclasses override only the notifications they handle, as
 * the dirty and selection watchers do with onSpanChanged.
 */
package com.branezo.eastat.watcher

import android.text.SpanWatcher
import android.text.Spannable

open class SpanWatcherAdapter : SpanWatcher {

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {
    }

    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {
    }

    override fun onSpanChanged(text: Spannable, what: Any, start: Int, end: Int, newStart: Int, newEnd: Int) {
    }

}
