/*
 * Reports an item's exposure once. trackExposure watches the item's rect through snapshotFlow and
 * hands each new value to checkExposure, and collectLatest cancels a check still in its one-second
 * wait when a newer rect arrives. A check needs the item to intersect the screen and be at least
 * half visible by area before it sets hasReported and calls onExposure.
 */
package com.sg.selsadex.utils.view

import android.graphics.Rect
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * 曝光检测
 */
suspend fun trackExposure(
    itemRect: MutableState<Rect>,
    hasReported: MutableState<Boolean>,
    screenRect: Rect,
    onExposure: () -> Unit
) {
    snapshotFlow { itemRect.value }
        .filterNotNull()
        .collectLatest { rect -> checkExposure(rect, hasReported, screenRect, onExposure) }
}

suspend fun checkExposure(
    itemRect: Rect,
    hasReported: MutableState<Boolean>,
    screenRect: Rect,
    onExposure: () -> Unit
) {
    // hasReported is shared across checks, so a second report for the same item returns here.
    if (hasReported.value) return
    if (!Rect.intersects(itemRect, screenRect)) return  // 与屏幕无交集

    val ratio = visibleRatio(itemRect, screenRect)

    // The negated comparison also returns on a NaN ratio from a zero-area item.
    if (!(ratio >= 0.5f)) return    // 可见面积 < 50%

    // 停留 1 秒后再次检查
    delay(1000)

    val stableRatio = visibleRatio(itemRect, screenRect)

    if (stableRatio >= 0.5f) {
        hasReported.value = true
        onExposure()
    }
}

/**
 * Clamps each edge of the item to the screen. For example, an item from top 0 to bottom 100 at
 * full width, with the screen top at 40, shows 60 of 100 rows, giving a ratio of 0.6.
 */
private fun visibleRatio(itemRect: Rect, screenRect: Rect): Float {
    val itemTop = itemRect.top
    val itemBottom = itemRect.bottom
    val visibleTop = if (itemTop < screenRect.top) screenRect.top else itemTop
    val visibleBottom = if (itemBottom > screenRect.bottom) screenRect.bottom else itemBottom
    val visibleHeight = visibleBottom - visibleTop

    val itemLeft = itemRect.left
    val itemRight = itemRect.right
    val visibleLeft = if (itemLeft < screenRect.left) screenRect.left else itemLeft
    val visibleRight = if (itemRight > screenRect.right) screenRect.right else itemRight
    val visibleWidth = visibleRight - visibleLeft

    val visibleArea = (visibleWidth * visibleHeight)
    val totalArea = itemRect.width() * itemRect.height()

    return visibleArea / totalArea.toFloat()
}

/**
 * 点击（无水波纹效果）
 */
suspend fun PointerInputScope.detectNoEffectClick(
    onClick: () -> Unit
) {
    detectTapGestures(
        onTap = { onClick() },
    )
}
