package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each call launches a new coroutine, so the caller never waits for the pager to move, and rapid
 * calls may run at the same time.
 */
private fun NewsSectionScrollCallback(
    scopeState: State<CoroutineScope>,
    pageState: State<androidx.compose.foundation.pager.PagerState>,
    pageIndex: MutableIntState,
): (Float) -> Unit = { percentage ->
    scopeState.value.launch {
        // The scope is read from scopeState when the callback fires, not when it is built. A
        // replaced scope therefore takes effect without rebuilding the callback.
        scrollHorizontalPager(
            horizontalDragStartPage = pageIndex,
            pagerState = pageState,
            scrollXAmount = percentage
        )
    }
}

/**
 * A callback function used when horizontal scrolling intent is detected.
 * Launches the scroll handling for the given direction in the held scope.
 *
 * @param scopeState State holding the [CoroutineScope] for controlling coroutines.
 * @param pageState State holding the [PagerState] to control the pager.
 * @param pageIndex State holding the current page index.
 * @return A function that processes the scrolling direction.
 */
private fun NewsSectionIntentScrollCallback(
    scopeState: State<CoroutineScope>,
    pageState: State<androidx.compose.foundation.pager.PagerState>,
    pageIndex: MutableIntState,
): (UserIntentScrollDirection) -> Unit = { direction ->
    scopeState.value.launch {
        snapPagerToNearestPage(
            pagerState = pageState,
            horizontalDragStartPage = pageIndex,
            intentScrollDirection = direction
        )
    }
}
