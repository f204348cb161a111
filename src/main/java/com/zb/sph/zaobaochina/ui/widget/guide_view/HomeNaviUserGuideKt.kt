/*
 * Draws a full-screen guide overlay over the home screen. The first arrow image sits exactly on
 * the area given by rect. A second arrow sits above and to the left of it, and the hint text sits
 * above that second arrow. All three are placed by ConstraintLayout references. A tap on the
 * overlay or on the first image calls onClick. The caller dismisses the overlay there.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import android.graphics.RectF
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sg.selsadex.zb.common.compose.tapClickable
import com.zb.sph.zaobaochina.R

@Composable
fun HomeNaviUserGuideView(
    modifier: Modifier = Modifier,
    rect: RectF,
    onClick: () -> Unit,
) {
    // fillMaxSize comes before the caller's modifier, so the overlay covers its parent unless the
    // caller's modifier narrows it. tapClickable goes last, so the whole area takes taps.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier)
            .tapClickable {
                onClick()
            }
    ) {
        // The names are the first arrow (placed on rect), the second arrow (navigation) and the
        // hint text, in createRefs order.
        val (circleGuide, navigation, navigationHint) = createRefs()
        // rect holds pixels, and toDp turns each value into dp using this density.
        val density = LocalDensity.current

        // 箭头
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.img_user_guide_arrow),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Color.White),
            modifier =
                Modifier
                    .constrainAs(circleGuide) {
                        // Size and offsets copy rect from the parent's top-left corner. For
                        // example, rect (30, 120, 126, 216) px at density 3 gives a 32×32 dp
                        // image, 40 dp from the top and 10 dp from the start. This only lines up
                        // if the parent starts where rect's coordinates start.
                        width = Dimension.value(with(density) { rect.width().toDp() })
                        height = Dimension.value(with(density) { rect.height().toDp() })
                        top.linkTo(parent.top, with(density) { rect.top.toDp() })
                        start.linkTo(parent.start, with(density) { rect.left.toDp() })
                    }
                    .tapClickable {
                        // This image's own tap handler also calls onClick, so tapping the arrow
                        // image has the same effect as tapping the backdrop.
                        onClick()
                    },
        )
        // The second arrow's end is tied to the first image's start and its bottom to the first
        // image's top, so it sits diagonally up-left of rect. The 16 dp bottom padding lifts its
        // drawing further, and BottomStart keeps the drawing in the lower-left corner of its
        // bounds.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.img_user_guide_arrow),
            contentDescription = null,
            alignment = Alignment.BottomStart,
            colorFilter = ColorFilter.tint(Color.White),
            modifier =
                Modifier
                    .padding(bottom = 16.dp)
                    .constrainAs(navigation) {
                        end.linkTo(anchor = circleGuide.start)
                        bottom.linkTo(anchor = circleGuide.top, goneMargin = 12.dp)
                    },
        )
        // 提示
        Text(
            text = stringResource(id = R.string.home_navi_user_guide_hint),
            style = MaterialTheme.typography.bodySmall.copy(
                lineHeight = 20.sp,
                textAlign = TextAlign.Center
            ),
            color = Color.White,
            maxLines = 2,
            modifier = Modifier
                .constrainAs(navigationHint) {
                    // The hint starts 16 dp from the overlay's left edge and is not tied to rect
                    // horizontally.
                    start.linkTo(
                        parent.start,
                        16.dp
                    )
                    // Its bottom rests on the second arrow's top, so moving that arrow moves the
                    // hint with it.
                    bottom.linkTo(navigation.top)
                    // The width is fixed at 300 dp, and the text is centered over at most two
                    // lines.
                    width = Dimension.value(300.dp)
                }
        )
    }
}
