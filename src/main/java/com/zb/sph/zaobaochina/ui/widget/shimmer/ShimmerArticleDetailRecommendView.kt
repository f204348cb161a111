/*
 * Draws the loading skeleton for the recommendation block under an article. The public composable
 * sets up the shimmer animation and a fixed height, then delegates to the content composable. The
 * content composable lays out a short title bar and then ten recommendation item placeholders on
 * the theme background. Splitting them lets a caller pass its own modifier to the content without
 * the fixed height.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import com.valentinilk.shimmer.shimmer
import com.zb.sph.zaobaochina.ui.widget.shimmer.components.ShimmerNewsItemRecommendViewContent
import dimens.Dimens
import dimens.LocalDimens
import app.theme.ColorPaletteLocals

@Composable
fun ShimmerArticleDetailRecommendView() {
    // Height comes from recommendViewHeight rather than the content, so the ten rows below must
    // fit that value.
    ShimmerArticleDetailRecommendViewContent(
        modifier = Modifier.shimmer()
            .fillMaxWidth()
            .height(LocalDimens.current.recommendViewHeight())
    )
}

@Composable
fun ShimmerArticleDetailRecommendViewContent(modifier: Modifier) {
    // Dimensions and palette colours are read from composition locals, so the skeleton follows the
    // current theme.
    val localDimens: Dimens = LocalDimens.current
    val background: Color = ColorPaletteLocals.localColorPallet.current.background()
    val placeholder: Color = ColorPaletteLocals.localColorPallet.current.placeholder()
    Column(
        modifier = modifier
            .graphicsLayer()
            .fillMaxSize()
            .background(color = background)
            .padding(vertical = localDimens.verticalPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title placeholder, indented by itemSpacing and one third of the available width, e.g.
        // 120dp on a 360dp column.
        Box(
            modifier = Modifier
                .padding(start = localDimens.itemSpacing())
                .fillMaxWidth(1.0f / 3.0f)
                .height(localDimens.sectionHeight())
                .background(color = placeholder)
        )
        // Ten rows are drawn regardless of how many real recommendations later appear.
        repeat(10) {
            ShimmerNewsItemRecommendViewContent()
        }
    }
}
