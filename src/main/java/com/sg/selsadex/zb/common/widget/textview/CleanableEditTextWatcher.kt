/*
 * After every edit, shows the CleanableEditText's clear icon when the field holds text and hides
 * it when empty; the two earlier TextWatcher callbacks do nothing.
 */
package com.sg.selsadex.zb.common.widget.textview

import android.text.Editable
import android.text.TextWatcher

class CleanableEditTextWatcher(private val cleanableEditText: CleanableEditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val b = cleanableEditText.text.toString().isNotEmpty()
        cleanableEditText.setClearIconVisible(b)
    }
}
