/*
 * Keeps a produceState value showing how long ago an article was published, refreshing it until
 * the producer coroutine is cancelled.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.util.time.DateTimeUtils
import app.util.time.RelativeTimeFormat
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend inline fun ProduceStateScope<String>.updateRelativeTime(
    publicationTime: Long?,
) {
    // A missing time shows empty text and ends the producer without looping.
    if (publicationTime == null) {
        this@updateRelativeTime.value = ""
        return
    }

    while (this@updateRelativeTime.isActive) {
        val now: Long = System.currentTimeMillis()
        this@updateRelativeTime.value = DateTimeUtils.formatTimestamp(
            type = RelativeTimeFormat,
            now = now,
            timestamp = publicationTime.toString(),
        )

        val diff: Long = now - publicationTime
        val sec: Long = (diff / 1000L).coerceAtLeast(0L)
        // Ticks every second during the first minute, then every minute; future times clamp to 0.
        // E.g. 30s old waits 1000 ms, 5 min old waits 60000 ms.
        val interval: Long = if (sec < 60) 1000L else 60 * 1000L
        delay(interval.toDuration(DurationUnit.MILLISECONDS))
    }
}
