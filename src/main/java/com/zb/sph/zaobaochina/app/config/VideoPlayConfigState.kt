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

    /** Records the music stream's volume as a fraction of its maximum. */
    fun updateVolume(volumePercent: Float) {
        musicPlayVolumePercent = volumePercent
    }
}
