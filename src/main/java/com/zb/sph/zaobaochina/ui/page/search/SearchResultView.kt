/*
 * Shows search results as two pages under a header holding the result count and a two-tab
 * switcher. The caller owns the selected index: selectedTabIndex styles the tabs and steers the
 * pager, while swipes and taps report back only through onPageSelected. A change of urlWord turns
 * a shared isFading flag on for 40 ms, and each result page receives that same state as its
 * refreshing flag. Item clicks and first-page loads from each page go up to the caller, with the
 * tab name and the trigger added to clicks.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.data.news.search.NewsSearchTigger
import com.zb.sph.zaobaochina.ui.page.home.ScreenReportLambda
import dimens.LocalDimens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.ColorPaletteLocals

/**
 * SearchResultView
 *
 * This composable function displays the search results view, including a tabbed interface.
 *
 * @param navBackStack The navigation back stack for handling navigation actions.
 * @param urlWord The URL word to be searched.
 * @param searchWordId The ID of the search word to be used.
 * @param selectedTabIndex The index of the currently selected tab.
 * @param onPageSelected Callback function to handle page selection in the tabs.
 * @param newsSearchTigger The search trigger passed on to each result page.
 * @param onSearchResultItemClick Callback function to handle item clicks in the search results.
 * @param totalCount The total number of results, shown before the tabs.
 * @param onSearchResultLoaded Told of each tab's first page: tab index, total, keyword and trigger.
 */
@Composable
fun SearchResultView(
    navBackStack: NavBackStack<NavKey>?,
    urlWord: String?,
    searchWordId: Long?,
    selectedTabIndex: Int,
    onPageSelected: (Int, Int) -> Unit,
    newsSearchTigger: NewsSearchTigger,
    onSearchResultItemClick: (position: Int, item: Any?, tabName: String?, searchSource: String?) -> Unit,
    totalCount:Int?,
    onSearchResultLoaded: (Int, Int?, String?, NewsSearchTigger?) -> Unit
) {
    // The order here fixes tab indexes: 0 is the relative result and 1 the latest. Its size must
    // match the pager's fixed count of 2, since labels are looked up by page index.
    val newsSearchTabList = listOf(
        stringResource(R.string.news_search_page_search_relative_result),
        stringResource(R.string.news_search_page_search_latest_result)
    )
    // The list is rebuilt on every composition, but remember compares keys by equality and lists
    // compare by content. So a new ScreenReportLambda is built only when the label text or
    // selectedTabIndex changes.
    val viewReport = remember(newsSearchTabList, selectedTabIndex) {
        ScreenReportLambda(newsSearchTabList, selectedTabIndex, 1)
    }
    PageTimingTracker(
        pageName = "NewsSearchPage-SearchWordView",
        screenId = "NewsSearchPage-SearchWordView",
        creatorPrepare = viewReport
    )

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // This sits in the Box so it survives recomposition. The effect below toggles it, and the
        // same MutableState object is handed to every pager page as refreshing.
        val isFading = remember { mutableStateOf(false) }

        // This runs on first composition and again on each new urlWord. If urlWord changes twice
        // within 40 ms, the first coroutine is cancelled and the second sets true again. The flag
        // then stays on until 40 ms after the last change.
        LaunchedEffect(urlWord) {
            isFading.value = true
            delay(40)
            isFading.value = false
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPaletteLocals.current.pageBackground()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Starts on selectedTabIndex; the effect below follows later changes to it.
            val pagerState = rememberPagerState(
                initialPage = selectedTabIndex,
                pageCount = { 2 }
            )
            // Tab clicks are not suspend functions, so they launch the pager scroll in this
            // composition-bound scope. The scope is cancelled when this view leaves composition.
            val scope = rememberCoroutineScope()
            LaunchedEffect(selectedTabIndex) {
                // The guard skips a redundant scroll when the pager is already there. For example,
                // a swipe to page 1 calls onPageSelected(1, 2), and the caller sets
                // selectedTabIndex to 1. This effect then finds currentPage is 1 and does nothing.
                if (pagerState.currentPage != selectedTabIndex) {
                    pagerState.scrollToPage(selectedTabIndex)
                }
            }

            // Fires on the first composition (initial page) and on every page change, whether from a
            // swipe, a tap or the effect above. A tap therefore reaches onPageSelected twice: once
            // from the click and again when currentPage settles.
            LaunchedEffect(pagerState.currentPage) {
                // pageCount is always 2 here, so the caller receives (0, 2) or (1, 2).
                val page = pagerState.currentPage
                onPageSelected(page, pagerState.pageCount)
            }

            // Tabs row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize()
                    .background(ColorPaletteLocals.current.pageBackground())
                    .padding(
                        horizontal = LocalDimens.current.sidePadding(),
                        vertical = 0.dp
                    ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Total number of results
                val txtTotalNumberOfResults = stringResource(R.string.news_search_page_search_result)
                // The count is prefixed to the label. With 42 the text is "42" followed by the
                // label. A null count shows the label alone.
                ZbText(
                    modifier = Modifier
                        .padding(end = LocalDimens.current.itemSpacing()),
                    text = (totalCount?.toString() ?: "") + txtTotalNumberOfResults,
                    type = TypographyType.Body2,
                    color = ColorPaletteLocals.current.textPrimary()
                )
                // The weighted spacer takes all leftover width, pushing the tab switcher to the
                // end of the row.
                Spacer(Modifier.weight(1f))
                Row(
                    modifier = Modifier
                        .padding(vertical = LocalDimens.current.itemSpacing())
                        .applyTestTag("tab_header")
                        .wrapContentWidth()
                        .clipRounded(LocalDimens.current)
                        .background(ColorPaletteLocals.current.tabBackground())
                        .padding(all = LocalDimens.current.tabContainerPadding()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Highlighting uses selectedTabIndex, not pagerState. A tapped tab changes
                    // colour only after the caller feeds the new index back in.
                    newsSearchTabList.forEachIndexed { index, label ->
                        ZbText(
                            modifier = Modifier
                                .applyTestTag("tab_$label")
                                .wrapContentSize()
                                .clipRounded(LocalDimens.current)
                                .background(
                                    if (selectedTabIndex == index) {
                                        // The selected tab gets its own background and text
                                        // colour. Every other tab keeps the container's
                                        // tabBackground, so it blends into the switcher.
                                        ColorPaletteLocals.current.selectedTabBackground()
                                    } else {
                                        ColorPaletteLocals.current.tabBackground()
                                    }
                                )
                                .singleClickable(onClick = {
                                    onPageSelected(index, pagerState.pageCount)
                                    scope.launch {
                                        // scrollToPage jumps without animation. The resulting
                                        // currentPage change restarts the effect above, which
                                        // reports the page again.
                                        pagerState.scrollToPage(index)
                                    }
                                })
                                .padding(
                                    horizontal = LocalDimens.current.tabHorizontalPadding(),
                                    vertical = LocalDimens.current.tabVerticalPadding()
                                ),
                            type = TypographyType.Button3,
                            text = label,
                            color = if (selectedTabIndex == index) ColorPaletteLocals.current.selectedTabTextColor()
                            else ColorPaletteLocals.current.tabTextColor(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // The divider is inset by the same side padding as the header row above it.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalDimens.current.sidePadding(), vertical = 0.dp),
                thickness = LocalDimens.current.dividerThickness(),
                color = ColorPaletteLocals.current.dividerColor()
            )
            AnimatedVisibility(
                visible = isFading.value,
                enter = fadeIn(
                    animationSpec = tween(durationMillis = 100, easing = LinearEasing),
                    initialAlpha = 0.6f
                ),
                exit = fadeOut(
                    animationSpec = tween(durationMillis = 100, easing = LinearEasing),
                    targetAlpha = 0f
                )
            ) {}

            //閲覧ページコンテンツ、水平方向にスクロール可能
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                pageSize = PageSize.Fill,
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapPositionalThreshold = 0.2f
                )
            ) { page ->
                // Each page lists one sort of the results; a click reports the tab's position, the
                // item, the tab's name and the trigger. The page's refresh drives the fade.
                if (navBackStack != null) {
                    // Pages are built only when navBackStack is non-null; otherwise the pager
                    // shows empty pages. The content is built and then invoked at once with the
                    // pager scope and page number. Both pages receive the caller's
                    // selectedTabIndex as tabIndex. In onItemClick the fourth argument serves both
                    // as the reported position and as the key for the tab name, and getOrNull
                    // yields a null name for any index outside 0..1.
                    SearchResultPageContent(
                        query = urlWord,
                        categoryId = searchWordId,
                        navBackStack = navBackStack,
                        onItemClick = { _, item, trigger, tab ->
                            onSearchResultItemClick(tab, item, newsSearchTabList.getOrNull(tab), trigger.name)
                        },
                        trigger = newsSearchTigger,
                        tabIndex = selectedTabIndex,
                        refreshing = isFading,
                        onResultLoaded = onSearchResultLoaded,
                    )(this, page)
                }
            }
        }
    }
}
