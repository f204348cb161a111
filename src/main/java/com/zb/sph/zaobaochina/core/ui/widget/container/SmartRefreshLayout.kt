package com.zb.sph.zaobaochina.core.ui.widget.container

import androidx.compose.runtime.MutableState
import com.king.ultraswiperefresh.UltraSwipeHeaderState
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

fun customRefreshHeaderDone(
    showDoneMessage: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    state: UltraSwipeRefreshState,
    offsetSize: Float,
) {
    if (showDoneMessage.value) {
        // Launched so the caller does not wait for the offset animation.
        coroutineScope.launch {
            state.animateOffsetTo(offsetSize)
        }
    }
}

suspend fun updateRefreshFlags(
    state: UltraSwipeRefreshState,
    hasShownSuccess: MutableState<Boolean>,
    lastRefreshState: MutableState<Boolean>,
    isAnimating: MutableState<Boolean>,
    showDoneMessage: MutableState<Boolean>,
) {
    if (state.isRefreshing) {
        // Remembering the refreshing state lets the next call detect the moment refreshing ends.
        hasShownSuccess.value = false
        lastRefreshState.value = state.isRefreshing
    } else { // onRefresh end
        // Runs once per refresh, on the refreshing-to-idle edge, and not while an earlier sequence
        // is still running. The message appears 800 ms after the end and hides 1500 ms later.
        if (lastRefreshState.value &&
            !isAnimating.value &&
            !hasShownSuccess.value
        ) {
            isAnimating.value = true
            hasShownSuccess.value = true
            delay(800.milliseconds)
            showDoneMessage.value = true
            delay(1500.milliseconds)
            showDoneMessage.value = false
            isAnimating.value = false
        }
        lastRefreshState.value = state.isRefreshing
    }
}

fun resetDoneMessage(
    state: UltraSwipeRefreshState,
    showDoneMessage: MutableState<Boolean>,
    isAnimating: MutableState<Boolean>,
) {
    // Pulling down again hides a showing done message at once, even in the middle of the delay
    // sequence.
    if (state.headerState == UltraSwipeHeaderState.PullDownToRefresh) {
        // 当 Header 状态为 PullDownToRefresh 时，强制重置 showDoneMessage
        if (showDoneMessage.value) {
            showDoneMessage.value = false
            isAnimating.value = false
        }
    }
}

suspend fun hideDoneMessageAfterDelay(
    showDoneMessage: MutableState<Boolean>,
    isAnimating: MutableState<Boolean>,
) {
    if (showDoneMessage.value) {
        // 自定义延时隐藏逻辑，例如延时 3 秒隐藏
        delay(3000.milliseconds)
        showDoneMessage.value = false
        isAnimating.value = false
    }
}
