/*
 * Stacks placeholder pieces for a news list screen under a shimmer: a banner, a rotator, a
 * divider, then five news items that are each followed by a divider. The wrapper adds the shimmer
 * modifier, and the content composable fills the screen with the palette background and lays the
 * pieces out from top to bottom.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.valentinilk.shimmer.shimmer
import com.zb.sph.zaobaochina.ui.widget.shimmer.components.ShimmerBannerViewContent
import com.zb.sph.zaobaochina.ui.widget.shimmer.components.ShimmerDividerLineView
import com.zb.sph.zaobaochina.ui.widget.shimmer.components.ShimmerNewRotatorViewContent
import com.zb.sph.zaobaochina.ui.widget.shimmer.components.ShimmerNewsItemViewContent
import dimens.LocalDimens
import app.theme.LocalColorPallet

@Composable
fun ShimmerBannerNewsListView() {
    ShimmerBannerNewsListViewContent(Modifier.shimmer())
}

@Composable
fun ShimmerBannerNewsListViewContent(modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalColorPallet.current.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ShimmerBannerViewContent()
        ShimmerNewRotatorViewContent()
        // This divider sets both top and bottom padding, while the dividers in the loop set only
        // bottom padding.
        ShimmerDividerLineView(
            topPadding = LocalDimens.current.dividerTopPadding,
            bottomPadding = LocalDimens.current.dividerBottomPadding,
        )
        // Each pass draws an item and then its divider, so the list ends with a divider below the
        // fifth item.
        repeat(5) {
            ShimmerNewsItemViewContent()
            ShimmerDividerLineView(bottomPadding = LocalDimens.current.dividerBottomPadding)
        }
    }
}
