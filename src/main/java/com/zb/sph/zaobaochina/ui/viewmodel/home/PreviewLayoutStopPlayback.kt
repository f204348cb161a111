/*
 * This is a suspending helper. Cancellation during the wait prevents both the playback cleanup and
 * the refresh reset.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * 延时 200 毫秒后清理视频播放并关闭下拉 Loading。
 */
internal suspend fun NewsListViewModel.previewLayoutStopPlayback() {
    delay(200.milliseconds)
    clearVideoPlaybacks()
    getPageRefreshing().value = false
}
