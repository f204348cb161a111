/*
 * Scrolls the playlist so the playing item sits near the middle of the visible rows, but only when
 * scrolling is allowed, the visible count is known, and neither the user nor an earlier adjustment
 * is scrolling. isAdjustScrolling works as a lock that is set before the animation launches and
 * cleared in finally, so cancellation or failure cannot leave it stuck.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun AudioPlayListSettingsDialogFragmentScrollLambda(
    isScrolling: State<Boolean>,
    listVisibleCount: State<Int>,
    currentPlayPosition: MutableIntState,
    ttsPlayList: List<AudioItemInfo>,
    listState: LazyListState,
    coroutineScope: CoroutineScope,
    isAdjustScrolling: MutableState<Boolean>,
    canListScroll: Boolean
) {
    // 检查列表是否真正完成滚动，并且仅在必要时进行定位。
    if (canListScroll
        && listVisibleCount.value > 0 // 仅在获取到可见 Item 数量后使用
        && !isScrolling.value // 仅在列表未滚动时使用。用户访问时确保列表滚动完成
        && !isAdjustScrolling.value //避免再次触发滚动
    ) {
        // Set synchronously before launch, so a repeated call in the same frame already sees the
        // lock.
        isAdjustScrolling.value = true

        // 计算将其置于中部的布局/滚动逻辑。
        val targetIndex = (listVisibleCount.value - 1) / 2f

        // 通过从项目索引中减去以达到期望效果，以实现使当前播放项目显示在中间。
        val centeredIndex = (currentPlayPosition.intValue - targetIndex.roundToInt() + 1)
            .coerceIn(
                0, // 索引最小为0
                ttsPlayList.lastIndex // 处理播放项目接近列表结尾的情况。将索引包括在内。
            )
        // Example: 7 visible rows give targetIndex 3.0, so playing index 10 scrolls to 10 - 3 + 1
        // = 8, while index 1 gives -1, clamped to 0.
        coroutineScope.launch {
            try {
                listState.animateScrollToItem(centeredIndex)

                // 在此消除短的滚动锁定，以避免多次调用中断动画
                delay(300.milliseconds)
            } finally {
                isAdjustScrolling.value = false
            }
        }

    }
}
