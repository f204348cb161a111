/*
 * Renders one guide pager page as a Lottie animation, choosing its background, whether it counts
 * as in view, and the two callback objects handed to PageLottieView. The pager state, the
 * user-scrolling flag, the last scroll offset and the guide state are shared holders passed in
 * from outside, so reading them here recomposes the page when they change. The callback objects
 * are remembered so they keep their identity across recompositions.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.airbnb.lottie.LottieComposition

internal class GuidePagerContent(
    val pagerSource: List<LottieComposition?>,
    val pagerState: PagerState,
    val isUserScrolling: State<Boolean>,
    val pageScrollX: MutableFloatState,
    val guideState: MutableState<GuidePageState>,
) : @Composable PagerScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        // A page whose composition is still null draws nothing at all, not even its background.
        val composition = pagerSource[page] ?: return
        val background = remember(page) {
            if (page == 2) Color(0xFF2F2F2F) else Color.White
        }
        // This checks the settled current page, not this page, so while page 0 is current every
        // composed page gets the gradient.
        val modifier = if (pagerState.currentPage == 0) {
            Modifier.background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(
                            android.graphics.Color.parseColor("#FFF8F8"),
                        ),
                        Color(
                            android.graphics.Color.parseColor("#FFFFFF"),
                        ),
                    ),
                ),
            )
        } else {
            Modifier.background(background)
        }
        // A page is in view only when it is current and no user scroll is in progress; on the last
        // page the recorded scroll offset must also be non-zero. With pageCount 4, page 3 current
        // and pageScrollX 0f, inView is false.
        val inView = (pagerState.currentPage == page) && (!isUserScrolling.value) && when {
            pagerState.currentPage == pagerState.pageCount - 1 -> pageScrollX.floatValue != 0f
            else -> true
        }
        // Reading the token here means a new token value recomposes this page and reaches
        // PageLottieView as restartToken.
        val restartToken = guideState.value.lottieToken
        val lottieView = remember {
            ResetGuideStateAction(
                guidePageState = guideState,
            )
        }
        // Keyed on the holder objects, so the updater is rebuilt only when a holder is swapped,
        // not when its value changes.
        val stateUpdate = remember(isUserScrolling, pagerState) {
            PagerScrollStateUpdater(
                pagerState = pagerState,
                lastPageScrollOffset = pageScrollX,
                guidePageState = guideState,
                isUserScrolledWithDelay = isUserScrolling,
            )
        }
        PageLottieView(
            modifier = modifier,
            composition = composition,
            inView = inView,
            restartToken = restartToken,
            lottieView = lottieView,
            stateUpdate = stateUpdate,
        )
    }
}
