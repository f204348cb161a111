/*
 * Runs as a DisposableEffect body for the full-screen player. It reports a fixed screen name,
 * passes on the current item's title, or an empty string when no item is loaded, and resyncs the
 * view model's UI state. Its PlayerUiState result supplies the dispose step.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager

class FullScreenPlayerEffect(
    val audioManager: AudioPlaybackManager,
    val viewModel: AudioPlayerViewModel,
    val screenNameSetter: State<(String) -> Unit>,
    val titleSetter: State<(String) -> Unit>,
    val context: Context
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // Reading value at run time calls whichever lambda each State holds when the effect
        // starts.
        screenNameSetter.value("FullScreen Player")
        titleSetter.value(audioManager.currentItem?.audioTitle.orEmpty())
        viewModel.syncUIState()
        return PlayerUiState(context)
    }
}
