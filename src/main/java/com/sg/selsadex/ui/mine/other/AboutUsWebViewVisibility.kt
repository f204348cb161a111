/*
 * Makes the web view visible after loading finishes, following a short pause.
 */
package com.sg.selsadex.ui.mine.other

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun showWebViewAfterLoad(loadFinished: MutableState<Boolean>, webViewVisible: MutableState<Boolean>) {
    // Wait briefly before revealing the loaded page
    delay(500)
    // Only switches visibility from false to true, and only if loading finished by the end of the
    // 500 ms wait.
    if (loadFinished.value && !webViewVisible.value) {
        webViewVisible.value = true
    }
}
