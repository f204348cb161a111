package com.sg.selsadex.zb.audio_player.core.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 播放进度信息
 *
 * 封装播放进度的相关信息，便于在组件间传递
 */
@Parcelize
data class AudioPlaybackProgress(
    @SerializedName("currentPosition")
    var currentPosition: String,
    @SerializedName("duration")
    var duration: String,
    @SerializedName("progress")
    var progress: Int,
    @SerializedName("secondaryProgress")
    var secondaryProgress: Int,
    @SerializedName("durationMs")
    var durationMs: Long,
    @SerializedName("currentPositionMs")
    var currentPositionMs: Long
) : Parcelable
