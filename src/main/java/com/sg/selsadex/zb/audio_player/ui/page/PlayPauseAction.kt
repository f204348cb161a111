/*
 * Wraps the view model's togglePlayPause as a no-argument UI callback.
 */
package com.sg.selsadex.zb.audio_player.ui.page

@Suppress("unused")
private class PlayPauseAction(val receiver: AudioPlayerViewModel) : () -> Unit {
    override fun invoke() {
        receiver.togglePlayPause()
    }
}
