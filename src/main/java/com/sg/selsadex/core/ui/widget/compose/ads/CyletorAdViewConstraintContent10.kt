/*
 * Composes one ad card inside a ConstraintLayoutScope that the caller owns: a summary title, a
 * rounded image and a detail button. invoke marks the shared tracker, reads the scope's helper
 * hash, resets the scope, creates refs and attaches a remembered constraint block to each child.
 * At the end it compares the helper hash with the earlier one to decide whether to notify the
 * caller. Display data is read from adDisplayData on each composition, so a change to that state
 * recomposes this content.
 */
package com.sg.selsadex.core.ui.widget.compose.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.AppDimens
import sg.com.selsadex.customads.model.CustomAdsDisplayInfo

@Suppress("FunctionName")
internal class CyletorAdViewConstraintContent10(
    private val contentTracker: MutableState<Any>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dimens: AppDimens,
    private val fontScale: Float,
    private val useDarkTheme: Boolean,
    private val defaultPlaceHolder: Painter,
    private val adDisplayData: MutableState<CustomAdsDisplayInfo?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // Written at the start of every composition of this content so that code reading
        // contentTracker can see that this content ran again.
        contentTracker.value = Unit

        val helpersHash = scope.helpersHashCode
        // The hash has to be read before reset, because reset drops the previous pass's state and
        // createRefs then hands out refs afresh.
        scope.reset()

        val (titleRef, imageRef, buttonRef) = scope.createRefs()

        // A null ad or a null summary shows an empty title. The size scales with fontScale: for
        // example, a 16.sp titleTextSize at fontScale 1.25 gives 20.sp.
        Text(
            text = adDisplayData.value?.summary
                ?: "",
            modifier = with(scope) {
                // The title and image blocks refer to each other's ref, so all three refs are
                // created before any child. Each block is remembered and rebuilt only when its
                // keys change.
                Modifier.constrainAs(titleRef, remember(imageRef, dimens) {
                    TitleConstraints(imageRef, dimens)
                })
            },
            color = colorResource(if (!useDarkTheme) R.color.text_color_primary else R.color.text_color_primary_night),
            fontSize = dimens.titleTextSize * fontScale,
            fontWeight = FontWeight.W500,
            overflow = TextOverflow.Ellipsis
        )

        // placeholder and error both use defaultPlaceHolder, so a failed load looks the same as
        // one that is still in progress.
        AsyncImage(
            model = adDisplayData.value?.image,
            contentDescription = null,
            modifier = with(scope) {
                Modifier
                    .constrainAs(imageRef, remember(titleRef, dimens) {
                        ImageConstraints(titleRef, dimens)
                    })
                    .clip(RoundedCornerShape(dimens.edgeSpacing))
            },
            contentScale = ContentScale.Crop,
            placeholder = defaultPlaceHolder,
            error = defaultPlaceHolder
        )

        Text(
            text = stringResource(R.string.ad_view_show_detail_btn_text),
            modifier = with(scope) {
                // clip comes before background so the fill takes the rounded corners. padding
                // comes after it so the horizontal inset sits inside the fill. Vertical padding is
                // zero.
                Modifier
                    .constrainAs(buttonRef, remember(imageRef, dimens) {
                        ButtonConstraints(imageRef, dimens)
                    })
                    .clip(RoundedCornerShape(dimens.buttonCornerRadius))
                    .background(colorResource(R.color.ads_view_show_detail_btn_bg_light))
                    .padding(horizontal = dimens.edgeSpacing, vertical = 0.dp)
            },
            color = Color.White,
            fontSize = dimens.buttonTextSize * fontScale
        )

        // Notify the layout when helpers were added or removed during this pass
        val newHelpersHash = scope.helpersHashCode
        // SideEffect defers onHelpersChanged until this composition is applied, and it is emitted
        // only when the helper set changed during this pass.
        if (newHelpersHash != helpersHash) {
            SideEffect(onHelpersChanged)
        }
    }
}
