/*
 * Hides the cursor when the field is unfocused. When it is focused, shows the cursor and then
 * flips its visibility every 500 ms.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun blinkCursor(
    isFocused: MutableState<Boolean>,
    cursorVisible: MutableState<Boolean>,
) {
    if (!isFocused.value) {
        cursorVisible.value = false //未输入时不显示文本输入框光标
        return
    }
    cursorVisible.value = true
    // This loop never ends on its own; it stops only when its coroutine is cancelled, for example
    // when a focus-keyed effect restarts.
    while (true) {
        delay(500.milliseconds) //显示文本输入框光标
        cursorVisible.value = false //隐藏文本输入框光标
        delay(500.milliseconds)
        cursorVisible.value = true
    }
}
