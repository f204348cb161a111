/*
 * Shows a loading placeholder for a feedback history list: ten identical skeleton rows, each with
 * two full-width bars, a row holding a short bar at each end, and a divider below.
 * ShimmerFeedbackHistoryListView builds a shimmer modifier of fixed height and passes it to
 * ShimmerFeedbackHistoryListViewContent, which draws the bars inside it. Because the content takes
 * its modifier as a parameter, a caller can render the same skeleton with or without the shimmer.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ColorPaletteLocals
import com.valentinilk.shimmer.shimmer
import dimens.LocalDimens

@Composable
fun ShimmerFeedbackHistoryListView() {
    // The shimmer comes first, so its effect covers the area sized by the modifiers after it. The
    // height comes from shimmerListHeight, not from how tall the ten rows are.
    val shimmerViewModifier = Modifier.shimmer().fillMaxWidth().height(LocalDimens.current.shimmerListHeight)
    ShimmerFeedbackHistoryListViewContent(modifier = shimmerViewModifier)
}

@Composable
fun ShimmerFeedbackHistoryListViewContent(modifier: Modifier) {
    // fillMaxWidth is applied again here, so the column spans the width even when the caller's
    // modifier does not.
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row count is fixed at 10 and does not depend on any data.
        repeat(10) {
            // Each row is painted with the theme background so the placeholder-coloured bars stand
            // out against it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorPaletteLocals.current.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only this inner column is padded, so the divider below it sits outside the
                // vertical padding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = LocalDimens.current.baseSpacing,
                            vertical = LocalDimens.current.itemVerticalPadding
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The bar height reuses baseSpacing, the same value that sets the horizontal
                    // padding.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(LocalDimens.current.baseSpacing)
                            .background(ColorPaletteLocals.current.placeholder)
                    )
                    // The top padding comes before the height, so lineSpacing is added above the
                    // bar and the bar still draws at baseSpacing height.
                    Box(
                        modifier = Modifier
                            .padding(top = LocalDimens.current.lineSpacing)
                            .fillMaxWidth()
                            .height(LocalDimens.current.baseSpacing)
                            .background(ColorPaletteLocals.current.placeholder)
                    )
                    // SpaceBetween pushes the leading and trailing bars to opposite edges, leaving
                    // a gap between them.
                    Row(
                        modifier = Modifier
                            .padding(top = LocalDimens.current.lineSpacing)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Box(
                            modifier = Modifier
                                .width(LocalDimens.current.leadingBarWidth)
                                .height(LocalDimens.current.baseSpacing)
                                .background(ColorPaletteLocals.current.placeholder)
                        )
                        Box(
                            modifier = Modifier
                                .width(LocalDimens.current.trailingBarWidth)
                                .height(LocalDimens.current.baseSpacing)
                                .background(ColorPaletteLocals.current.placeholder)
                        )
                    }
                }
                // The horizontal inset of baseSpacing lines the divider up with the padded bars
                // above it.
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = LocalDimens.current.baseSpacing)
                        .fillMaxWidth(),
                    thickness = LocalDimens.current.dividerThickness,
                    color = ColorPaletteLocals.current.divider
                )
            }
        }
    }
}
