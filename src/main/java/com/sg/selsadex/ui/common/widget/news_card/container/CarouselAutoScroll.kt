/*
 * Runs one auto-scroll step: during a user drag it only asks the parent view not to intercept
 * touches and returns; otherwise, if auto-scrolling is on, it waits the interval and starts a
 * scroll to the next page.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import android.view.View
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CarouselAutoScroll(
    private val isAutoScrolling: MutableState<Boolean>,
    private val autoScrollIntervalMs: Long,
    private val coroutineScope: CoroutineScope,
    private val rootView: View,
    private val isUserScrolling: State<Boolean>,
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        if (isUserScrolling.value) {
            // Keep the parent from intercepting touches while the user swipes
            rootView.parent?.requestDisallowInterceptTouchEvent(true)
            return
        } else {
            if (!isAutoScrolling.value) return
            delay(autoScrollIntervalMs)
            // The scroll runs in its own launched job, so invoke returns right after the delay
            // instead of waiting for the page animation.
            coroutineScope.launch {
                CarouselScrollToNextPage(pagerState)()
            }
        }
    }
}
