/*
 * Builds the content of a constraint layout that shows a loading placeholder for one timeline
 * entry. The placeholder has a timeline box anchored beside the entry, a ring dot, three
 * placeholder bars and a thumbnail with a loading logo. Compose calls the instance through invoke,
 * which runs the content lambda with the caller's composer. Each pass writes contentTracker and
 * resets scope, then builds two refs and their children. It then compares the scope's helper hash
 * with the value read before the reset, and on a difference schedules onHelpersChanged.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.zb.sph.zaobaochina.core.compose.dpToPx
import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerUtils
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.painterFromResource
import dimens.Dimens
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme

/**
 * Holds the state and scope that a constraint layout hands its content, plus the dimensions and
 * the two colours used for the ring fill and the placeholder shapes.
 */
class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<@JvmSuppressWildcards Unit>,
    private val localDimens: Dimens,
    private val backgroundColor: Color,
    private val shimmerImgBgColor: Color,
) : Function2<Composer, Int, @JvmSuppressWildcards Unit> {

    /**
     * Order matters here. The helper hash must be read before reset, and the comparison must come
     * after every child is built; otherwise a change in helpers would go unnoticed.
     */
    private val content: @Composable () -> Unit = {
        val invalidations = Unit
        contentTracker.value = invalidations
        val previousHelpers = scope.helpersHashCode
        scope.reset()
        val scopeInstance = scope
        with(scopeInstance) {
            // ref1 is the entry's main column, and ref2 is the timeline box, which is positioned
            // from ref1.
            val (ref1, ref2) = createRefs()
            val margin = localDimens.timelineMargin()
            val goneMargin = localDimens.timelineGoneMargin()
            // Start and end link to the same anchor with the same margin, so ref2 sits on ref1's
            // start line instead of spanning a width. If ref1 is gone, goneMargin is used on top
            // instead of margin.
            val constrainModifier = Modifier.constrainAs(ref2) {
                val startLeft = ref1.start
                start.linkTo(startLeft, margin)
                end.linkTo(startLeft, margin)
                val startTop = ref1.top
                top.linkTo(startTop, margin, goneMargin)
            }
            Box(constrainModifier.background(color = LocalColorPallet.current.timelineColor()))
            // FillParentConstraints stretches the column across the whole layout.
            Column(
                Modifier.constrainAs(ref1, FillParentConstraints).padding(vertical = localDimens.smallSpacing()),
                Arrangement.Top,
                Alignment.Start,
            ) {
                Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.CenterVertically) {
                    val size = localDimens.dotRadius()
                    // The drawer works in pixels, while the Canvas is sized in dp at twice the
                    // radius. For example, a dotRadius of 6dp gives a 12dp canvas.
                    val borderSize = dpToPx(size)
                    val errorImageSize = dpToPx(localDimens.dotInnerRadius())
                    val borderColor = LocalColorPallet.current.timelineColor()
                    // The key list holds every input to the drawer, so one drawer is reused across
                    // recompositions until a colour or size changes.
                    val drawRing = remember(borderColor, borderSize, backgroundColor, errorImageSize) {
                        RingCircleDrawer(borderColor, borderSize, backgroundColor, errorImageSize)
                    }
                    Canvas(Modifier.size(size * 2.0f), drawRing)
                    Row(
                        Modifier.fillMaxWidth().padding(start = localDimens.contentStartPadding()),
                        Arrangement.spacedBy(localDimens.smallSpacing()),
                        Alignment.Top,
                    ) {
                        // weight(1f) gives the bars whatever width the thumbnail and spacing
                        // leave. The third bar is cut to the thumbnail's width.
                        Column(
                            Modifier.weight(1.0f),
                            Arrangement.spacedBy(localDimens.smallSpacing()),
                            Alignment.Start,
                        ) {
                            Box(Modifier.fillMaxWidth().height(localDimens.mediumSpacing()).background(color = shimmerImgBgColor))
                            Box(Modifier.fillMaxWidth().height(localDimens.mediumSpacing()).background(color = shimmerImgBgColor))
                            Box(Modifier.width(localDimens.thumbnailWidth()).height(localDimens.mediumSpacing()).background(color = shimmerImgBgColor))
                        }
                        val imageModifier = AudioPlayerUtils.clipRounded(
                            localDimens,
                            Modifier.width(localDimens.thumbnailWidth()).height(localDimens.thumbnailHeight()),
                        ).background(color = shimmerImgBgColor)
                        // Picks the night variant of the logo when the dark-theme local is true.
                        val draw = if (LocalUiUseDarkTheme.current) {
                            R.mipmap.ic_loading_logo_new_night
                        } else {
                            R.mipmap.ic_loading_logo_new
                        }
                        // No content description is given, so accessibility services announce no
                        // label for the logo.
                        Image(painterFromResource(draw), null, imageModifier)
                    }
                }
            }
        }
        if (previousHelpers != scope.helpersHashCode) {
            // Defers onHelpersChanged until the composition is applied, instead of running it
            // during composition.
            SideEffect(onHelpersChanged)
        }
    }

    // A composable lambda is compiled to (Composer, Int) -> Unit; run it with the caller's composer and flags.
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

}
