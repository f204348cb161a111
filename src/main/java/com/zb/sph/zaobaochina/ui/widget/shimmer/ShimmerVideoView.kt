/*
 * Shows a shimmering loading placeholder for the video list. The entry wraps the content in the
 * shimmer modifier, and the content stacks six item placeholders separated by dividers. Each item
 * is a ConstraintLayout with an image block, a title bar below it at the start, and a small square
 * at the end. The image reference is created first and passed to the other two constraint objects,
 * so both attach below the image.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.valentinilk.shimmer.shimmer
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import dimens.LocalDimens
import app.theme.ColorPaletteLocals

@Composable
fun ShimmerVideoView(){
    ShimmerVideoViewContent(
        modifier = Modifier.shimmer()
    )
}

@Composable
fun ShimmerVideoViewContent(
    modifier: Modifier,
) {

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = ColorPaletteLocals.current.background())
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        repeat(6) {
            // Dividers are drawn only before items after the first, so six items get five
            // separators. They use the same horizontal padding as the news list.
            if (it > 0) HorizontalDivider(
                modifier = Modifier
                    .padding(horizontal = getNewsListHorizontalPadding())
                    .fillMaxWidth(),
                color = ColorPaletteLocals.current.divider(),
            )
            ShimmerVideoItemViewContent()
        }

    }
}

@Composable
fun ShimmerVideoItemViewContent() {
    val localDimens = LocalDimens.current
    // The divider colour is reused as the placeholder fill, so the blocks match the separators.
    val placeholderColor = ColorPaletteLocals.current.divider()

    // 占位：顶部图片，下方左侧标题、右侧附加信息
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
    ) {
        val (pagerView, titleView, trailingView) = createRefs()

        // Only the width is set here. The height follows from the ratio in
        // ShimmerImageConstraints.
        Box(
            modifier = Modifier
                .constrainAs(pagerView, ShimmerImageConstraints)
                .fillMaxWidth()
                .background(placeholderColor)
        )
        // Padding comes before the size and background modifiers. The grey bar is therefore inset
        // by the margin on every side, takes half the width left after padding, and is one margin
        // tall.
        Box(
            modifier = Modifier
                .constrainAs(titleView, ShimmerBelowPagerConstraints(pagerView))
                .padding(localDimens.margin())
                .fillMaxWidth(0.5f)
                .height(localDimens.margin())
                .background(placeholderColor)
        )
        // A square with sides one margin long. Its end inset comes from
        // ShimmerTrailingConstraints.
        Box(
            modifier = Modifier
                .constrainAs(trailingView, ShimmerTrailingConstraints(pagerView, localDimens))
                .size(localDimens.margin())
                .background(placeholderColor)
        )
    }
}
