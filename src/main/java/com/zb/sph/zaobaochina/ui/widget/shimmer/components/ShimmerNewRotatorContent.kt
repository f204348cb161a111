/*
 * Draws the new-rotator placeholder inside a ConstraintLayout scope. The placeholder is a themed
 * background image cropped to a rounded, padded, fixed-ratio frame, plus a rounded box filled with
 * shimmerImgBgColor. Each composition marks contentTracker, resets the scope and rebuilds both
 * refs and constrain blocks. After composition it calls onHelpersChanged, but only if the scope's
 * helper hash code changed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.zb.sph.zaobaochina.R
import dimens.Dimens
import dimens.LocalDimens

/** Shimmer New Rotator ConstraintLayout 的内容方法 */
class ShimmerNewRotatorContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val localDimens: Dimens,
    private val useDarkTheme: Boolean,
    private val shimmerImgBgColor: Color
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // This is captured before reset; comparing it after the refs are rebuilt is what detects
        // changed helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (image, bgBox) = scope.createRefs()
        // It is remembered without keys, so the same block instance is reused on every
        // recomposition.
        val constrainImageBlock = remember { NoOpConstrainBlock }
        // The chain clips, fills the width and pads horizontally, then sets the height to the
        // width left after padding divided by 1.5306122. For example, 306 px left gives about 200
        // px.
        val imageModifier = with(scope) { Modifier.constrainAs(image, constrainImageBlock) }
            .clip(RoundedCornerShape(LocalDimens.current.cornerRadius))
            .fillMaxWidth()
            .padding(horizontal = localDimens.screenHorizontalPadding())
            .aspectRatio(1.5306122f)
        // The picture follows useDarkTheme and is cropped to fill the frame.
        AsyncImage(
            model = if (useDarkTheme) R.mipmap.bg_rotator_new_night else R.mipmap.bg_rotator_new_light,
            contentDescription = "",
            modifier = imageModifier.clipRounded(LocalDimens.current),
            contentScale = ContentScale.Crop
        )

        // This block is rebuilt only when localDimens changes.
        val constrainBgBoxBlock = remember(localDimens) { FillWidthConstrainBlock(localDimens) }
        val bgBoxModifier = with(scope) { Modifier.constrainAs(bgBox, constrainBgBoxBlock) }
        Box(
            bgBoxModifier.clipRounded(LocalDimens.current)
                .background(shimmerImgBgColor)
        )

        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
