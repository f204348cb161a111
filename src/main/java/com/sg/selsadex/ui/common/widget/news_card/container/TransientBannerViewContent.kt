/*
 * Composes an auto-advancing horizontal banner pager with a page indicator inside a
 * ConstraintLayout scope. When no drag is active and auto-scrolling is allowed, it waits
 * pageAutoScrollMs and then animates to the next page, wrapping to the first page after the last.
 * A second effect compares the page where a drag began with the page it settles on and reports
 * user swipes through onSwipe with a 1-based position. The indicator is constrained relative to
 * the pager and scrolls the pager when an index is clicked. The helpers hash is captured before
 * reset and compared at the end to decide whether onHelpersChanged runs.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sg.selsadex.ui.common.widget.news_card.NewsCardEvent.ScrollDirection
import com.sg.selsadex.ui.theme.ThemeLocals
import com.sg.elrenix.model.NewsCardInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TransientBannerViewContent(
    private val contentTracker: MutableState<Unit>, // Tracks state changes for recomposition
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dataSource: List<Any?>,
    private val onSwipe: (NewsCardInfo, ScrollDirection, Int) -> Unit,
    private val useDarkTheme: Boolean,
    private val contentHorizontalPadding: Dp,
    private val pageSpacing: Dp,
    private val pageAutoScrollMs: Long,
    private val itemContent: @Composable PagerScope.(NewsCardInfo, Int) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is captured before reset so the end of invoke can compare it with the value
        // produced by this composition's helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val dimens = ThemeLocals.localAppDimens().current

        val view = LocalView.current
        val scrollDirection = remember { mutableStateOf(ScrollDirection.Auto) }
        // The page count source is remembered per dataSource, so a new list gives the pager a new
        // count source.
        val pagerState = rememberPagerState(pageCount = remember(dataSource) { DataSizeProvider(dataSource) })
        val pageCount = remember { derivedStateOf(PageCountProvider(pagerState)) }
        val currentPage = remember { derivedStateOf(CurrentPageProvider(pagerState)) }
        // -1 means no page has been recorded yet; the change tracker overwrites it with the
        // current page whenever no drag is active.
        val oldPage = remember { mutableIntStateOf(-1) }
        val coroutineScope = rememberCoroutineScope()

        // Set when a drag is observed and cleared only after a swipe has been reported.
        val isUserScrollRecord = remember { mutableStateOf(false) }
        val isUserScrolling = pagerState.interactionSource.collectIsDraggedAsState()

        val autoScrollJob = rememberSaveable {
            mutableLongStateOf(0L)
        }

        // 標記是否允許自動滾動
        val isAutoScrolling = remember { mutableStateOf(true) }

        val owner = LocalLifecycleOwner.current
        // Remembered per lifecycle owner and given isAutoScrolling, the flag checked below before
        // each auto-scroll.
        val lifecycleObserver = remember(owner) { LifecycleObserverEffect(owner, isAutoScrolling) }
        DisposableEffect(owner, lifecycleObserver)

        // Any change to these keys cancels the pending delay and restarts it, so the banner waits
        // a full pageAutoScrollMs after each page change, drag end or change to the flag.
        LaunchedEffect(isUserScrolling.value, pagerState.currentPage, isAutoScrolling.value) {
            if (isUserScrolling.value) {
                // 一有觸摸事件就請求父 View 不要攔截
                view.parent?.requestDisallowInterceptTouchEvent(true)
                return@LaunchedEffect
            }

            if (!isAutoScrolling.value) {
                return@LaunchedEffect
            }

            // 確定狀態為自動滾動，開始自動滾動
            delay(pageAutoScrollMs)
            // The scroll runs in the composition-scoped coroutineScope rather than the effect's,
            // so the page change it causes restarts the effect without cancelling this animation.
            coroutineScope.launch {
                scrollDirection.value = ScrollDirection.Auto
                // 透過取餘數讓自動滾動可以無限循環
                if (pageCount.value > 0) {
                    // Example: with 5 pages and page 4 showing, (4 + 1) % 5 = 0 wraps back to the
                    // first page.
                    val newPage = (currentPage.value + 1) % pageCount.value
                    pagerState.animateScrollToPage(newPage)
                }
            }
        }

        // Remembered per drag-state object, pager state, onSwipe and dataSource; it runs as an
        // effect body whenever the drag state or the current page changes.
        val changeTrackerCallback: suspend CoroutineScope.() -> Unit =
            remember(isUserScrolling, pagerState, onSwipe, dataSource) {
                {
                    if (!isUserScrolling.value) {
                        // 沒有手指拖動時，依手指接觸記錄回報滑動並清除記錄
                        if (isUserScrollRecord.value && pagerState.currentPage != oldPage.intValue) {
                            // Example: a drag from page 3 that settles on page 2 gives Backward;
                            // one that settles on page 4 gives Forward.
                            scrollDirection.value = if (oldPage.intValue > pagerState.currentPage) {
                                ScrollDirection.Backward
                            } else {
                                ScrollDirection.Forward
                            }
                            // The entry at the current page is cast to NewsCardInfo, so it must
                            // have that type; position is 1-based, so page 0 is reported as 1.
                            onSwipe(
                                /* data = */ dataSource[pagerState.currentPage] as NewsCardInfo,
                                /* direction = */ scrollDirection.value,
                                /* position = */ pagerState.currentPage + 1,
                            )
                            isUserScrollRecord.value = false
                        }
                    } else {
                        // 記錄有手指接觸
                        isUserScrollRecord.value = true
                    }

                    // Updated only while no drag is active, so the next comparison uses the page
                    // where the drag began.
                    if (!isUserScrolling.value) {
                        oldPage.intValue = pagerState.currentPage
                    }
                }
            }

        // Restarts the tracker on each drag start, drag end and page change, so it sees the
        // settled page as soon as dragging stops.
        LaunchedEffect(isUserScrolling.value, pagerState.currentPage, changeTrackerCallback)

        val (
            refHorizontalPager,
            refBannerIndicator,
        ) = scope.createRefs()

        // The indicator gets dataSource.size as its page total and the derived current page; a
        // click on an index animates the pager to that index.
        BannerIndicators(
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        ref = refBannerIndicator,
                        constrainBlock = remember(refHorizontalPager, dimens) {
                            ReferenceConstraintBlock(
                                referenceConstraint = refHorizontalPager,
                                dimens = dimens,
                            )
                        }
                    )
            }
                .padding(
                    all = ThemeLocals.localAppDimens().current.contentPadding(),
                ),
            useDarkTheme = useDarkTheme,
            totalPages = dataSource.size,
            currentPage = currentPage.value,
            0.dp,
            0.dp,
            onIndicatorClick = { index ->
                coroutineScope.launch {
                    pagerState.animateScrollToPage(index)
                }
            }
        )

        // The pager is tied to all four parent edges; PageSize.Fill makes each page as wide as the
        // pager minus the horizontal content padding.
        HorizontalPager(
            state = pagerState,
            modifier = with(scope) {
                Modifier.constrainAs(refHorizontalPager) {
                    edges(
                        top = parentTop,
                        start = parentStart,
                        end = parentEnd,
                        bottom = parentBottom,
                    )
                }
            },
            contentPadding = PaddingValues(
                horizontal = contentHorizontalPadding,
            ),
            pageSize = PageSize.Fill,
            pageSpacing = pageSpacing,
            pageContent = PagerItemContent2(itemContent = itemContent, dataSource = dataSource)
        )

        // 相等表示 inline DSL 無需重組
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect calls onHelpersChanged after this composition is applied, and only when
            // the helpers hash differs from the one captured before reset.
            SideEffect(onHelpersChanged)
        }
    }
}
