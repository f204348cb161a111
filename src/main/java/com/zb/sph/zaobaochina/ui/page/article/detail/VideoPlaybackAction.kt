package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState

/**
 * Called when the full-screen player closes: the inline player takes over the playback the full
 * screen hands back (the one it had on entering when none comes back), keeping the video meta it
 * entered with, and its controls show again. [kind] is kept for the callers' form; all kinds
 * restore the same way.
 */
class VideoPlaybackAction(
    private val playback: VideoPlayback,
    private val player: VideoPlayerState,
    private val controlsVisible: MutableState<Boolean>,
    private val kind: Int,
) : (VideoPlayback?) -> Unit {
    override fun invoke(result: VideoPlayback?) {
        val restored = result ?: playback
        player.updatePlayback(if (restored.videoMeta == null) restored.copy(videoMeta = playback.videoMeta) else restored)
        controlsVisible.value = true
    }
}
