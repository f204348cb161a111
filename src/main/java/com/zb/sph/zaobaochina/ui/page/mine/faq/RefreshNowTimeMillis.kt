/*
 * Updates a produced state with the wall-clock time once per second until its scope is cancelled.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.ProduceStateScope
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun ProduceStateScope<Long>.refreshNowTimeMillis() {
    while (this.isActive) {
        // The first update comes one second after start.
        delay(1000.milliseconds)
        this.value = System.currentTimeMillis()
    }
}
