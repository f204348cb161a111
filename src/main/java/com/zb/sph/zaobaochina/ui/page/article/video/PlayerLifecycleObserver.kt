/*
 * Passes host lifecycle events to the player. Resume and pause go to the PlayerView's own onResume
 * and onPause, destroy releases the ExoPlayer, and every other event is ignored.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerLifecycleObserver(
    val playerView: PlayerView,
    val player: ExoPlayer
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> playerView.onResume()
            Lifecycle.Event.ON_PAUSE -> playerView.onPause()
            // The player is released only here, not on pause, so it keeps its state across a pause
            // and resume.
            Lifecycle.Event.ON_DESTROY -> player.release()
            else -> {}
        }
    }
}
