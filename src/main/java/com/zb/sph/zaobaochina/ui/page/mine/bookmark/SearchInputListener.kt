/*
 * Callback objects for a search input: two text listeners that store the edited value capped at
 * 100 characters and report it, one trimmed and one as typed, plus a size listener that reports
 * the measured height together with the current expanded flag.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize

class SearchInputListener(
    private val onChange: (text: String, isTextValid: Boolean) -> Unit,
    private val textState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(inputText: TextFieldValue) {
        // take(100) keeps only the first 100 characters, so a 150-character paste is stored and
        // reported as 100.
        textState.value = inputText.copy(text = inputText.text.take(100))
        val trimmedInputText = textState.value.text.trim()
        val isTextValid = false
        onChange(trimmedInputText, isTextValid)
    }
}

class UntrimmedSearchInputListener(
    private val onChange: (String, Boolean) -> Unit,
    private val textState: MutableState<TextFieldValue>
): (TextFieldValue) -> Unit {
    override fun invoke(inputText: TextFieldValue) {
        // The text is passed on as stored, leading and trailing spaces included.
        textState.value = inputText.copy(text = inputText.text.take(100))
        val text = textState.value.text
        val isTextValid = false
        onChange(text, isTextValid)
    }
}

class SizeChangeListener(
    private val onSizeChanged: (Boolean, Int) -> Unit,
    private val expandedState: MutableState<Boolean>
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        onSizeChanged(expandedState.value, size.height)
    }
}
