/*
 * Wires a text watcher so each edit reports the new text to ApproveActivity.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import com.aldemex.weexframe.kext.TextWatcherConfiguration

internal class ApproveActivityInitViews4(private val activity: ApproveActivity) : Function1<TextWatcherConfiguration, Unit> {
    override fun invoke(it: TextWatcherConfiguration) {
        // Fires after every change.
        it.setAfterTextChangedCallback { s ->
            activity.onInputChanged(s.toString())
        }
    }


}
