/*
 * Parcelable snapshot of play state, position, duration, buffer fraction and video metadata, with
 * one shared idle default.
 */
package com.zb.sph.zaobaochina.ui.widget.videoplayer

import android.os.Parcelable
import com.brightcove.player.model.Video
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoPlayback(
    val state: VideoPlayState,
    val position: Long = 0L,
    val duration: Long = 0L,
    val bufferPercent: Float = 0f,
    val videoMeta: Video? = null,
    val dataIsFromList: Boolean = true, //该数据是否列表传递过来的
) : Parcelable {
    companion object {
        /**
         * Built once and returned by every default() call, and all of its fields are val.
         */
        private val default = VideoPlayback(VideoPlayState.Idle)
        fun default(): VideoPlayback {
            return default
        }
    }
}
