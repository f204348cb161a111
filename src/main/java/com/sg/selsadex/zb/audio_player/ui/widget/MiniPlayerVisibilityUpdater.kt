/*
 * Maps the current page to mini player state: the page's PageTagged annotation picks a visible
 * mode, a playing player is paused on fullscreen video, and the visibility flag is set last.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import androidx.compose.runtime.MutableState
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.audio_player.config.PageTag
import player.MiniPlayerState
import player.PageTagged

/**
 * Sync mini player visibility based on current page tag.
 * Also pauses playback when a fullscreen video page is shown.
 */
suspend fun updateMiniPlayerVisibility(
    currentNavigable: Any?,
    isMiniPlayerVisible: MutableState<Boolean>,
) {
    val manager = PlaybackManagerHolder.getInstance()
    // A null page, or a page without the annotation, gives a null tag, which yields mode 0 and
    // hides the mini player.
    val currentTag = currentNavigable
        ?.javaClass?.getAnnotation(PageTagged::class.java)
        ?.tag
    val needMiniPlayer = currentTag == PageTag.MiniPlayerDisplay
    MiniPlayerState.setTtsPlayerVisibleMode(when {
        currentTag == PageTag.TtsPlayerDetail -> 2
        needMiniPlayer -> 1
        else -> 0
    })

    if (currentTag == PageTag.VideoFullscreen && manager.isPlayerPlaying) {
        manager.pause()
    }
    isMiniPlayerVisible.value = needMiniPlayer
}
