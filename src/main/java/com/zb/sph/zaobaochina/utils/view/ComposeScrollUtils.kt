package com.zb.sph.zaobaochina.utils.view

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.android.awaitFrame
import logging.AppLogger
import logging.AppLogger as DebugLogger

suspend fun PagerState.safeAnimateScrollToPage(
    page: Int,
    animationSpec: SpringSpec<Float> = spring(),
    caller: String? = null,
) {
    // A null or empty caller gives an empty tag; "Home" gives "(Home)" in the log text.
    val tag = caller.takeIf { it.isNullOrEmpty().not() }?.let { "($it)" }.orEmpty()
    runCatching {
        val last = pageCount - 1
        // An empty pager returns here, before coerceIn, which would throw for the empty range
        // 0..-1. A pageCount of 5 clamps page 7 to 4 and -1 to 0.
        if (pageCount == 0) return
        val safe = page.coerceIn(0, last)
        animateScrollToPage(
            page = safe,
            pageOffsetFraction = 0f,
            animationSpec = animationSpec,
        )
    }.onFailure {
        // Cancellation, such as a newer scroll interrupting this one, is not logged. Every other
        // failure is only logged, never rethrown.
        if (it !is CancellationException) {
            DebugLogger.log("PagerState.animateScrollToPage$tag 发生异常：$it")
            AppLogger.log(
                "PagerState",
                "safeAnimateScrollToPage$tag: $it",
            )
        }
    }
}

suspend fun PagerState.safeScrollToPage(
    page: Int,
    caller: String? = null,
) {
    val tag = caller.takeIf { it.isNullOrEmpty().not() }?.let { "($it)" }.orEmpty()
    runCatching {
        val last = pageCount - 1
        if (last < 0) return
        val safe = page.coerceIn(0, last)
        scrollToPage(
            page = safe,
            pageOffsetFraction = 0f,
        )
    }.onFailure {
        if (it !is CancellationException) {
            AppLogger.log(
                "PagerState",
                "safeScrollToPage$tag: $it",
            )
            DebugLogger.log("PagerState.scrollToPage$tag 发生异常：$it")
        }
    }
}

suspend fun LazyListState.safeScrollToItem(
    index: Int,
    scrollOffset: Int = 0,
    waitFrame: Boolean = false,
    caller: String? = null,
) {
    val tag = caller.takeIf { it.isNullOrEmpty().not() }?.let { "($it)" }.orEmpty()
    runCatching {
        // Optionally wait for the next frame so the layout info is up to date
        if (waitFrame) {
            awaitFrame()
        }
        // The count comes from the last layout pass, so items added since then are not seen unless
        // waitFrame is set.
        val count = layoutInfo.totalItemsCount
        // With no items, coerceIn(0, -1) would throw, so there is nothing to scroll to.
        if (count <= 0) return
        val safe = index.coerceIn(0, count - 1)
        scrollToItem(
            index = safe,
            scrollOffset = scrollOffset,
        )
    }.onFailure {
        if (it !is CancellationException) {
            DebugLogger.log("LazyListState.scrollToItem$tag 发生异常：$it")
            AppLogger.log(
                "LazyListState",
                "safeScrollToItem$tag: $it",
            )
        }
    }
}

suspend fun LazyListState.safeAnimateScrollToItem(
    index: Int,
    caller: String? = null,
) {
    val tag = caller.takeIf { it.isNullOrEmpty().not() }?.let { "($it)" }.orEmpty()
    runCatching {
        val count = layoutInfo.totalItemsCount
        if (count <= 0) return
        val safe = index.coerceIn(0, count - 1)
        animateScrollToItem(
            index = safe,
        )
    }.onFailure {
        if (it !is CancellationException) {
            DebugLogger.log("LazyListState.animateScrollToPage$tag 发生异常：$it")
            AppLogger.log(
                "LazyListState",
                "safeAnimateScrollToItem$tag: $it",
            )
        }
    }
}
