/*
 * Shows a shimmering loading placeholder for the realtime news list. The public entry applies the
 * shimmer modifier and hands it to the content, which fills the available space with the
 * background colour and stacks ten item placeholders from the top.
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
import com.zb.sph.zaobaochina.ui.widget.shimmer.components.ShimmerRealtimeNewsItemViewContent
import app.theme.ColorPaletteLocals

@Composable
fun ShimmerRealtimeNewsListView(
) {
    // The shimmer is applied once, on the container, so the effect covers every placeholder drawn
    // inside it.
    ShimmerRealtimeNewsListViewContent(
        modifier = Modifier.shimmer()
    )
}

@Composable
fun ShimmerRealtimeNewsListViewContent(
    modifier: Modifier,
) {
    // 顶层容器
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = ColorPaletteLocals.current.background())
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The count is fixed and does not depend on screen height, so any space below ten items
        // shows only background.
        repeat(10) {
            ShimmerRealtimeNewsItemViewContent(
            )
        }
    }

}
