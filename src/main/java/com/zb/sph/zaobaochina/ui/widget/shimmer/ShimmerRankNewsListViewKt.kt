/*
 * Shows a loading placeholder for a ranked news list by stacking twelve copies of
 * ShimmerNewsRankItemViewContent in a full-size column on the theme background.
 * ShimmerRankNewsListView supplies the shimmer modifier, and the content function takes whatever
 * modifier it is given.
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
import com.zb.sph.zaobaochina.ui.widget.shimmer.components.ShimmerNewsRankItemViewContent

@Composable
fun ShimmerRankNewsListView() {
    val shimmerViewModifier = Modifier.shimmer()
    ShimmerRankNewsListViewContent(modifier = shimmerViewModifier)
}

@Composable
fun ShimmerRankNewsListViewContent(modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPaletteLocals.current.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Twelve rank item skeletons are drawn here, two more than the plain news list draws.
        repeat(12) {
            ShimmerNewsRankItemViewContent()
        }
    }
}
