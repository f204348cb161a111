/*
 * Writes a keyword into a text field value, with null treated as empty, and can move the cursor to
 * the end; otherwise the old selection is copied unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

fun setSearchKeywordToInput(
    searchKeyword: String?,
    setToCursorEnd: Boolean,
    inputValue: MutableState<TextFieldValue>
) {
    val text = searchKeyword ?: ""
    inputValue.value = if (setToCursorEnd) {
        inputValue.value.copy(
            text = text,
            selection = TextRange(text.length) // 光标放到末尾
        )
    } else {
        inputValue.value.copy(text = text)
    }
}
