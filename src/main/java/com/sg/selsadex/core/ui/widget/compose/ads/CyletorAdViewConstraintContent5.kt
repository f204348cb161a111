/*
 * Composes a second ad layout in a caller-owned ConstraintLayoutScope: a square logo badge, the
 * summary headline constrained against it, and a divider constrained against the headline. It
 * follows the same pass order as the other constraint content: mark contentTracker, read the
 * helper hash, reset the scope, create refs, compose the constrained children, then notify the
 * caller if the helpers changed. It also passes headlineRect to an updater that runs each time the
 * headline is placed.
 */
package com.sg.selsadex.core.ui.widget.compose.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.ui.theme.LocalDimens
import sg.com.selsadex.customads.model.CustomAdsDisplayInfo

@Suppress("FunctionName")
internal class CyletorAdViewConstraintContent5(
    private val contentTracker: MutableState<Any>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dimens: AppDimens,
    private val useDarkTheme: Boolean,
    private val fontScale: Float,
    private val headlineRect: MutableState<Rect?>,
    private val adDisplayData: MutableState<CustomAdsDisplayInfo?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // Marks each composition of this content in the shared tracker.
        contentTracker.value = Unit

        val helpersHash = scope.helpersHashCode
        // The reset follows the hash read so that the comparison at the end is made against the
        // previous pass.
        scope.reset()

        val (logoRef, headlineRef, dividerRef) = scope.createRefs()

        Box(
            modifier = with(scope) {
                // Constraint blocks are keyed on the dimens parameter, while the logo's size,
                // corner radius and text size come from LocalDimens.current. widthIn bounds the
                // width and aspectRatio(1f) sets the height equal to it, so a width of 40.dp gives
                // a 40.dp square.
                Modifier
                    .constrainAs(logoRef, remember(dimens) {
                        LogoConstraints(dimens)
                    })
                    .widthIn(
                        min = LocalDimens.current.minLogoWidth,
                        max = LocalDimens.current.maxLogoWidth
                    )
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(LocalDimens.current.logoCornerRadius))
                    .background(colorResource(R.color.ads_view_show_detail_btn_bg_light))
            },
            contentAlignment = Alignment.Center,
        ) {
            // Centred in the box by contentAlignment. Its size scales with fontScale.
            Text(
                text = "\u5546",
                color = Color.White,
                fontSize = LocalDimens.current.logoTextSize * fontScale,
                textAlign = TextAlign.Center
            )
        }

        // A missing ad or summary yields an empty headline. lineHeight 1.35.em is relative to the
        // font size, so an 18.sp headline gets 24.3.sp lines.
        Text(
            text = adDisplayData.value?.summary
                ?: "",
            modifier = with(scope) {
                // The updater is remembered without keys, so it keeps the headlineRect state
                // passed on first composition even if a later instance carries a different one.
                Modifier
                    .constrainAs(headlineRef, remember(dimens, logoRef) {
                        HeadlineConstraints(logoRef, dimens)
                    })
                    .onPlaced(
                        remember { HeadlineRectUpdater(headlineRect) }
                    )
            },
            color = colorResource(if (!useDarkTheme) R.color.text_color_primary else R.color.text_color_primary_night),
            fontSize = LocalDimens.current.headlineTextSize * fontScale,
            textAlign = TextAlign.Start,
            lineHeight = 1.35.em
        )

        // Constrained only against headlineRef, so its block is rebuilt only when that ref
        // changes. Its colour follows useDarkTheme like the headline.
        HorizontalDivider(
            modifier = with(scope) {
                Modifier
                    .constrainAs(dividerRef, remember(headlineRef) {
                        DividerConstraints(headlineRef)
                    })
            },
            thickness = LocalDimens.current.dividerThickness,
            color = colorResource(if (!useDarkTheme) R.color.divider_common_color else R.color.divider_common_color_night)
        )

        // Notify the layout when helpers were added or removed during this pass
        val newHelpersHash = scope.helpersHashCode
        // onHelpersChanged runs after the composition is applied, and only when the helper hash
        // differs from the one read before the reset.
        if (newHelpersHash != helpersHash) {
            SideEffect(onHelpersChanged)
        }
    }
}
