package com.zb.sph.zaobaochina.app.config

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 视频播放实时配置数据类。
 */
class VideoPlayConfigState {
    /**
     * The fields are Compose state, so composables that read them recompose on change. Volume
     * starts at 0.
     */
    companion object {
    }

    /**
     * 是否在列表里播放视频。
     */
    var allowPlayVideoInList by mutableStateOf(true)

    /**
     * 视频是否在列表里默认静音播放。
     */
    var isVideoListPlayInSilent by mutableStateOf(true)

    /**
     * 当前音量百分比。
     */
    var musicPlayVolumePercent by mutableFloatStateOf(0f)

    /**
     * Set when TTS was paused because a list video played with sound; cleared on each play launch.
     */
    var isTtsPausedByVideo by mutableStateOf(false)

    /**
     * Set shortly after a fullscreen play returns; autoplay of the next item is skipped while set.
     */
    private var fullscreenPlayedState by mutableStateOf(false)

    fun isFullscreenPlayed(): Boolean = fullscreenPlayedState

    fun setFullscreenPlayed(played: Boolean) {
        fullscreenPlayedState = played
    }

    /** Records the music stream's volume as a fraction of its maximum. */
    fun updateVolume(volumePercent: Float) {
        musicPlayVolumePercent = volumePercent
    }
}
