/*
 * The flag changes only after the delay completes. Cancelling the calling coroutine first leaves
 * it untouched.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * 延时 300 毫秒后将列表项全屏标志置为 false。
 */
internal suspend fun NewsListViewModel.layoutResultStopFullscreen() {
    delay(300.milliseconds)
    getCheckListItemFullscreen().value = false
}
