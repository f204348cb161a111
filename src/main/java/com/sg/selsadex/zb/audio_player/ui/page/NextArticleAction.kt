package com.sg.selsadex.zb.audio_player.ui.page

/**
 * Function object that forwards a no-argument UI event to playNextArticleTTSContent.
 */
@Suppress("unused")
private class NextArticleAction(val receiver: AudioPlayerViewModel) : () -> Unit {
    override fun invoke() {
        // Go to next article in playlist
        receiver.playNextArticleTTSContent()
    }
}
