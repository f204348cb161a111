/*
 * One class carries two composable bodies and picks one by pageKind, which each constructor fixes:
 * the first sets 1, a news section with an optional column tab row over a horizontal pager of news
 * lists, and the second sets 0, the article detail body. Both constructors fill the same loosely
 * typed fields with different types, and invoke casts them back according to pageKind, so a
 * field's name does not tell what it holds. The runtime calls invoke with a composer and change
 * mask, and the private compose helper then runs the inner content with a force flag of 1. In the
 * section branch, tab taps launch a pager scroll on the given scope, and the pager's current page
 * drives the tab highlight.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.analytics4.TrackingLabel
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.core.receiver.Consumable
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.page.home.news.NewsListContentView
import com.zb.sph.zaobaochina.ui.page.home.news.TabMenu
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared composable content: kind 0 renders the article page, kind 1 the news section pager.
 */
@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
class PageSectionLambda : Function2<Any, Any, Unit> {
    /**
     * Only the two constructors set this, to 1 and 0, so the else branch of invoke handles the
     * section body.
     */
    val pageKind: Int
    /**
     * For kind 1 this is the level passed to TabMenu, and a value of 0 also affects whether the
     * tab row shows and reports its position.
     */
    val sectionLevel: Int
    /**
     * Holds a NewsColumnInfo? for kind 1 and an ArticleViewModel for kind 0; like the other Any?
     * fields, each branch of invoke must cast it to exactly what its constructor stored, or the
     * cast throws ClassCastException.
     */
    val showHeader: Any?
    val backStack: Any?
    val onItemClick: Any?
    val onPageChange: Any?
    val contentSource: Any?
    val stateHolder: Any?
    val inputState: Any?
    val titleText: Any?
    val titleKey: Any?
    val pairValue: Boolean
    /**
     * Kind 1 stores a PageTemplateType whose extraParams go into every page's listing; kind 0
     * stores a () -> Unit.
     */
    val timestamp: Any?
    val refreshState: NavBackStack<NavKey>
    /**
     * A Consumable for kind 1; for kind 0 a () -> Unit that becomes the body's web custom view
     * detached callback.
     */
    val pageState: Any?
    val extraAction: (Any?) -> Unit
    val callback: Any?
    val secondaryState: Any?
    val tertiaryState: (Any?) -> Unit
    /**
     * Typed as MutableState<*> so it can take a MutableIntState for kind 1 and a MutableLongState
     * for kind 0.
     */
    val counterState: MutableState<*>

    /**
     * Section constructor; refreshState here is the navigation stack each news list page receives
     * as its root stack.
     */
    constructor(
        sectionLevel: Int,
        showHeader: NewsColumnInfo?,
        backStack: PagerState,
        onItemClick: MutableState<*>,
        onPageChange: Function3<*, *, *, *>,
        contentSource: State<*>,
        stateHolder: HomeViewModel2,
        inputState: CoroutineScope,
        titleText: Context,
        titleKey: State<*>,
        pairValue: Boolean,
        timestamp: PageTemplateType,
        refreshState: NavBackStack<NavKey>,
        pageState: Consumable,
        extraAction: (Any?) -> Unit,
        callback: State<*>,
        secondaryState: State<*>,
        tertiaryState: (Any?) -> Unit,
        counterState: MutableIntState
    ) {
        pageKind = 1
        this.sectionLevel = sectionLevel
        this.showHeader = showHeader
        this.backStack = backStack
        this.onItemClick = onItemClick
        this.onPageChange = onPageChange
        this.contentSource = contentSource
        this.stateHolder = stateHolder
        this.inputState = inputState
        this.titleText = titleText
        this.titleKey = titleKey
        this.pairValue = pairValue
        this.timestamp = timestamp
        this.refreshState = refreshState
        this.pageState = pageState
        this.extraAction = extraAction
        this.callback = callback
        this.secondaryState = secondaryState
        this.tertiaryState = tertiaryState
        this.counterState = counterState
    }

    /**
     * Article constructor; parameters land in fields of unrelated names, for example the swipe
     * refresh state goes into titleText and the page view model into backStack.
     */
    constructor(
        refreshState: NavBackStack<NavKey>,
        showHeader: ArticleViewModel,
        backStack: ArticleFragmentPageViewModel,
        sectionLevel: Int,
        pairValue: Boolean,
        onItemClick: TrackingLabel,
        onPageChange: String?,
        stateHolder: Pair<*, *>?,
        inputState: Long?,
        titleText: UltraSwipeRefreshState,
        contentSource: String?,
        titleKey: () -> Unit,
        timestamp: () -> Unit,
        extraAction: (Any?) -> Unit,
        tertiaryState: (Any?) -> Unit,
        callback: (Any?) -> Unit,
        secondaryState: (Any?, Any?) -> Unit,
        pageState: () -> Unit,
        counterState: MutableLongState
    ) {
        pageKind = 0
        this.refreshState = refreshState
        this.showHeader = showHeader
        this.backStack = backStack
        this.sectionLevel = sectionLevel
        this.pairValue = pairValue
        this.onItemClick = onItemClick
        this.onPageChange = onPageChange
        this.stateHolder = stateHolder
        this.inputState = inputState
        this.titleText = titleText
        this.contentSource = contentSource
        this.titleKey = titleKey
        this.timestamp = timestamp
        this.extraAction = extraAction
        this.tertiaryState = tertiaryState
        this.callback = callback
        this.secondaryState = secondaryState
        this.pageState = pageState
        this.counterState = counterState
    }

    /**
     * Runs [content] in this composer's composition. A composable lambda compiles to a function of
     * (Composer, Int), which is how the runtime itself invokes one; 1 forces it to run.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Composer.compose(content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(this, 1)
    }

    /**
     * The casts at the top of each branch run before shouldExecute, so a field holding the wrong
     * type fails even on a pass that would have been skipped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any) {
        when (pageKind) {
            0 -> {
                val articleViewModel = showHeader as ArticleViewModel
                val pageViewModel = backStack as ArticleFragmentPageViewModel
                val pageOptions = onItemClick as TrackingLabel
                val pageText = onPageChange as String?
                val pagePair = stateHolder as Pair<*, *>?
                val pageId = inputState as Long?
                val swipeRefreshState = titleText as UltraSwipeRefreshState
                val refreshText = contentSource as String?
                val titleAction = titleKey as () -> Unit
                val timestampAction = timestamp as () -> Unit
                val callbackAction = callback as (Any?) -> Unit
                val secondaryAction = secondaryState as (Any?, Any?) -> Unit
                val pageAction = pageState as () -> Unit
                val timeState = counterState as MutableLongState
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1971256005, changed, -1,
                            "com.zb.sph.zaobaochina.ui.page.article.detail.ArticleFragmentPage.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArticleFragmentPage.kt:343)"
                        )
                    }
                    // The article body of the page, inside the page's pull-to-refresh layout. The body
                    // takes the navigation stack, the page view model and the five web view
                    // callbacks; pulling to refresh is handled by the layout around it.
                    composer.compose {
                        // Field to callback mapping: extraAction reports touch activity,
                        // tertiaryState the pager scroll, callback the scroll end, the
                        // two-argument secondaryState a custom view attaching and pageState its
                        // detaching.
                        ArticleDetailBody(
                            backStack = refreshState,
                            detailViewModel = pageViewModel,
                            onTouchActiveChange = extraAction,
                            onHorizontalPagerScroll = tertiaryState,
                            onHorizontalPagerScrollEnd = callbackAction,
                            onWebCustomViewAttached = secondaryAction,
                            onWebCustomViewDetached = pageAction,
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // info may be null; then both info checks below yield null, so the tab row still
                // shows and only a sectionIndex of 0 turns on position reporting.
                val info = showHeader as NewsColumnInfo?
                val pagerState = backStack as PagerState
                val positionState = onItemClick as MutableState<LayoutCoordinates?>
                // Takes three untyped arguments; the only call in this body passes the current
                // page and two nulls.
                val onColumnChange = onPageChange as (Any?, Any?, Any?) -> Unit
                val uiState = contentSource as State<*>
                val homeViewModel = stateHolder as HomeViewModel2
                val scope = inputState as CoroutineScope
                val context = titleText as Context
                // Its value must be a non-null Boolean; true turns off user swiping, while scrolls
                // launched by tab taps still run.
                val scrollLockState = titleKey as State<*>
                val templateType = timestamp as PageTemplateType
                val receiver = pageState as Consumable
                val firstState = callback as State<*>
                val secondState = secondaryState as State<*>
                val tabIndexState = counterState as MutableIntState
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1042592746, changed, -1,
                            "com.zb.sph.zaobaochina.ui.page.home.news.NewsSectionContentView.<anonymous>.<anonymous>.<anonymous> (NewsSectionContentView.kt:361)"
                        )
                    }
                    val sectionIndex = sectionLevel
                    composer.compose {
                        // The first section with a single child column shows no tab row
                        if (!(sectionIndex == 0 && info?.children?.size == 1)) {
                            var modifier: Modifier = Modifier.fillMaxWidth()
                            // For example sectionIndex 2 with isHome 1 reports positions, while
                            // sectionIndex 2 with info null does not.
                            if (sectionIndex == 0 || info?.isHome == 1) {
                                // Remembered with no key, so the positionState captured on first
                                // composition stays in use even if a different state object
                                // arrives later. It holds the tab row's coordinates, which the
                                // tab bar's place report reads.
                                val onPositioned = remember {
                                    { coordinates: LayoutCoordinates -> positionState.value = coordinates }
                                }
                                // Called after layouts in which the tab row's global position may
                                // have changed, so positionState follows moves as well as the
                                // first placement.
                                modifier = modifier.onGloballyPositioned(onPositioned)
                            }
                            // Box holding the column tab row
                            Box(modifier) {
                                val columns = (uiState.value as HomeUiState).homeIndexNewsColumnInfos
                                // Reading currentPage during composition recomposes this Box when
                                // the pager settles on another page, so the tab highlight follows
                                // swipes.
                                val currentPage = pagerState.currentPage
                                // On a home column the tab row's more button hands the current
                                // tab to onColumnChange, like the column page does.
                                val onHomeReselect: (() -> Unit)? = if (info?.isHome == 1) {
                                    // The lambda reads pagerState.currentPage when called, not
                                    // when built: after a swipe to page 3 it passes 3. It is
                                    // rebuilt whenever any of the five key instances changes.
                                    remember(pagerState, onColumnChange, uiState, homeViewModel, scope) {
                                        { onColumnChange(pagerState.currentPage, null, null) }
                                    }
                                } else {
                                    // Outside home columns TabMenu gets no reset action.
                                    null
                                }
                                // Rebuilt when the pager state, context or scope changes; a tap
                                // moves the pager to the tab.
                                val onTabClick = remember(pagerState, context, scope) {
                                    { index: Int ->
                                        scope.launch { pagerState.scrollToPage(index) }
                                        // Makes the lambda return Unit rather than the Job that
                                        // launch returns.
                                        Unit
                                    }
                                }
                                TabMenu(
                                    modifier = Modifier.fillMaxWidth(),
                                    level = sectionIndex,
                                    isTabMenuOpen = true,
                                    currentIndex = currentPage,
                                    newsColumns = columns,
                                    onChangeSelection = onTabClick,
                                    tabItemResetView = onHomeReselect,
                                )
                            }
                        }
                        val userScrollEnabled = !(scrollLockState.value as Boolean)
                        // A beyondViewportPageCount of 0 composes only pages in view, so a news
                        // list is built as its page scrolls in; with the 0.2f threshold, a slow
                        // release after dragging more than a fifth of a page moves on, while less
                        // snaps back.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.fillMaxSize(),
                            beyondViewportPageCount = 0,
                            flingBehavior = PagerDefaults.flingBehavior(state = pagerState, snapPositionalThreshold = 0.2f),
                            userScrollEnabled = userScrollEnabled,
                        ) { page ->
                            // Each page is the news list of its column.
                            val columns = (uiState.value as HomeUiState).homeIndexNewsColumnInfos
                            // getOrNull turns a page past the end of the column list into a null
                            // column rather than an exception: with 3 columns, page 3 gets null.
                            NewsListContentView(
                                modifier = Modifier.fillMaxSize(),
                                rootNavBackStack = refreshState,
                                columnInfo = PageTemplateType.Listing(columns.getOrNull(page), templateType.extraParams),
                            )
                        }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping keeps the previous tab row and pager output, and the remembered
                    // callbacks inside are not rebuilt.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
