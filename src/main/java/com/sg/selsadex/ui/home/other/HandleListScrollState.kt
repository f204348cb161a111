/*
 * Sets the fragment's auto-play flag from navigation, network and scroll state, checked in that
 * order. While the list scrolls, it pauses TTS when auto-play is on and the keep-playing setting
 * is off.
 */
package com.sg.selsadex.ui.home.other

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import config.AppConfig
import network.NetworkType

internal fun HomeListFragment.handleListScrollState(
    isEnterAnotherPage: MutableState<Boolean>,
    curNetworkType: State<NetworkType?>,
    listIsScrolling: State<Boolean>,
) {
    // 判断是否正在进入其他页面
    if (isEnterAnotherPage.value) {
        viewModel.setAutoPlayEnabled(false)
        return
    }
    // 判断网络状态
    if (!appSettings.canAutoPlay(curNetworkType.value)) {
        return
    }
    // 判断列表滚动状态和正在播放的音频状态
    if (listIsScrolling.value) {
        if (ttsPlayerManager.isPlaying()) {
            if (!AppConfig.keepTtsPlaying().value) {
                if (viewModel.isAutoPlayEnabled()) {
                    ttsPlayerManager.pause()
                }
            }
        }
    } else {
        if (ttsPlayerManager.isPlaying()) {
            return
        }
    }
    // Reached while scrolling, even right after a pause, or when idle with nothing playing.
    viewModel.setAutoPlayEnabled(true)
}
