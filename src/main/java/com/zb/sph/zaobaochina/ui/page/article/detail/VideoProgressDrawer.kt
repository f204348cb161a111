/*
 * Draws a node's content and then, once playback has moved far enough, a progress bar over it.
 * Live players show the bar past position 0, other players from position 5000.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.zb.sph.zaobaochina.ui.widget.news_card.card.drawProgressBar
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState

/**
 * The colors arrive as Long and are turned into Compose Color values through toULong when drawn.
 */
class VideoProgressDrawer(
    private val player: VideoPlayerState,
    private val strokeWidth: Float,
    private val startColor: Long,
    private val endColor: Long,
    backgroundColor: Long,
    private val progress: androidx.compose.runtime.MutableFloatState,
    private val fraction: androidx.compose.runtime.State<Float>,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        // The content is drawn first, so the bar is painted on top of it.
        scope.drawContent()
        // && binds tighter than ||. Example: a non-live player at 4999 draws no bar, while a live
        // player at 1 does.
        if (player.isLive && player.positionState.longValue > 0L || !player.isLive && player.positionState.longValue >= 5000L) {
            // The last argument is half the stroke width, negated. Example: a stroke of 4f passes
            // -2f.
            drawProgressBar(
                scope,
                Color(startColor.toULong()),
                Color(endColor.toULong()),
                strokeWidth,
                progress.floatValue,
                fraction.value,
                -strokeWidth / 2.0f,
            )
        }
    }
}
