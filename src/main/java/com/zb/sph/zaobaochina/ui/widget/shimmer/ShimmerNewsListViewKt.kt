/*
 * Shows a loading placeholder for a news list by stacking ten copies of ShimmerNewsItemViewContent
 * in a full-size column on the theme background. ShimmerNewsListView adds the shimmer modifier,
 * and the content function accepts any modifier.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ColorPaletteLocals
import com.valentinilk.shimmer.shimmer
import com.zb.sph.zaobaochina.ui.widget.shimmer.components.ShimmerNewsItemViewContent

@Composable
fun ShimmerNewsListView() {
    val shimmerViewModifier = Modifier.shimmer()
    ShimmerNewsListViewContent(modifier = shimmerViewModifier)
}

@Composable
fun ShimmerNewsListViewContent(modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPaletteLocals.current.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The count is fixed at ten, and each item is drawn by the shared news item skeleton.
        repeat(10) {
            ShimmerNewsItemViewContent()
        }
    }
}
