/*
 * Drives a blinking text cursor: when focused it shows the cursor, then toggles it every 500 ms
 * until the calling coroutine is cancelled.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

suspend fun cursorBlink(isFocused: MutableState<Boolean>, cursorVisible: MutableState<Boolean>) {
    if (!isFocused.value) {
        cursorVisible.value = false
        return
    }

    cursorVisible.value = true
    delay(500.milliseconds)

    // This loop has no exit, so only cancelling the coroutine stops the blinking.
    while (true) {
        cursorVisible.value = false
        delay(500.milliseconds)

        cursorVisible.value = true
        delay(500.milliseconds)
    }
}
