package com.zb.texttospeech.data

import com.google.gson.annotations.SerializedName

/**
 *  ClassName:      TTSProgress
 */
data class TTSProgress(
    @SerializedName("currentPosition")
    var currentPosition: String,
    @SerializedName("duration")
    var duration: String,
    @SerializedName("progress")
    var progress: Int,
    @SerializedName("secondaryProgress")
    var secondaryProgress: Int,
    val durationLong: Long = 0,
)
