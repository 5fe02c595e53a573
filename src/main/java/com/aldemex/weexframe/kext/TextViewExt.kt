package com.aldemex.weexframe.kext

import android.widget.EditText

/**
 * Adds a TextWatcher whose callbacks the block sets (see [TextWatcherConfiguration]).
 */
fun EditText.addOnTextChangedListener(config: TextWatcherConfiguration.() -> Unit) {
    val watcher = TextWatcherConfiguration()
    watcher.config()
    addTextChangedListener(watcher)
}
