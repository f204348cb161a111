/*
 * Draws four empty boxes in one shimmer color inside a ConstraintLayout; each box is placed by a
 * constraint block built from another box's reference and the shared dimensions.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import com.sg.selsadex.ui.theme.AppDimens

@Composable
internal fun ShimmerHomeSubItemImages(
    localDimens: AppDimens,
    shimmerImgBgColor: Color,
) {
    ConstraintLayout {
        // All four references exist before any box is declared, so a block may point at a box
        // declared later in the layout.
        val (shimmerImageAnchor, shimmerImageLeft, shimmerImageRight, shimmerImageCtnr) = createRefs()
        // Remembered per reference and dimensions, so each recomposition hands constrainAs the
        // same block unless localDimens changes.
        val topRef = remember(shimmerImageRight, localDimens) { ShimmerImageTopConstraint(shimmerImageRight, localDimens) }
        // The boxes have no children or size modifier, so any visible size must come from their
        // constraint blocks.
        Box(modifier = Modifier
            .constrainAs(ref = shimmerImageAnchor, constrainBlock = topRef)
            .background(shimmerImgBgColor)
        )
        val bottomRef = remember(shimmerImageCtnr, localDimens) { ShimmerImageBottomConstraint(shimmerImageCtnr, localDimens) }
        Box(modifier = Modifier
            .constrainAs(ref = shimmerImageLeft, constrainBlock = bottomRef)
            .background(shimmerImgBgColor)
        )
        val startRef = remember(shimmerImageAnchor, localDimens) { ShimmerImageStartConstraint(shimmerImageAnchor, localDimens) }
        Box(modifier = Modifier
            .constrainAs(ref = shimmerImageRight, constrainBlock = startRef)
            .background(shimmerImgBgColor)
        )
        val endRef = remember(shimmerImageRight, localDimens) { ShimmerImageEndConstraint(shimmerImageRight, localDimens) }
        Box(modifier = Modifier
            .constrainAs(ref = shimmerImageCtnr, constrainBlock = endRef)
            .background(shimmerImgBgColor)
        )
    }
}
