/*
 * When the keyboard action key is pressed, reads the field's current text, passes it to the submit
 * callback, and then runs the default action.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldState

class KeyboardSubmitHandler(
    private val onSubmit: (content: String) -> Unit,
    private val textFieldState: TextFieldState
) : KeyboardActionHandler {
    override fun onKeyboardAction(performDefaultAction: () -> Unit) {
        val content = textFieldState.text.toString()
        onSubmit(content)
        // The default action runs only after submit, so the callback always receives the text as
        // it was before any default behaviour.
        performDefaultAction()
    }
}
