/*
 * Suspends while collecting the pager's current page through snapshotFlow, which emits once at
 * start and then on each change. Each page is mapped to a skip-button theme, then reported to the
 * page callback.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

class HandleSkipButtonThemeObserver(
    private val pagerState: PagerState,
    private val onSkipButtonThemeChange: (String) -> Unit,
    private val onPagerPageChange: (Int) -> Unit
) {
    suspend operator fun invoke() {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                val newTheme = when (page) {
                    1 -> "light"
                    2 -> "dark"
                    else -> "light"
                }
                onSkipButtonThemeChange(newTheme)
                // 通知父组件当前页面变化
                onPagerPageChange(page)
            }
    }
}
