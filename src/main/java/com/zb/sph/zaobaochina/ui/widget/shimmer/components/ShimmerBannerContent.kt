/*
 * Draws a banner placeholder inside a ConstraintLayout scope: a rounded box filled with
 * shimmerBackground and a themed horizontal divider, each tied to a reference created on the
 * scope. On every composition it marks contentTracker, resets the scope, rebuilds the refs and
 * constrain blocks, then compares the scope's helper hash code with the one read before the reset.
 * When the two differ, onHelpersChanged runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import dimens.Dimens
import dimens.LocalDimens
import app.theme.ColorPaletteLocals

/** ConstraintLayout 的内容方法 */
internal class ShimmerBannerContent(
    private val shimmerBackground: Color,
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val localDimens: Dimens,
    private val onHelpersChanged: () -> Unit
) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // This is read before reset, so the later comparison picks up helpers that changed during
        // this pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (box, divider) = scope.createRefs()
        val constrainBackgroundBlock = remember(localDimens) { ShimmerBannerConstraints(localDimens) }
        val boxModifier = with(scope) { Modifier.constrainAs(box, constrainBackgroundBlock) }
        Box(
            boxModifier.clipRounded(LocalDimens.current)
                .background(shimmerBackground)
        )
        // The block is also keyed on box because the divider's constraints are built from that
        // reference.
        val constrainDividerBlock = remember(box, localDimens) { ShimmerPagerConstraints(box, localDimens) }
        HorizontalDivider(
            with(scope) { Modifier.constrainAs(divider, constrainDividerBlock) },
            thickness = LocalDimens.current.dividerThickness,
            color = ColorPaletteLocals.current.dividerColor
        )
        // SideEffect holds onHelpersChanged back until this composition is applied, and it is only
        // added when the hash differs.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
