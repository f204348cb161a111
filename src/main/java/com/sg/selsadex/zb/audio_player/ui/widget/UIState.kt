/*
 * Holds the values the mini player reads, from position and playback status to speed, and is
 * replaced through copy when updated.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import com.sg.selsadex.zb.audio_player.core.data.AudioPlaybackStatus
import com.sg.selsadex.zb.audio_player.data.TTSPlaySpeedValue
import app.viewmodel.UiStateContract

/**
 * progress and bufferProgress are fractions of the duration, and viewPortraitY is the clamped drag
 * y.
 */
internal data class UIState(
    var viewPortraitY: Float,
    var audioPlaybackStatus: AudioPlaybackStatus?,
    var audioTitle: String?,
    var audioCoveUrl: String?,
    var progress: Float,
    var bufferProgress: Float,
    var isPlaying: Boolean,
    var isAudioPlaying: Boolean,
    var isInBufferedState: Boolean,
    var rotateDegree: Float,
    var hasNext: Boolean,
    var isMaximization: Boolean,
    var playSpeedValue: TTSPlaySpeedValue,
) : UiStateContract
