/*
 * Supplies the content of an inline ConstraintLayout for the video item skeleton. On each
 * composition it marks the content tracker, clears and rebuilds the scope's references, and places
 * three shapes: a full-width banner image at the top, a bar under it on the start side, and a
 * circle under it on the end side. The helpers hash taken before the rebuild is compared
 * afterwards, and onHelpersChanged runs as a side effect only when it differs. Together with the
 * design info, layout and remeasure classes in this package, it provides the pieces an inline
 * ConstraintLayout uses.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import dimens.Dimens
import dimens.LocalDimens
import app.theme.LocalUiUseDarkTheme

class ShimmerVideoItemContentLambda(
    private val shimmerImgBgColor: Color,
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val localDimens: Dimens,
    private val onHelpersChanged: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker on every composition notifies anything that reads it that the
        // content recomposed.
        contentTracker.value = Unit
        // Captured before reset so the value after building the layout can be compared with it.
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope first means each composition rebuilds the constraints from scratch
        // instead of adding to the previous ones.
        scope.reset()
        with(scope) {
            // The three references are taken in order: banner image, bar, circle.
            val refs = scope.createRefs()
            val image1 = refs.component1()
            val rectangle1 = refs.component2()
            val image2 = refs.component3()

            // Image: full width
            AsyncImage(
                model = if (LocalUiUseDarkTheme.current)
                    R.mipmap.bg_rotator_new_night
                else
                    R.mipmap.bg_rotator_new_light,
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(image1) {
                        // The banner is pinned to the parent's top-start corner; the other two
                        // shapes hang from its bottom edge.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .fillMaxWidth()
                    .background(shimmerImgBgColor),
                contentScale = ContentScale.Crop,
            )

            // Rectangle placeholder below the image
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = getNewsListHorizontalPadding(),
                        vertical = LocalDimens.current.verticalPadding()
                    )
                    .width(localDimens.itemWidth())
                    .height(localDimens.itemSpacing())
                    .constrainAs(rectangle1) {
                        // Padding comes before width and height, so the grey area is exactly
                        // itemWidth by itemSpacing while the box takes padding on each side. For
                        // example, a 100dp width with 16dp horizontal padding occupies 132dp.
                        top.linkTo(image1.bottom)
                        start.linkTo(parent.start)
                    }
                    .background(shimmerImgBgColor)
            )

            // Circle
            Box(
                modifier = Modifier
                    .size(localDimens.circleSize())
                    .constrainAs(image2) {
                        // The circle sits one verticalPadding below the banner and one
                        // verticalPadding in from the parent's end.
                        top.linkTo(image1.bottom, margin = localDimens.verticalPadding())
                        end.linkTo(parent.end, margin = localDimens.verticalPadding())
                    }
                    .background(shimmerImgBgColor, shape = CircleShape)
            )
        }

        // The callback runs only after a successful commit and only when the helpers changed
        // during this composition.
        if (scope.helpersHashCode != helpersHashCode)
            SideEffect(onHelpersChanged)
    }
}
