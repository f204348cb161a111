/*
 * After one frame, halts any scroll already in progress. It then animates the list 100 pixels
 * forward over 200 ms with FastOutSlowInEasing.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.android.awaitFrame

/**
 * 平滑滚动 100 像素
 */
suspend fun scrollBy100Smoothly(listState: LazyListState) {
    // 等待下一帧
    awaitFrame()
    // 检查列表是否正在滚动，如果是则停止
    if (listState.isScrollInProgress) {
        // Stopping first keeps an ongoing fling or drag from running alongside the animated scroll
        // below.
        listState.stopScroll()
    }
    // 平滑滚动 100 像素
    listState.animateScrollBy(
        value = 100f,
        animationSpec = tween(
            durationMillis = 200,
            easing = FastOutSlowInEasing
        )
    )
}
