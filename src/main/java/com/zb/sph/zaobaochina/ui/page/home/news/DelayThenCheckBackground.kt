/*
 * Waits 800 ms, then clears the view model's background video flag if the app is in the foreground
 * by then. If the app is still in the background, the flag is left unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 延迟800毫秒后检测是否处于APP背景模式下
 */
suspend fun delayThenCheckBackground(appGlobalConfig: AppGlobalConfig, viewModel: NewsListViewModel) {
    delay(800.toDuration(DurationUnit.MILLISECONDS))
    if (!appGlobalConfig.isRunningInBackground) {
        viewModel.setVideoPayingOnBackground(false)
    }
}
