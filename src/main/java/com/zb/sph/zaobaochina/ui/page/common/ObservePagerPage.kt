/*
 * Suspends for as long as it is collecting the value PagerPageProvider reads from pagerState via
 * snapshotFlow, and calls onPageChanged with each value cast to Int.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.ui.page.article.detail.PagerPageProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun observePagerPage(
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit
) {
    // distinctUntilChanged drops repeated values, so a recomposition that leaves the value
    // unchanged does not call onPageChanged again.
    snapshotFlow(PagerPageProvider(pagerState, 4))
        .distinctUntilChanged()
        .collectLatest { onPageChanged(it as Int) }
}
