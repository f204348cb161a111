/*
 * Holds one video's playback snapshot and flattens it into a Parcel, with reading back done by the
 * shared creator.
 */
package com.sg.selsadex.ui.common.widget.videoplayer

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable
import com.brightcove.player.model.Video
import com.sg.selsadex.core.objbox.table.InfoParcelCreator

@Stable
data class VideoPlayback(
    // 状态
    var state: VideoPlayState,
    // 播放进度
    var position: Long = 0L,
    // 总时长
    val duration: Long = 0L,
    // 视频元数据
    val videoMeta: Video? = null,
    // 标记数据是否来自列表
    val dataIsFromList: Boolean = true,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlayback> = InfoParcelCreator(3)
        /**
         * A single Idle instance with zero position and duration, returned by every getDefault
         * call.
         */
        private val DEFAULT_PLAYBACK = VideoPlayback(state = VideoPlayState.Idle)
        fun getDefault() = DEFAULT_PLAYBACK
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // State is written by its enum name, and the field order here is the order a reader must
        // follow.
        dest.writeString(state.name)
        dest.writeLong(position)
        dest.writeLong(duration)
        dest.writeParcelable(videoMeta, flags)
        dest.writeInt(if (dataIsFromList) 1 else 0)
    }
}
