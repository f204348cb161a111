/*
 * Moves a header, a footer and the content by state.indicatorOffset, which is positive while the
 * header is pulled down and negative while the footer is pulled up. A nested-scroll connection
 * turns the user's leftover scroll into drags on that offset. When the finger lifts, it starts a
 * refresh or load past the trigger height, or springs back. Two LaunchedEffects react to
 * isRefreshing and isLoading by holding the indicator out or retracting it after a delay.
 */
package com.king.ultraswiperefresh

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Velocity
import com.king.ultraswiperefresh.theme.UltraSwipeRefreshTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A container that refreshes when its content is pulled down past the header and loads more when
 * pulled up past the footer. The content must scroll through nested scrolling (lazy lists,
 * verticalScroll ...).
 */
@Composable
fun UltraSwipeRefresh(
    state: UltraSwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    headerScrollMode: NestedScrollMode = UltraSwipeRefreshTheme.config.headerScrollMode,
    footerScrollMode: NestedScrollMode = UltraSwipeRefreshTheme.config.footerScrollMode,
    refreshEnabled: Boolean = UltraSwipeRefreshTheme.config.refreshEnabled,
    loadMoreEnabled: Boolean = UltraSwipeRefreshTheme.config.loadMoreEnabled,
    dragRate: Float = UltraSwipeRefreshTheme.config.dragRate,
    headerMaxOffsetRate: Float = UltraSwipeRefreshTheme.config.headerMaxOffsetRate,
    footerMaxOffsetRate: Float = UltraSwipeRefreshTheme.config.footerMaxOffsetRate,
    refreshTriggerRate: Float = UltraSwipeRefreshTheme.config.refreshTriggerRate,
    loadMoreTriggerRate: Float = UltraSwipeRefreshTheme.config.loadMoreTriggerRate,
    finishRefreshDelayMillis: Long = UltraSwipeRefreshTheme.config.finishRefreshDelayMillis,
    finishLoadMoreDelayMillis: Long = UltraSwipeRefreshTheme.config.finishLoadMoreDelayMillis,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    headerIndicator: (@Composable (UltraSwipeRefreshState) -> Unit)? = UltraSwipeRefreshTheme.config.headerIndicator,
    footerIndicator: (@Composable (UltraSwipeRefreshState) -> Unit)? = UltraSwipeRefreshTheme.config.footerIndicator,
    content: @Composable () -> Unit,
) {
    // Written into state on every recomposition, so the state carries the latest rates rather than
    // those of the first call.
    state.dragRate = dragRate
    state.headerMaxOffsetRate = headerMaxOffsetRate
    state.footerMaxOffsetRate = footerMaxOffsetRate
    // The connection below is remembered only on state and coroutineScope. Reading callbacks and
    // flags through rememberUpdatedState lets it see new values without being rebuilt.
    val currentOnRefresh by rememberUpdatedState(onRefresh)
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    val currentRefreshEnabled by rememberUpdatedState(refreshEnabled)
    val currentLoadMoreEnabled by rememberUpdatedState(loadMoreEnabled)

    // Refreshing holds the header out; when it ends the header goes back after the finish delay.
    LaunchedEffect(state.isRefreshing, state.headerHeight) {
        if (state.isRefreshing) {
            state.animateOffsetTo(state.headerHeight.toFloat())
        } else if (state.indicatorOffset > 0f) {
            state.updateStates()
            state.isFinishing = true
            delay(finishRefreshDelayMillis)
            state.animateOffsetTo(0f)
            state.isFinishing = false
        } else {
            state.updateStates()
        }
    }
    // Mirror of the refresh effect for the footer, with negative offsets: loading holds the offset
    // at -footerHeight.
    LaunchedEffect(state.isLoading, state.footerHeight) {
        if (state.isLoading) {
            state.animateOffsetTo(-state.footerHeight.toFloat())
        } else if (state.indicatorOffset < 0f) {
            state.updateStates()
            state.isFinishing = true
            delay(finishLoadMoreDelayMillis)
            state.animateOffsetTo(0f)
            state.isFinishing = false
        } else {
            state.updateStates()
        }
    }

    val connection = remember(state, coroutineScope) {
        object : NestedScrollConnection {
            /**
             * While this is true the connection consumes nothing, so the content scrolls normally
             * and the indicator does not move.
             */
            private fun busy() = state.isRefreshing || state.isLoading || state.isFinishing

            /**
             * Hands the delta to state.dispatchDrag in a coroutine on coroutineScope. The callers
             * report their own consumed amount and do not use the value returned here.
             */
            private fun drag(delta: Float): Float {
                var used = 0f
                coroutineScope.launch { used = state.dispatchDrag(delta) }
                return used
            }

            // While the header or footer is out, a drag back first pushes it in.
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput || busy()) return Offset.Zero
                val offset = state.indicatorOffset
                val y = available.y
                // Only movement against the open indicator counts, capped so the offset stops at
                // 0. E.g. header out 30 and finger up by 50 (y = -50) gives back = -30, and the
                // content gets the other -20.
                val back = when {
                    offset > 0f && y < 0f -> maxOf(y, -offset)
                    offset < 0f && y > 0f -> minOf(y, -offset)
                    else -> 0f
                }
                if (back == 0f) return Offset.Zero
                state.isSwipeInProgress = true
                drag(back)
                return Offset(0f, back)
            }

            // What the content could not scroll pulls the header (down) or the footer (up) out.
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput || busy()) return Offset.Zero
                val y = available.y
                // Downward leftover (y > 0) can pull the header only while refresh is enabled, and
                // upward leftover can pull the footer only while load more is enabled.
                val allowed = (y > 0f && currentRefreshEnabled) || (y < 0f && currentLoadMoreEnabled)
                if (!allowed) return Offset.Zero
                state.isSwipeInProgress = true
                // The whole y is reported as consumed, but the offset moves by y times dragRate.
                // E.g. leftover 40 at dragRate 0.5 pulls the indicator 20.
                drag(y * state.dragRate)
                return Offset(0f, y)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                if (!state.isSwipeInProgress) return Velocity.Zero
                state.isSwipeInProgress = false
                val offset = state.indicatorOffset
                when {
                    // The first matching case wins. With headerHeight 100 and refreshTriggerRate
                    // 1.2, the header must be out at least 120. Setting isRefreshing restarts the
                    // effect above, which animates the header to 100. headerHeight > 0 skips a
                    // header that has not been measured.
                    currentRefreshEnabled && !state.isRefreshing && state.headerHeight > 0 &&
                        offset >= state.headerHeight * refreshTriggerRate -> {
                        state.isRefreshing = true
                        currentOnRefresh()
                    }
                    currentLoadMoreEnabled && !state.isLoading && state.footerHeight > 0 &&
                        -offset >= state.footerHeight * loadMoreTriggerRate -> {
                        state.isLoading = true
                        currentOnLoadMore()
                    }
                    !busy() && offset != 0f -> coroutineScope.launch { state.animateOffsetTo(0f) }
                }
                // While the indicator is out, the whole fling velocity is consumed, so the content
                // does not fling on release.
                return if (offset != 0f) available else Velocity.Zero
            }
        }
    }

    Box(modifier = modifier.clipToBounds().nestedScroll(connection)) {
        val header: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .onSizeChanged { state.headerHeight = it.height }
                    .graphicsLayer {
                        // Only a positive offset moves the header. Outside FixedBehind, it starts
                        // one header height above the top and follows the offset: height 100 and
                        // offset 40 give translationY -60, showing its bottom 40. It is invisible
                        // at offset 0.
                        val offset = state.indicatorOffset.coerceAtLeast(0f)
                        translationY = if (headerScrollMode == NestedScrollMode.FixedBehind) 0f else offset - state.headerHeight
                        alpha = if (offset > 0f) 1f else 0f
                    }
            ) { headerIndicator?.invoke(state) }
        }
        val footer: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged { state.footerHeight = it.height }
                    .graphicsLayer {
                        val offset = state.indicatorOffset.coerceAtMost(0f)
                        translationY = if (footerScrollMode == NestedScrollMode.FixedBehind) 0f else offset + state.footerHeight
                        alpha = if (offset < 0f) 1f else 0f
                    }
            ) { footerIndicator?.invoke(state) }
        }
        // Drawing follows composition order. FixedBehind indicators come before the content so the
        // content draws over them, and the others are composed after it so they draw on top.
        if (headerScrollMode == NestedScrollMode.FixedBehind) header()
        if (footerScrollMode == NestedScrollMode.FixedBehind) footer()
        Box(
            modifier = Modifier.graphicsLayer {
                // FixedContent keeps the content still on its side while the indicator moves.
                // Otherwise the content moves with the offset.
                val offset = state.indicatorOffset
                translationY = when {
                    offset > 0f && headerScrollMode == NestedScrollMode.FixedContent -> 0f
                    offset < 0f && footerScrollMode == NestedScrollMode.FixedContent -> 0f
                    else -> offset
                }
            }
        ) { content() }
        if (headerScrollMode != NestedScrollMode.FixedBehind) header()
        if (footerScrollMode != NestedScrollMode.FixedBehind) footer()
    }
}
