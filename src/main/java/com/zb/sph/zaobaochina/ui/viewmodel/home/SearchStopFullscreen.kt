/*
 * This is a suspending helper. The flag reset runs only after the delay, and not at all if the
 * caller is cancelled.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * 搜索时延时 300 毫秒后将列表项全屏标志置为 false。
 */
internal suspend fun NewsListViewModel.searchStopFullscreen() {
    delay(300.milliseconds)
    getCheckListItemFullscreen().value = false
}
