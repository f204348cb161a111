/*
 * This is a suspending helper. If the caller is cancelled during the delay, the flag is never
 * reset.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * 延时 300 毫秒后将列表项全屏标志置为 false。
 */
internal suspend fun NewsListViewModel.feedPathStopFullscreen() {
    // The delay returns early with a CancellationException when the caller is cancelled, and the
    // reset is skipped.
    delay(300.milliseconds)
    getCheckListItemFullscreen().value = false
}
