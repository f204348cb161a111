package com.zb.sph.zaobaochina.ui.widget.guide_view

import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.zb.sph.zaobaochina.core.compose.dpToPx
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.graphics.toColorInt
import com.sg.selsadex.zb.common.compose.tapClickable
import dimens.LocalDimens

/**
 * Full-screen guide overlay. It dims the screen around visibleRect and places a tappable box under
 * it. Only that box calls onClick.
 */
@Composable
fun HomeMineUserGuideView(
    modifier: Modifier = Modifier,
    visibleRect: RectF?,
    cornerPx: Float = dpToPx(LocalDimens.current.cornerRadius),
    onClick: () -> Unit,
) {
    val coverArgb = "#88000000"
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier)
            // swallow clicks on the cover
            .tapClickable {}
    ) {
        // A null or zero-sized rect skips the cover, but the tip box is still placed. Its offset
        // then falls back to 0, so it sits at the parent top.
        if (visibleRect != null && visibleRect.height() > 0 && visibleRect.width() > 0) {
            val coverColor = remember { Color(coverArgb.toColorInt()) }
            // The draw lambda is rebuilt only when the rect or the corner radius changes.
            val onDraw = remember(visibleRect, cornerPx) {
                RoundRectCutoutDraw(visibleRect, cornerPx, coverColor)
            }
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = onDraw
            )
        }

        val marginSmall = LocalDimens.current.paddingSmall
        val marginMedium = LocalDimens.current.spacing
        val marginLarge = LocalDimens.current.horizontalMargin
        // bottom edge of the highlighted area, converted from px to dp
        val offsetBottomDp = pxToDp(visibleRect?.bottom ?: 0f)
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            val tipView = createRef()
            // This box is empty, so its size comes from padding alone: 2 × marginMedium wide and 2
            // × marginSmall tall.
            Box(
                modifier = Modifier
                    .constrainAs(tipView) {
                        // Its top sits at the highlighted area's bottom edge, so the tip appears
                        // just below the spotlight.
                        top.linkTo(parent.top, margin = offsetBottomDp)
                        end.linkTo(parent.end, margin = marginLarge)
                    }
                    .padding(horizontal = marginMedium, vertical = marginSmall)
                    .tapClickable(onClick)
            )
        }

    }
}
