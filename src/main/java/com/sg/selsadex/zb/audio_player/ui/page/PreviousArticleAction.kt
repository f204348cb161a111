package com.sg.selsadex.zb.audio_player.ui.page

/**
 * Function object that forwards a no-argument UI event to playPreviousArticleTTSContent.
 */
@Suppress("unused")
private class PreviousArticleAction(val receiver: AudioPlayerViewModel) : () -> Unit {
    override fun invoke() {
        // Go to previous article in playlist
        receiver.playPreviousArticleTTSContent()
    }
}
