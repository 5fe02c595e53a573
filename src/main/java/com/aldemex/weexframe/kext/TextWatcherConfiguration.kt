/*
 * Holds optional TextWatcher callbacks and forwards each event to its callback, doing nothing
 * while that callback is null. The afterTextChanged overload that takes a lambda stores a callback
 * inside addOnTextChangedListener's block; the override that takes an Editable is the one the
 * EditText calls.
 */
package com.aldemex.weexframe.kext

import android.text.Editable
import android.text.TextWatcher

/**
 * The callbacks of a TextWatcher set by name inside [addOnTextChangedListener]'s block, for example
 * `afterTextChanged { s -> ... }`; a callback not set does nothing.
 */
class TextWatcherConfiguration : TextWatcher {
    private var beforeTextChangedCallback: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var onTextChangedCallback: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var afterTextChangedCallback: ((Editable?) -> Unit)? = null

    fun setAfterTextChangedCallback(callback: (Editable?) -> Unit) {
        afterTextChangedCallback = callback
    }

    /**
     * Overloaded by parameter type: a lambda argument stores the callback, while an Editable
     * argument runs it. Calling this again keeps only the last callback.
     */
    fun afterTextChanged(callback: (Editable?) -> Unit) {
        setAfterTextChangedCallback(callback)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChangedCallback?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChangedCallback?.invoke(s, start, before, count)
    }

    /**
     * The EditText calls this after each edit; nothing happens until a callback is stored.
     */
    override fun afterTextChanged(s: Editable?) {
        afterTextChangedCallback?.invoke(s)
    }
}
