/*
 * Stops videos from playing in the list while an audio article plays, unless list videos are set
 * to play silently. This only ever sets the flag to false.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState

/**
 * 禁用自动播放视频
 */
suspend fun disableVideoAutoPlay(
        /**
         * TTS 播放控制器，用于判断是否停止文章的音频播放的。
         */
        ttsPlayerManager: AudioPlaybackManager,
        /**
         * 视频播放状态管理对象，用于管理静音/自动播放/列表中允许播放视频的状态。
         */
        videoPlayConfig: VideoPlayConfigState
        ) {
    // 播放音频文章时，禁用自动播放
    if (ttsPlayerManager.isPlayerPlaying) {
        if (!videoPlayConfig.isVideoListPlayInSilent) {
            videoPlayConfig.allowPlayVideoInList = false
        }
    }
}
