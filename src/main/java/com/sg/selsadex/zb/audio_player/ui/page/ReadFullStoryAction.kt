package com.sg.selsadex.zb.audio_player.ui.page

import androidx.lifecycle.viewModelScope
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import kotlinx.coroutines.launch
import player.MiniPlayerState

/**
 * Action run when the user clicks the "Read full story" button.
 * Reports the click and hands the current audioId and the playback queue to [AudioPlayerBridge];
 * without an audioId it falls back to loading the article detail page in the view model's scope.
 */
internal class ReadFullStoryAction(val receiver: AudioPlayerViewModel) : () -> Unit {
    override fun invoke() {
        val audioId = receiver.playerManager.currentItem?.audioId
        // Both null and empty audioId take the fallback branch, so the bridge never receives an
        // empty id.
        if (!audioId.isNullOrEmpty()) {
            AudioPlayerBridge.onTrackingListener?.trackEvent("${AudioPlayerShowType.FullscreenPlayer.getValue()}::read_full_story")
            // Pass the full playback queue as (audioId, title) pairs
            val playlist = receiver.playerManager.getPlayQueue().map { it.audioId.orEmpty() to it.audioTitle.orEmpty() }
            // The mini player is marked maximized before the bridge opens the related page.
            MiniPlayerState.setMiniPlayerViewMaximized(true)
            AudioPlayerBridge.showAudioRelativePage(audioId, playlist)
        } else {
            // The job runs in viewModelScope and is cancelled when the view model is cleared.
            receiver.viewModelScope.launch {
                receiver.openArticleDetailPage()
            }
        }
    }
}
