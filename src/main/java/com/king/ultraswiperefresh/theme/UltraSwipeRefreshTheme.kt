/*
 * Holds the defaults that swipe-refresh views fall back to: a data class of settings and one
 * process-wide mutable instance of it. The indicator fields are nullable composable lambdas. By
 * default they compose SwipeRefreshHeader and ClassicRefreshFooter with the state they are given.
 */
package com.king.ultraswiperefresh.theme

import androidx.compose.runtime.Composable
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.indicator.SwipeRefreshHeader
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshFooter

/** Defaults for every [com.king.ultraswiperefresh.UltraSwipeRefresh] that does not set its own. */
data class UltraSwipeRefreshConfig(
    val refreshEnabled: Boolean = true,
    val loadMoreEnabled: Boolean = true,
    val headerScrollMode: NestedScrollMode = NestedScrollMode.Translate,
    val footerScrollMode: NestedScrollMode = NestedScrollMode.Translate,
    val dragRate: Float = 0.5f,
    val headerMaxOffsetRate: Float = 2f,
    val footerMaxOffsetRate: Float = 2f,
    val refreshTriggerRate: Float = 1f,
    val loadMoreTriggerRate: Float = 1f,
    val finishRefreshDelayMillis: Long = 500L,
    val finishLoadMoreDelayMillis: Long = 500L,
    val alwaysScrollable: Boolean = false,
    val headerIndicator: (@Composable (UltraSwipeRefreshState) -> Unit)? = { SwipeRefreshHeader(it) },
    val footerIndicator: (@Composable (UltraSwipeRefreshState) -> Unit)? = { ClassicRefreshFooter(it) },
)

/**
 * A singleton, so every reader sees the same config.
 */
object UltraSwipeRefreshTheme {
    // This is a plain var, not Compose state, so assigning it recomposes nothing already shown.
    // Change single defaults by assigning config.copy(...) with only those fields set.
    var config: UltraSwipeRefreshConfig = UltraSwipeRefreshConfig()
}
