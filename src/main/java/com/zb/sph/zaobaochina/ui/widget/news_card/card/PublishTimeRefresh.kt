/*
 * produceState producer that writes the current wall-clock time into its state every second until
 * its coroutine is cancelled.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.milliseconds

suspend fun ProduceStateScope<Long>.publishTimeRefreshRecord() {
    while (isActive) {
        delay(1000.milliseconds)
        value = System.currentTimeMillis()
    }
}
