/*
 * A shared keyboard action handler that ignores every action.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.foundation.text.KeyboardActionScope

object NoOpKeyboardActions : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
    }
}
