/*
 * Holds everything the audio player screen shows: article title and cover, play and buffer
 * progress, formatted and millisecond times, playback and prev/next flags, speed, and three dialog
 * flags.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import app.viewmodel.UiStateContract

/**
 * Instances are never changed in place; ActionCallback, AudioUiStateMapper and
 * PlaybackStateCollector each build a new one with copy, which keeps the fields they do not name.
 * Because toString is overridden, logs list every field, including the dialog flags.
 */
data class AudioPlayerUiState(
    val articleTitle: String?,
    val articleImageUrl: String?,
    val isAudioSourceVoice: Boolean,
    val currentPlayProgress: Float,
    val currentBufferProgress: Float,
    val currentPlayTime: String?,
    val durationPlayTime: String?,
    val currentPlayTimeMs: Long?,
    val durationPlayTimeMs: Long?,
    val isVoicePlaying: Boolean,
    val hasPrevVoice: Boolean,
    val hasNextVoice: Boolean,
    val isBufferedState: Boolean,
    val playSpeed: Float?,
    val playSpeedDialogVisible: Boolean,
    val playListDialogVisible: Boolean,
    val autoPauseTimeDialogVisible: Boolean,
) : UiStateContract {

    // Printed under the name UIState.
    override fun toString(): String =
        "UIState(articleTitle=$articleTitle, articleImageUrl=$articleImageUrl, " +
            "isAudioSourceVoice=$isAudioSourceVoice, currentPlayProgress=$currentPlayProgress, " +
            "currentBufferProgress=$currentBufferProgress, currentPlayTime=$currentPlayTime, " +
            "durationPlayTime=$durationPlayTime, currentPlayTimeMs=$currentPlayTimeMs, " +
            "durationPlayTimeMs=$durationPlayTimeMs, isVoicePlaying=$isVoicePlaying, " +
            "hasPrevVoice=$hasPrevVoice, hasNextVoice=$hasNextVoice, isBufferedState=$isBufferedState, " +
            "playSpeed=$playSpeed, playSpeedDialogVisible=$playSpeedDialogVisible, " +
            "playListDialogVisible=$playListDialogVisible, " +
            "autoPauseTimeDialogVisible=$autoPauseTimeDialogVisible)"
}
