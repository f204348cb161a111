/*
 * Serves as the body of a Compose DisposableEffect. Each time it is invoked, it creates a
 * PlayerLifecycleObserver for the view and player and adds that observer to the lifecycle. It then
 * returns a LifecycleObserverDisposable that holds both the lifecycle and the observer.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerLifecycleEffect(
    val lifecycle: Lifecycle,
    val playerView: PlayerView,
    val player: ExoPlayer
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val observer =
            PlayerLifecycleObserver(
                playerView,
                player
            )
        // A fresh observer is added on every invocation, one per effect run.
        lifecycle.addObserver(observer)
        return LifecycleObserverDisposable(
            lifecycle,
            observer
        )
    }
}
