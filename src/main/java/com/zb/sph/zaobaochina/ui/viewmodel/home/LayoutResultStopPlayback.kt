/*
 * Playbacks are cleared before the refresh indicator is turned off. Both are skipped if the caller
 * is cancelled during the delay.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * 延时 200 毫秒后清理视频播放并关闭下拉 Loading。
 */
internal suspend fun NewsListViewModel.layoutResultStopPlayback() {
    delay(200.milliseconds)
    clearVideoPlaybacks()
    getPageRefreshing().value = false
}
