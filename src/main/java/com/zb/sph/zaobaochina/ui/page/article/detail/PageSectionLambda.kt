package com.zb.sph.zaobaochina.ui.page.article.detail

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation3.runtime.NavBackStack
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.core.receiver.Consumable
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.page.home.news.HomeTabReselectLambda
import com.zb.sph.zaobaochina.ui.page.home.news.NewsColumnTabRow
import com.zb.sph.zaobaochina.ui.page.home.news.NewsPageContentLambda
import com.zb.sph.zaobaochina.ui.page.home.news.NewsTabClickLambda
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2

/**
 * Shared composable content: kind 0 renders the article page, kind 1 the news section pager.
 */
class PageSectionLambda : Function2<Any, Any, Unit> {
    /**
     * Set by the constructor: 1 for the news section, 0 for the article page. The other fields
     * hold different types for each kind, and invoke casts them back. A field that does not hold
     * the type its branch expects throws ClassCastException.
     */
    val pageKind: Int
    val sectionLevel: Int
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
    val timestamp: Any?
    val refreshState: NavBackStack
    val pageState: Any?
    val extraAction: (Any?) -> Unit
    val callback: Any?
    val secondaryState: Any?
    val tertiaryState: (Any?) -> Unit
    val counterState: MutableState<*>

    /**
     * News section form; pageKind becomes 1.
     */
    constructor(
        sectionLevel: Int,
        showHeader: NewsColumnInfo?,
        backStack: PagerState,
        onItemClick: MutableState<*>,
        onPageChange: Function3<*, *, *, *>,
        contentSource: State<*>,
        stateHolder: HomeViewModel2,
        inputState: kotlinx.coroutines.d0,
        titleText: Context,
        titleKey: State<*>,
        pairValue: Boolean,
        timestamp: PageTemplateType,
        refreshState: NavBackStack,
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
     * Article page form; pageKind becomes 0.
     */
    constructor(
        refreshState: NavBackStack,
        showHeader: ArticleViewModel,
        backStack: ArticleFragmentPageViewModel,
        sectionLevel: Int,
        pairValue: Boolean,
        onItemClick: q4.f,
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

    override fun invoke(p1: Any, p2: Any) {
        // Any value other than 0 takes the news branch; the constructors only ever set 0 or 1.
        when (pageKind) {
            0 -> {
                // These casts hold only for objects built with the article page constructor.
                val articleViewModel = showHeader as ArticleViewModel
                val pageViewModel = backStack as ArticleFragmentPageViewModel
                val pageOptions = onItemClick as q4.f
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
                    // Reading longValue during composition subscribes this scope, so a new value
                    // recomposes the page with the updated time.
                    val lastTime = timeState.longValue
                    // changed compares by equals and changedInstance by identity. The refresh
                    // callback is rebuilt when the refresh state or text differs in value, or when
                    // the view model instance is replaced.
                    val refreshChanged = composer.changed(swipeRefreshState) or
                        composer.changedInstance(articleViewModel) or composer.changed(refreshText)
                    var onRefresh = composer.rememberedValue()
                    if (refreshChanged || onRefresh == Composer.Empty) {
                        onRefresh = RefreshLambda(swipeRefreshState, articleViewModel, refreshText)
                        composer.updateRememberedValue(onRefresh)
                    }
                    val backStackChanged = NavBackStack.`$stable` shl 3
                    ArticleFragmentPage(
                        null,
                        refreshState,
                        articleViewModel,
                        pageViewModel,
                        sectionLevel,
                        pairValue,
                        lastTime,
                        pageOptions,
                        pageText,
                        pagePair,
                        pageId,
                        onRefresh as () -> Unit,
                        titleAction,
                        timestampAction,
                        extraAction,
                        tertiaryState,
                        callbackAction,
                        secondaryAction,
                        pageAction,
                        composer,
                        backStackChanged,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // info may be null. Then the single-child test fails, so the tab row is shown, and
                // isHome is not 1.
                val info = showHeader as NewsColumnInfo?
                val pagerState = backStack as PagerState
                val positionState = onItemClick as MutableState<*>
                val onColumnChange = onPageChange as Function3<*, *, *, *>
                val uiState = contentSource as State<*>
                val homeViewModel = stateHolder as HomeViewModel2
                val scope = inputState as kotlinx.coroutines.d0
                val context = titleText as Context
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
                    // The first section with a single child column shows no tab row
                    if (sectionIndex == 0 && info?.children?.size == 1) {
                        // Each branch opens its own replace group, even an empty one. This keeps
                        // group starts and ends balanced, so switching branches does not misalign
                        // the slots that follow.
                        composer.startReplaceGroup(-1319038440)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1322726758)
                        composer.startReplaceGroup(1204257534)
                        var modifier: Modifier = Modifier.fillMaxWidth()
                        // The position listener is attached only for section 0 or a home column;
                        // every other section keeps the plain full-width modifier.
                        if (sectionIndex != 0 && info?.isHome != 1) {
                            composer.startReplaceGroup(-1275311676)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1275310288)
                            var onPositioned = composer.rememberedValue()
                            // Remembered with no change check, so the positionState captured on
                            // first composition stays in use even if a different state object
                            // arrives later.
                            if (onPositioned == Composer.Empty) {
                                onPositioned = androidx.compose.foundation.text.contextmenu.provider.b_2(positionState, 24)
                                composer.updateRememberedValue(onPositioned)
                            }
                            modifier = modifier.onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()

                        // Box layout node holding the column tab row
                        val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val keyHash = composer.compositeKeyHashCode
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = composer.materializeModifier(modifier)
                        val hash = (keyHash xor (keyHash ushr 32)).toInt()
                        val constructor = ComposeUiNode.Constructor
                        // Nodes cannot be created or reused without an applier; this stops before
                        // any node work.
                        if (composer.applier == null) {
                            invalidApplier()
                        }
                        // On first insertion a new node is created; on recomposition the existing
                        // node is reused. Either way endNode at 516 must close it.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val updater = Updater<ComposeUiNode>(composer)
                        android.support.v4.media.a_2.B(ComposeUiNode.Companion, composer, policy, composer, localMap)
                        updater.set(
                            materialized,
                            androidx.compose.animation.c_2.u(ComposeUiNode.Companion, composer, hash, composer)
                                as ComposeUiNode.(Modifier) -> Unit
                        )
                        val tabModifier: Modifier = Modifier.fillMaxWidth()
                        // Throws if the state's value is not a HomeUiState.
                        val columns = (uiState.value as HomeUiState).columnList
                        // Reading currentPage recomposes the tab row whenever the pager settles on
                        // another page, keeping the highlighted tab in step.
                        val currentPage = pagerState.currentPage
                        val onHomeReselect: (() -> Unit)?
                        if (info?.isHome == 1) {
                            composer.startReplaceGroup(1018159719)
                            val reselectChanged = composer.changed(pagerState) or composer.changed(onColumnChange) or
                                composer.changed(uiState) or composer.changedInstance(homeViewModel) or
                                composer.changedInstance(scope)
                            var reselect = composer.rememberedValue()
                            if (reselectChanged || reselect == Composer.Empty) {
                                reselect = HomeTabReselectLambda(pagerState, onColumnChange, uiState, homeViewModel, scope)
                                composer.updateRememberedValue(reselect)
                            }
                            onHomeReselect = reselect as () -> Unit
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1018060146)
                            composer.endReplaceGroup()
                            onHomeReselect = null
                        }
                        // Rebuilt when the pager state changes by value or the context or scope
                        // instance is replaced.
                        val tabClickChanged = composer.changed(pagerState) or composer.changedInstance(context) or
                            composer.changedInstance(scope)
                        var onTabClick = composer.rememberedValue()
                        if (tabClickChanged || onTabClick == Composer.Empty) {
                            onTabClick = NewsTabClickLambda(pagerState, context, scope)
                            composer.updateRememberedValue(onTabClick)
                        }
                        NewsColumnTabRow(
                            tabModifier, sectionIndex, true, currentPage, columns, 0L,
                            onTabClick as (Any?) -> Unit, onHomeReselect, composer, 390, 32
                        )
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    val pagerModifier: Modifier = Modifier.fillMaxSize()
                    // User swiping is turned off while the lock state is true. A null or
                    // non-Boolean value throws on the cast.
                    val userScrollEnabled = !(scrollLockState.value as Boolean)
                    // The 0.2f threshold means a slow drag past a fifth of a page moves on to the
                    // next page instead of snapping back.
                    HorizontalPager(
                        pagerState,
                        pagerModifier,
                        null,
                        null,
                        0,
                        0.0f,
                        null,
                        PagerDefaults.flingBehavior(
                            pagerState, null, null, null, 0.2f, composer,
                            (PagerDefaults.`$stable` shl 15) or 0x6000, 14
                        ),
                        userScrollEnabled,
                        false,
                        null,
                        null,
                        null,
                        null,
                        rememberComposableLambda(
                            -547741077, true,
                            NewsPageContentLambda(
                                pairValue, sectionIndex, homeViewModel, templateType, pagerState, refreshState,
                                receiver, extraAction, firstState, secondState, tertiaryState, uiState, tabIndexState
                            ),
                            composer, 54
                        ),
                        composer,
                        24624,
                        24576,
                        15980
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the previous tab row and pager stay in place unchanged.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
