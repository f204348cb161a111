/*
 * Bundles the mini player's values and callbacks into an object that is itself a composable
 * AnimatedVisibilityScope lambda, so it can be passed as animated content. When Compose invokes
 * it, it lays out a clipped, rounded box of fixed width and height on the palette background. It
 * then passes every value and callback unchanged to controlButtonGroup, which fills that box.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import app.theme.LocalColorPallet

/**
 * size is both the box height and the corner size; corners larger than half the height get scaled
 * down, so the ends come out as half circles.
 */
internal class AnimatedMiniPlayerContent(
    private val size: Dp,
    private val width: Dp,
    private val isPlaying: Boolean,
    private val title: String,
    private val coverUrl: String?,
    private val isFavorite: Boolean,
    private val isVisible: Boolean,
    private val onClick: () -> Unit,
    private val onPlayPause: () -> Unit,
    private val onNext: () -> Unit,
    private val onPrevious: () -> Unit,
    private val onClose: () -> Unit,
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // background comes after clip in the chain, so the color is painted only inside the
        // rounded outline.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(size))
                .graphicsLayer(clip = true)
                .width(width = width)
                .height(height = size)
                .background(LocalColorPallet.current.backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            controlButtonGroup(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .matchParentSize(),
                isPlaying = isPlaying,
                title = title,
                coverUrl = coverUrl,
                isFavorite = isFavorite,
                isVisible = isVisible,
                onClick = onClick,
                onPlayPause = onPlayPause,
                onNext = onNext,
                onPrevious = onPrevious,
                onClose = onClose,
            )
        }
    }

}
