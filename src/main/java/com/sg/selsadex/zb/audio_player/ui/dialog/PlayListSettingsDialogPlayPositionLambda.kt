/*
 * Suspends while the playback state flow emits, copying the current index of each Playing state
 * into currentPlayPosition and skipping every other state, so the last playing index is kept.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.runtime.MutableIntState
import com.sg.selsadex.zb.audio_player.data.AudioPlaybackState
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager

internal suspend fun AudioPlayListSettingsDialogFragmentPlayPosition(
    currentPlayPosition: MutableIntState,
    audioPlaybackManager: AudioPlaybackManager
) {
    audioPlaybackManager.playbackState.collect {
        val playingIndex = (it as? AudioPlaybackState.Playing)?.currentIndex
            ?: return@collect

        currentPlayPosition.intValue = playingIndex
    }
}
