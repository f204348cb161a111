/*
 * Writes the keyword into the field's TextFieldValue, replacing only its text; a null keyword
 * becomes an empty string.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal fun syncInputValue(
    searchKeyword: String?,
    inputValue: MutableState<TextFieldValue>,
) {
    inputValue.value = inputValue.value.let {
        val text = searchKeyword.orEmpty()
        it.copy(text = text)
    }
}
