/*
 * Sets the player's starting volume: muted when list play is silent, otherwise the music stream's
 * current level as a fraction of its maximum.
 */
package com.zb.sph.zaobaochina.ui.widget.videoplayer

import android.content.Context
import android.media.AudioManager
import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState

internal suspend fun initVolumeFromAudio(
    state: VideoPlayerState,
    videoPlayConfig: VideoPlayConfigState,
    context: Context
) {
    val volume = if (videoPlayConfig.isVideoListPlayInSilent) {
        //列表页中播放的视频相关rect 默认静音
        0f
    } else {
        //初始化播放器音量为手机系统音量的百分比
        context.getSystemService(Context.AUDIO_SERVICE).let { manager ->
            val audioManager: AudioManager = (manager as AudioManager)
            val systemMaxVolume: Int = audioManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC
            )
            val systemVolume: Int = audioManager.getStreamVolume(
                AudioManager.STREAM_MUSIC
            )
            // Example: a system level of 6 with a maximum of 15 gives 6f / 15 = 0.4.
            systemVolume.toFloat() / systemMaxVolume
        }
    }
    state.setVolume(volume)
}
