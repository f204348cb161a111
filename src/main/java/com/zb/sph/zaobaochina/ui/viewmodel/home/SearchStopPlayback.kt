/*
 * The playbacks are cleared first, then the refresh indicator is switched off. Cancellation during
 * the delay skips both.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * 搜索时延时 200 毫秒后清理视频播放并关闭下拉 Loading。
 */
internal suspend fun NewsListViewModel.searchStopPlayback() {
    delay(200.milliseconds)
    clearVideoPlaybacks()
    getPageRefreshing().value = false
}
