/*
 * Contract for a span that reports whether the given text invalidates it.
 */
package com.branezo.eastat.span

import android.text.Spannable

interface DirtySpan {

    fun isDirty(text: Spannable): Boolean
}
