/*
 * Changes nothing unless autoplay is allowed on the current network. Otherwise it allows list
 * videos, except when the list is still and audio is playing. While scrolling with audio playing
 * and silent mode off, it first pauses the audio if a video is playing.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.State
import app.network.NetworkType
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel

/**
 * 同步视频播放与滚动状态
 */
suspend fun syncVideoPlayWithScroll(
        /**
         * 应用全局配置，用于判断当前网络下视频是否允许自动播放。
         */
        appConfig: AppGlobalConfig,
        /**
         * TTS 播放控制器，用于判断是否停止文章的音频播放的。
         */
        ttsPlayerManager: AudioPlaybackManager,
        /**
         * 视频播放状态管理对象，用于管理静音/自动播放/列表中允许播放视频的状态。
         */
        videoPlayConfig: VideoPlayConfigState,
        /**
         * 列表页面对应的 ViewModel。
         */
        viewModel: NewsListViewModel,
        /**
         * 当前网络类型状态，控制是否允许在列表中自动播放视频。
         */
        curNetworkType: State<NetworkType>,
        /**
         * 列表是否处于滚动状态。
         */
        listIsScrolling: State<Boolean>
) {
    if (appConfig.isVideoAutoPlayAllowed(curNetworkType.value)) {
        if (
            listIsScrolling.value &&
            ttsPlayerManager.isPlayerPlaying &&
            !videoPlayConfig.isVideoListPlayInSilent
        ) {
            if (
                viewModel.hasPlayingVideo()
            ) {
                ttsPlayerManager.pause()
            }
        } else if (
            !listIsScrolling.value &&
            ttsPlayerManager.isPlayerPlaying
        ) {
            // With the list still and audio playing, the flag is not set, even in silent mode,
            // since this branch ignores isVideoListPlayInSilent.
            return
        }
        videoPlayConfig.allowPlayVideoInList = true
    }
}
