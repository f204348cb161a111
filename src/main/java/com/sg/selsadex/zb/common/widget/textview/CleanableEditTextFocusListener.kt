package com.sg.selsadex.zb.common.widget.textview

import android.view.View

class CleanableEditTextFocusListener(private val cleanableEditText: CleanableEditText) :
    View.OnFocusChangeListener {

    /**
     * The focus state is stored first because the icon check reads it back. Losing focus always
     * hides the icon.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        cleanableEditText.setFocusState(hasFocus)
        if (cleanableEditText.isFocusState()) {
            // The clear icon is only shown while there is text to clear
            val b = cleanableEditText.text.toString().isNotEmpty()
            cleanableEditText.setClearIconVisible(b)
        } else {
            cleanableEditText.setClearIconVisible(false)
        }
    }
}
