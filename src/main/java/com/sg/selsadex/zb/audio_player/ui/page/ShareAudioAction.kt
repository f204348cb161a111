/*
 * Wraps the view model's shareAudio as a no-argument UI callback.
 */
package com.sg.selsadex.zb.audio_player.ui.page

@Suppress("unused")
private class ShareAudioAction(val receiver: AudioPlayerViewModel) : () -> Unit {
    override fun invoke() {
        receiver.shareAudio()
    }
}
