/*
 * Builds a new AudioPlayerUiState from one audio item, the view model's player, a playback state
 * and several mutable Ref holders. The Ref values are read only when invoke runs, so changes made
 * to them after construction still reach the result. The dialog flags are carried over unchanged
 * from the incoming state.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import kotlin.jvm.internal.Ref
import playback.state.BufferedState
import playback.state.PlaybackState
import player.MiniPlayerState

class AudioUiStateMapper(
    val audioItem: AudioItemInfo?,
    val model: AudioPlayerViewModel,
    val playbackState: PlaybackState?,
    val playProgressRef: Ref.FloatRef,
    val bufferProgressRef: Ref.FloatRef,
    val titleRef: Ref.ObjectRef<String?>,
    val timeRef: Ref.ObjectRef<String?>,
    val currentTimeMsRef: Ref.LongRef,
    val audioSourceVoice: Boolean,
    val durationMs: Long,
    val hasPrevVoice: Boolean,
    val hasNextVoice: Boolean
) : Function1<AudioPlayerUiState, AudioPlayerUiState> {
    override fun invoke(p1: AudioPlayerUiState): AudioPlayerUiState {
        val articleTitle = audioItem?.audioTitle
        val articleImageUrl = audioItem?.audioCoveUrl
        val currentPlayProgress = playProgressRef.element
        val currentBufferProgress = bufferProgressRef.element
        // titleRef holds the current play-time text here, and timeRef below supplies
        // durationPlayTime.
        val currentPlayTime = titleRef.element
        val playSpeed = MiniPlayerState.getTtsPlaySpeed()
        // The playing flag comes from the player manager at call time, not from playbackState.
        val isVoicePlaying = model.playerManager.isPlayerPlaying
        // A null playbackState is not a BufferedState, so the flag is false.
        val isBufferedState = playbackState is BufferedState
        
        return p1.copy(
            articleTitle = articleTitle,
            articleImageUrl = articleImageUrl,
            isAudioSourceVoice = audioSourceVoice,
            currentPlayProgress = currentPlayProgress,
            currentBufferProgress = currentBufferProgress,
            currentPlayTime = currentPlayTime,
            durationPlayTime = timeRef.element,
            currentPlayTimeMs = currentTimeMsRef.element,
            durationPlayTimeMs = durationMs,
            isVoicePlaying = isVoicePlaying,
            hasPrevVoice = hasPrevVoice,
            hasNextVoice = hasNextVoice,
            isBufferedState = isBufferedState,
            playSpeed = playSpeed
        )
    }

}
