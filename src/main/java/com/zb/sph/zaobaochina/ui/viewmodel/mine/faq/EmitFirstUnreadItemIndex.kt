/*
 * Waits for the given delay when it is positive, then emits the index on the view model's
 * firstUnreadItemIndexFoundEvent.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import kotlin.time.Duration.Companion.milliseconds

private suspend fun FeedbackDetailViewModel.emitFirstUnreadItemIndex(
    delayTimeMs: Long,
    index: Int
) {
    if (delayTimeMs > 0) {
        kotlinx.coroutines.delay(delayTimeMs.milliseconds)
    }
    firstUnreadItemIndexFoundEvent.emit(index)
}
