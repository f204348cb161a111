/*
 * Forwards pager drag events into coroutines on the given scope. Kind 0 takes a Float drag offset
 * and calls handleHorizontalDrag. Any other kind takes a UserIntentScrollDirection and calls
 * settleHorizontalDrag. Both pass pageIndexState as the page where the horizontal drag started,
 * the one state these two calls share.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerScrollCallback(
    val scope: CoroutineScope,
    val pagerState: PagerState,
    val pageIndexState: MutableIntState,
    val kind: Int
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val offset = value as Float
                // Each event launches its own coroutine, so invoke returns without waiting for the
                // pager to scroll.
                scope.launch {
                    handleHorizontalDrag(
                        pagerState = pagerState,
                        scrollXAmount = offset,
                        horizontalDragStartPage = pageIndexState
                    )
                }
            }
            else -> {
                val direction = value as UserIntentScrollDirection
                scope.launch {
                    settleHorizontalDrag(
                        pagerState = pagerState,
                        intentScrollDirection = direction,
                        horizontalDragStartPage = pageIndexState
                    )
                }
            }
        }
    }
}
