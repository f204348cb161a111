/*
 * Produces the next AudioPlayerUiState by copying the previous one and overwriting the track,
 * playback and timing fields; all other fields are kept. Item fields become null when there is no
 * current item. Progress and time values are read from the Ref holders when invoke runs, so later
 * writes to those refs are picked up by later calls.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import kotlin.jvm.internal.Ref
import playback.state.AudioPlaybackUiState
import settings.PlaySpeedSettings

// Builds an updated AudioPlayerUiState from the current playback state and the captured progress and time values.
class UiStateMapper
    (val audioPlayer: AudioPlaybackUiState,
     val sliderPositionRef: Ref.FloatRef,
     val bufferRef: Ref.FloatRef,
     val titleRef: Ref.ObjectRef<Any?>,
     val coverUrlRef: Ref.ObjectRef<Any?>,
     val positionRef: Ref.LongRef,
     val totalDuration: Long
) : Function1<AudioPlayerUiState, AudioPlayerUiState> {

    // sliderPositionRef fills currentBufferProgress and bufferRef fills currentPlayProgress.
    // titleRef and coverUrlRef supply the two time strings, and a non-String value in either
    // throws on the cast. The speed is read from PlaySpeedSettings on each call.
    override fun invoke(prevState: AudioPlayerUiState): AudioPlayerUiState {
        return prevState.copy(
            title = audioPlayer.currentItem?.audioTitle,
            audioUrl =  audioPlayer.currentItem?.audioCoveUrl,
            isMp3 = audioPlayer.isMp3,
            currentBufferProgress = sliderPositionRef.element,
            currentPlayProgress = bufferRef.element,
            currentPlayTime = titleRef.element as String?,
            durationPlayTime = coverUrlRef.element as String?,
            currentPlayTimeMs = positionRef.element,
            durationPlayTimeMs = totalDuration,
            isPlaying = audioPlayer.isPlaying,
            hasPrevious = audioPlayer.hasPrevious(),
            hasNext = audioPlayer.hasNext(),
            isReadyStatus = audioPlayer.isReadyStatus,
            ttsPlaySpeed = PlaySpeedSettings.currentSpeed()
        )
    }
}
