/*
 * Backs one article page in a pager: it owns one reusable WebView, keeps the rendered HTML height,
 * saves and restores the reader's scroll position, and sends analytics events. The composable
 * layer feeds it measurements such as the AI summary position and heights, the current and total
 * scroll, and the content height. It then asks whether a restore is due and to which offset.
 * Scroll restore has two routes: a global one that restoreArticleScrollRecord starts from the
 * record in AppGlobalConfig, and a local one that saveScrollPosition starts with isLocalRestore
 * and that armLocalRestoreAfterPause arms. onGlobalArticleRestoreConsumed ends either route,
 * saveAndResetPageState writes the position back when the page leaves the front, and onCleared
 * releases the WebView and clears cached state.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.core.view.ViewCompat
import com.sg.selsadex.zb.network.core.launchInViewModelScope
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.handler.WebJsBridge
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.tracking.params.ArticleAISummaryClickParamsInfo
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.core.ui.widget.pager.EmbeddedArticlePagerWebView
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.data.app.ArticleStoryThreadLabel
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils.release
import com.zb.sph.zaobaochina.utils.view.removeFromParent
import trackingparams.AiSummaryClickParams
import trackingparams.AiSummaryVisibleParams
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsEvent
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.analytics5.CustomClickEvent
import app.analytics5.VisibleEvent
import logging.AppLogger
import app.util.time.DateTimeUtils
import androidx.compose.runtime.State
import com.google.gson.Gson
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 用于管理 [ArticleFragmentPage] 的 ViewModel
 *
 * 主要功能：
 * 1. 管理 WebView 的创建和复用
 * 2. 管理 WebView 内容高度变化及高度缓存
 * 3. 管理文章滚动位置的保存与恢复
 * 4. 统计 AI 摘要、文章结束及滚动深度等事件
 * 5. ViewModel 清除时释放 WebView 和相关状态
 */
class ArticleFragmentPageViewModel(
    private val context: Context,
    private val appConfig: AppGlobalConfig,
    private val statisticsTracker: StatisticsTrackerImpl,
    private val pageStatisticsCreator: StatisticsTracker,
    private val trackerAnalyze: AnalyticsTracker
) : SsidViewModel() {

    /**
     * WebView 引用，用于直接操作 HTML 内容
     */
    private var webView: WebView? = null

    /**
     * WebView 的内容高度（px），内容为空时为 null
     *
     * 高度变化阈值控制：只有高度增加或变化量达到阈值时才会更新，避免微小变化导致抖动
     */
    val htmlBodyHeightPx = mutableStateOf<Int?>(null)

    // 高度缓存机制：第一次加载后，返回文章时仅取缓存高度使用
    private val heightPxCache = mutableMapOf<String, Int>()

    /**
     * 当前文章 ID，用于日志追踪和状态管理
     */
    private var currentArticleId: String? = null

    /**
     * 标记当前页面是否在Pager最前面（即用户看到的页面）
     * 只有当这个标记为 true 时，才允许更新阅读记录，避免闪动问题
     */
    private var isTargetArticleFragmentPage: Boolean = false

    /**
     * 标记是否已经恢复过文章滚动记录
     */
    private val isRestoreScrollRecord = AtomicBoolean(false)

    /**
     * 标记等待全局恢复时是否已经保存过一次滚动位置
     */
    private val isScrollPositionSaved = AtomicBoolean(false)

    /**
     * Reads the flag set by markScrollPositionSaved, so a caller waiting for the global restore
     * can save the position only once.
     */
    fun hasSavedScrollPosition(): Boolean = isScrollPositionSaved.get()

    fun markScrollPositionSaved() = isScrollPositionSaved.set(true)
    /**
     * Last scroll value reported by setArticleCurrentScrollValue; saveAndResetPageState and
     * getBestEffortScrollOffset read it, and a reset zeroes it.
     */
    private var articleCurrentScrollValue: Int = 0
    private var articleTotalScrollHeight = 0
    /**
     * Top of the AI summary inside the article column, clamped to 0 or more by
     * updateAiSummaryOffset; saveAndResetPageState only corrects the position when this is above
     * 0.
     */
    private var aiSummaryOffsetY: Int = 0 // AI Summary 偏移量
    private var aiSummaryIsDefaultExpanded: Boolean? = null // AI Summary 初始展开状态
    private var aiSummaryIsExpanded: Boolean = false
    private var aiSummaryDiffHeight: Int = 0 // AI Summary 高度差值
    private var aiSummaryCollapseHeight: Int = 0 // AI Summary 折叠高度
    private var aiSummaryExpandedHeight: Int = 0 // AI Summary 展开高度
    /**
     * Null until updateArticleDetailInfo copies the config's defaultExpand, so null means the
     * default is unknown, not collapsed.
     */
    val isAiSummaryExpand = mutableStateOf<Boolean?>(null) // AI Summary 是否展开

    /**
     * 页面级滚动偏移量。
     * 这个值只负责保存用户看到“文章区域”中的真实滚动位置。
     *
     * 单位：
     * - px
     *
     */
    val pageScrollOffset = mutableIntStateOf(0)

    /**
     * 当前页面的恢复偏移是否已经被消费。
     *
     * true：
     * - 表示本次页面的恢复动作已经结束。
     *
     * false：
     * - 表示还有待恢复的 offset。
     */
    val isConsumePageScrollOffset = mutableStateOf(true)

    /**
     * 跨重建的全局恢复是否待执行。
     */
    val needApplyGlobalArticleRestore = mutableStateOf(false)

    /**
     * 本次进入页面临时携带的局部恢复标记。
     */
    val needApplyLocalPageRestore = mutableStateOf(false)

    /**
     * 局部恢复目标锚点
     */
    private val localRestoreAnchorOffset = mutableStateOf<Int?>(null)

    /**
     * 页面暂停后才允许执行局部恢复。
     */
    val localRestoreArmedAfterPause = mutableStateOf(false)

    // 页面统计数据，用于滚动深度统计
    private var statisticsData: StatisticsEvent? = null

    /**
     * 记录是否已经统计过文章结束事件和 AI 摘要可见事件
     */
    private val isTrackedEndOfArticle: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set by getAndSet on the first call, so trackAiSummaryVisible reports at most once for the
     * life of this ViewModel.
     */
    private val isTrackedAiSummaryVisible: AtomicBoolean = AtomicBoolean(false)

    /**
     * Latest detail given to updateArticleDetailInfo; the trackers, the saved reading record and
     * getArticleDetailInfo all read it.
     */
    private val articleDetailInfo = mutableStateOf<ArticleDetailInfo?>(null)

    /**
     * Keyed by video URL, and the key may be null; registerVideoPlayback replaces the entry for a
     * URL it has already seen.
     */
    val videoPlaybackManager: MutableStateFlow<HashMap<String?, VideoPlayback>> = MutableStateFlow(HashMap())

    /** The web view's script bridge, made with the web view; the article and text size go through it. */
    var jsBridge: WebJsBridge? = null

    /** Set once the template reports the article shown; text size changes go to the template from then on. */
    val isPageRenderFinished = mutableStateOf(false)

    /**
     * 获取或创建 WebView
     */
    fun getOrCreateWebView(
        /**
         * 处理触摸事件
         */
        onTouchActiveChange: ((Boolean) -> Unit),
        /**
         * 处理触摸结束事件
         */
        onActionUpOrCancel: (() -> Unit),
        onHorizontalPagerScroll: (Float) -> Unit,
        onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit
    ): WebView {
        // The field is read once into a local so that the type check and the branches all see the
        // same instance.
        val currentWebView = webView
        return if (currentWebView == null) {
            createAndStoreWebView(onTouchActiveChange, onActionUpOrCancel, onHorizontalPagerScroll, onHorizontalPagerScrollEnd)
        } else if (currentWebView is EmbeddedArticlePagerWebView) {
            // A reused view still holds the lambdas of the composition that made it, so all four
            // are rebound and events reach the current page.
            currentWebView.onTouchActiveChange = onTouchActiveChange
            currentWebView.onActionUpOrCancel = onActionUpOrCancel
            currentWebView.onHorizontalPagerScroll = onHorizontalPagerScroll
            currentWebView.onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd
            // Clearing history and then detaching the view lets the same WebView be added to a new
            // container, since an Android view can have only one parent.
            cleanupWebViewHistoryForReuse()
            removeWebViewFromParent()
            webView!!
        } else {
            cleanupWebViewHistoryForReuse()
            removeWebViewFromParent()
            webView!!
        }
    }

    /**
     * 获取 WebView 引用
     *
     * @return WebView 引用，可能为 null
     */
    fun getWebView(): WebView? {
        return webView
    }

    /**
     * 更新 WebView 内容高度（带阈值控制），并缓存当前文章的高度
     *
     * @param heightPx 动态计算的内容高度（像素），小于等于 0 时忽略
     */
    fun updateHtmlBodyHeight(heightPx: Int) {
        // Zero and negative heights are logged and dropped, so htmlBodyHeightPx and the cache only
        // ever receive positive values.
        if (heightPx > 0) {
            // 获取当前高度值
            val currentHeight = htmlBodyHeightPx.value ?: 0

            // 计算高度变化量（用于阈值控制）
            val heightDiff = abs(heightPx - currentHeight)

            // 自适应阈值控制，避免因WebView布局计算时机导致的微小高度变化引起抖动
            // 对于较短内容，使用较小的阈值以确保准确性；对于较长内容，使用较大的阈值以减少微小变化
            val baseThreshold = 5 // 基础阈值5px
            // Threshold by size: at 1500 px it is max(5, 15) = 15, so a move from 1480 to 1500
            // (diff 20) is applied; at 3000 px it is min(50, 60) = 50, so a drop from 3030 to 3000
            // (diff 30) is ignored. Any rise in height, and the first value, are always applied.
            val adaptiveThreshold = when {
                heightPx < 500 -> baseThreshold // 短内容：5px
                heightPx < 2000 -> max(baseThreshold, (heightPx * 0.01).toInt()) // 中等内容：1%
                else -> min(50, (heightPx * 0.02).toInt()) // 长内容：2%，但不超过50px
            }

            // 只在高度增加或变化明显时才更新UI
            if (currentHeight == 0 || heightPx > currentHeight || heightDiff >= adaptiveThreshold) {
                // 更新高度
                htmlBodyHeightPx.value = heightPx

                // 缓存当前文章的高度，用于返回文章时恢复
                currentArticleId?.let {
                    // The cache is keyed by the ID from setCurrentArticleId, so a height that
                    // arrives before that call is shown but not cached.
                    heightPxCache[it] = heightPx
                    AppLogger.e(TAG, "WebView缓存高度: $heightPx (文章: $it, 阈值: $adaptiveThreshold)")
                }

                AppLogger.e(TAG, "WebView内容高度更新: $heightPx (之前: $currentHeight, 差异: $heightDiff, 阈值: $adaptiveThreshold)")
            } else {
                AppLogger.e(TAG, "WebView高度变化未达阈值，忽略更新: $heightPx (当前: $currentHeight, 差异: $heightDiff, 阈值: $adaptiveThreshold)")
            }
        } else {
            AppLogger.e(TAG, "WebView收到无效高度值: $heightPx，忽略更新")
        }
    }

    /**
     * 从缓存恢复WebView高度
     *
     * 检查当前文章是否有缓存的有效高度，有则恢复
     *
     * @param articleId 文章 ID
     * @return 是否成功恢复了缓存高度
     */
    fun restoreHtmlBodyHeightFromCache(articleId: String?): Boolean {
        // Returns false without touching htmlBodyHeightPx when there is no ID or no entry, so the
        // caller keeps the height it already has.
        if (articleId == null || !heightPxCache.containsKey(articleId)) {
            return false
        }

        // 获取缓存的高度值
        val cachedHeight = heightPxCache[articleId] ?: 0
        if (cachedHeight <= 0) {
            AppLogger.e(TAG, "WebView缓存高度无效，忽略恢复 (文章: $articleId, 高度: $cachedHeight)")
            return false
        }
        // Setting the state here makes the page take the cached height at once instead of waiting
        // for the WebView to measure again.
        htmlBodyHeightPx.value = cachedHeight

        AppLogger.e(TAG, "WebView从缓存恢复高度: $cachedHeight (文章: $articleId)")
        return true
    }

    /**
     * 创建 WebView，并缓存到字段
     */
    private fun createAndStoreWebView(
        onTouchActiveChange: ((Boolean) -> Unit),
        onActionUpOrCancel: (() -> Unit),
        onHorizontalPagerScroll: (Float) -> Unit,
        onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit
    ): WebView {
        // 释放旧的 WebView
        webView?.let { view ->
            view.release()
            webView = null
        }
        // Always builds an EmbeddedArticlePagerWebView, so getOrCreateWebView rebinds its
        // callbacks on later calls.
        return EmbeddedArticlePagerWebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this.onTouchActiveChange = onTouchActiveChange
            this.onActionUpOrCancel = onActionUpOrCancel
            this.onHorizontalPagerScroll = onHorizontalPagerScroll
            this.onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd
            // The transparent background and algorithmic darkening let the page behind the WebView
            // and the dark theme show through the HTML.
            WebViewUtils.setAlgorithmicDarkening(this, true)
            // 设置背景为透明
            setBackgroundColor(Color.Transparent.toArgb())
            // 禁用嵌套滚动
            isNestedScrollingEnabled = false
            // 防止过度滚动（弹性滚动效果）
            overScrollMode = WebView.OVER_SCROLL_NEVER
            // 优化滚动条设置
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            scrollBarSize = 0
            scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
            // 禁用嵌套滚动
            ViewCompat.setNestedScrollingEnabled(this, false)

            // 设置滚动监听器
            setOnScrollChangeListener(ArticleWebViewScrollLocker(this))
        }.also {
            // The view is stored only after it is fully set up, so later getOrCreateWebView calls
            // reuse this instance.
            webView = it
        }
    }

    /**
     * 从父容器移除缓存中的 WebView，以便复用
     */
    private fun removeWebViewFromParent() {
        // Does nothing when no WebView exists or it has no parent.
        webView?.let { view ->
            view.removeFromParent()
        }
    }

    /**
     * Drops the back and forward history of the previous article so that a reused WebView does not
     * carry it into the next one.
     */
    private fun cleanupWebViewHistoryForReuse() {
        // 清除历史记录以便复用
        webView?.clearHistory()
    }

    /**
     * 更新AI Summary
     * @param coordinates2 页面组件的坐标 组件2（目标组件，AI Summary）
     * @param coordinates1 根坐标系（通常是整个 Column）组件1（偏移参考）
     */
    fun updateAiSummaryOffset(coordinates2: LayoutCoordinates?, coordinates1: LayoutCoordinates?) {
        // 确保两个坐标都不为 null
        if (coordinates1 == null || coordinates2 == null) return
        // 获取 组件2（AI Summary）相对于 组件1（根容器）的偏移量
        val offset = coordinates1.localPositionOf(
            sourceCoordinates = coordinates2,
            relativeToSource = Offset.Zero // 这表示获取 组件2 的左上角
        )
        // 将浮点数偏移量转换为整数像素
        // 组件2 位于组件1 顶部下方时为正数
        val calculatedOffsetY = offset.y.toInt()
        // 更新偏移量，确保非负值
        aiSummaryOffsetY = if (calculatedOffsetY < 0) 0 else calculatedOffsetY
    }

    /**
     * 更新 文章当前滚动值
     *
     * @param currentScrollValue 当前滚动值，单位px
     */
    fun setArticleCurrentScrollValue(currentScrollValue: Int) {
        // Only stored and logged here; saveAndResetPageState later turns it into the saved reading
        // position.
        articleCurrentScrollValue = currentScrollValue
        AppLogger.e(TAG, "文章当前滚动距离：${articleCurrentScrollValue}px")
    }

    /**
     * 更新 AI Summary 展开状态
     */
    fun updateAiSummaryExpand(isExpand: Boolean) {
        isAiSummaryExpand.value = isExpand
    }

    /**
     * 保存页面滚动位置
     *
     * @param scrollOffsetY 滚动位置，单位px
     * @param isLocalRestore 是否作为局部恢复的锚点保存
     */
    fun saveScrollPosition(scrollOffsetY: Int, isLocalRestore: Boolean) {
        // The local route stores the offset as an anchor, marks it pending and not consumed, and
        // leaves it disarmed until armLocalRestoreAfterPause runs.
        if (isLocalRestore) {
            localRestoreAnchorOffset.value = scrollOffsetY
            pageScrollOffset.intValue = scrollOffsetY
            needApplyLocalPageRestore.value = true
            localRestoreArmedAfterPause.value = false
            isConsumePageScrollOffset.value = false
            // Clearing this flag lets restoreArticleScrollRecord run again for the page after a
            // local save.
            isRestoreScrollRecord.set(false)
            return
        }
        // A plain save keeps the offset but marks it consumed, so shouldApplyScrollRestore returns
        // false and no restore runs from it.
        pageScrollOffset.intValue = scrollOffsetY
        isConsumePageScrollOffset.value = true
        AppLogger.e(TAG, "文章$currentArticleId [saveScrollPosition] isConsumePageScrollOffset=true")
    }

    /**
     * 更新 文章详情信息
     *
     * @param articleData 文章详情数据
     */
    fun updateArticleDetailInfo(articleData: ArticleDetailInfo?) {
        // Each detail update builds a fresh screen event; trackScrollDepth fills in and sends this
        // event.
        statisticsData = pageStatisticsCreator.createArticleScreen()
        // 如果折叠状态为 null 或折叠状态改变，则更新折叠状态
        if (isAiSummaryExpand.value == null || articleData?.aiSummary?.aiSummaryConfig?.defaultExpand != this.articleDetailInfo.value?.aiSummary?.aiSummaryConfig?.defaultExpand) {
            // The new config is compared with the stored detail before that detail is replaced, so
            // this step must stay above the assignment below. A null defaultExpand sets the state
            // back to null.
            isAiSummaryExpand.value = articleData?.aiSummary?.aiSummaryConfig?.defaultExpand
        }
        this.articleDetailInfo.value = articleData
    }

    /**
     * 更新 文章滚动总高度
     *
     * @param totalScrollHeight 总滚动高度，单位px
     */
    fun setArticleTotalScrollHeight(totalScrollHeight: Int) {
        articleTotalScrollHeight = totalScrollHeight
        AppLogger.e(TAG, "文章总滚动高度：${articleTotalScrollHeight}px")
    }

    /**
     * 设置当前文章 ID
     *
     * 用于日志追踪和状态管理
     */
    fun setCurrentArticleId(articleId: String?) {
        currentArticleId = articleId
        AppLogger.e(TAG, "设置当前文章ID: $articleId")
    }

    /**
     * 标记当前页面是否为Pager最前面的页面
     * 只有目标页面才允许更新阅读记录，避免闪动问题
     */
    fun setIsTargetArticleFragmentPage(isTarget: Boolean) {
        isTargetArticleFragmentPage = isTarget
    }

    /**
     * 保存当前页面状态并重置关键状态
     * 根据需要决定是否进行重置
     *
     * @param shouldReset 是否重置状态
     */
    fun saveAndResetPageState(shouldReset: Boolean) {
        // Only the front page writes the reading record, so pages preloaded beside it in the pager
        // cannot overwrite it.
        if (isTargetArticleFragmentPage) {
            // 需要存储的滚动距离，默认为当前滚动值
            var calculateHeight: Int = articleCurrentScrollValue
            // 1. 获取标准参考值
            val isDefault = aiSummaryIsDefaultExpanded
            // 获取当前AI总结的偏移量，即AI总结距离内容最上部的距离，单位px
            val offsetY = aiSummaryOffsetY
            // 获取折叠高度，单位px
            val collapsedBaseHeight = aiSummaryCollapseHeight
            // 获取展开与折叠的高度差，单位px
            val expandedFullHeight = aiSummaryDiffHeight
            // 获取当前记录的文章滚动值
            val currentY = articleCurrentScrollValue

            // 2. 判定是否需要校准
            // 只有当初始状态为【折叠】，但用户滑走时处于【展开】状态，才需要执行补偿逻辑
            val needCalibrate = (isDefault != null) && (isDefault != true) && (aiSummaryIsExpanded)

            // Default collapsed but now expanded: the expanded extra height sits above the reader,
            // so it is taken off. With offset 300, collapsed 200, diff 400 and scroll 700, the
            // part scrolled past is 200, giving 500; with scroll 1200 it is 700, which is capped
            // to give 800.
            if (needCalibrate) {
                // 3. 检查是否越过了“切换分水岭”
                // 判定条件：滚动值 > （组件顶部偏移 + 单一折叠高度）
                // 说明：如果滚动值还没超过偏移+折叠高，说明用户还在组件“头部区域”，不需要补偿
                if (offsetY > 0 && currentY > offsetY + collapsedBaseHeight) {
                    // 计算已滚过的距离
                    val scrolledPartLength = currentY - offsetY - collapsedBaseHeight
                    // 4. 封顶补偿：补偿值不超过展开与折叠的高度差
                    if (scrolledPartLength < expandedFullHeight) {
                        // Within the gap the result is pinned to offsetY + collapsedBaseHeight,
                        // the end of the collapsed summary.
                        calculateHeight = currentY - scrolledPartLength // 等价于 offsetY + collapsedBaseHeight
                    } else {
                        // Past the gap only the full height difference is removed.
                        calculateHeight = currentY - expandedFullHeight
                    }
                }
            }
            // 初始状态为【展开】，但用户滑走时处于【折叠】状态，反向补偿
            val needRollbackCalibrate = (isDefault != null) && (isDefault == true) && (!aiSummaryIsExpanded)
            // Default expanded but now collapsed is the reverse: the height is added back, so with
            // the same numbers a scroll of 700 saves 900 and a scroll of 1200 saves 1600.
            if (needRollbackCalibrate) {
                // 3. 检查是否越过了“切换分水岭”
                // 判定条件：滚动值 > （组件顶部偏移 + 单一折叠高度）
                // 说明：如果滚动值还没超过偏移+折叠高，说明用户还在组件“头部区域”，不需要补偿
                if (offsetY > 0 && currentY > offsetY + collapsedBaseHeight) {
                    // 计算已滚过的距离
                    val scrolledPartLength = currentY - offsetY - collapsedBaseHeight
                    // 4. 封顶补偿：补偿值不超过展开与折叠的高度差
                    if (scrolledPartLength < expandedFullHeight) {
                        calculateHeight = currentY + scrolledPartLength
                    } else {
                        calculateHeight = currentY + expandedFullHeight
                    }
                }
            }
            // 更新文章阅读记录
            appConfig.setLatestArticleRecord(
                currentArticleId, if (calculateHeight < 0) 0 else calculateHeight, articleDetailInfo.value
            )
            AppLogger.e(TAG, "文章(${currentArticleId})存储距离："+ calculateHeight)
        }
        // The reading record is written above before this reset runs, so the AI summary
        // measurements it uses are still valid then.
        if (shouldReset) {
            // 重置页面状态（仅当shouldReset为true时）
            isTargetArticleFragmentPage = false
            // 重置AI总结的状态
            aiSummaryDiffHeight = 0
            aiSummaryCollapseHeight = 0
            aiSummaryExpandedHeight = 0
            articleCurrentScrollValue = 0
            articleTotalScrollHeight = 0
            aiSummaryOffsetY = 0
            aiSummaryIsExpanded = false
            aiSummaryIsDefaultExpanded = null
            // Clearing these lets the next article run restoreArticleScrollRecord and start both
            // restore routes from scratch.
            isRestoreScrollRecord.set(false)
            needApplyGlobalArticleRestore.value = false
            needApplyLocalPageRestore.value = false
            localRestoreAnchorOffset.value = null
            localRestoreArmedAfterPause.value = false
        }
    }

    /**
     * 统计 AI 摘要点击事件
     *
     * @param action 点击动作（展开/收起）
     */
    fun trackAiSummaryClick(action: ArticleAISummaryClickParamsInfo.Action) {
        // Nothing is sent until article detail has been loaded, because the document ID is the
        // event label and the item ID.
        val documentId = articleDetailInfo.value?.documentId ?: return
        val actionStr = action.getValue()

        // 创建点击事件统计数据
        val event = pageStatisticsCreator.trackClickEvent(
            clickCategory = ClickCategory.AI_SUMMARY.value,
            clickAction = actionStr,
            clickLabel = documentId
        )
        statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, event)

        // 发送到分析追踪器
        val eventData = AiSummaryClickParams().also {
            it.put("scene_id", "news_detail.ai_summary")
            it.put("item_id", documentId)
            it.put("action", actionStr ?: "")
        }
        // The second tracker is optional; when it is null only the first event is sent.
        trackerAnalyze.tracker?.trackEvent(CustomClickEvent.name, eventData)
    }

    /**
     * 统计 AI 摘要可见事件
     * 当 AI 摘要组件首次可见时调用，且确保只触发一次
     */
    fun trackAiSummaryVisible() {
        // The flag is set first, so even calls that return early count as the single report.
        if (isTrackedAiSummaryVisible.getAndSet(true)) return

        val documentId = articleDetailInfo.value?.documentId ?: return

        // 创建可见事件统计数据（使用 VISIBLE ClickAction）
        val event = pageStatisticsCreator.trackClick(
            clickCategory = ClickCategory.AI_SUMMARY,
            clickAction = ClickAction.VISIBLE,
            clickLabel = documentId
        )
        statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, event)

        // 发送到分析追踪器
        val eventData = AiSummaryVisibleParams().also {
            it.put("scene_id", "news_detail.ai_summary")
            it.put("item_id", documentId)
        }
        trackerAnalyze.tracker?.trackEvent(VisibleEvent.name, eventData)
    }

    /**
     * 统计文章结束事件
     * 确保只触发一次
     */
    fun trackEndOfArticleVisible() {
        // runCatching keeps any tracker exception from reaching the caller.
        runCatching {
            // This return is a non-local return from the inline lambda, so it leaves the whole
            // function on the second and later calls.
            if (isTrackedEndOfArticle.getAndSet(true)) return

            // The headline is the event label, and it is empty when no detail or headline exists.
            val itemId = articleDetailInfo.value?.headline.orEmpty()

            // 创建可见事件统计数据（使用 VISIBLE ClickAction）
            val event = pageStatisticsCreator.trackClick(
                clickCategory = ClickCategory.END_OF_ARTICLE,
                clickAction = ClickAction.VISIBLE,
                clickLabel = itemId
            )
            statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, event)
        }

    }

    /**
     * 记录页面滚动深度事件
     *
     * 根据滚动进度计算滚动百分比（25%, 50%, 75%, 100%），为 0 时不记录。
     *
     * @param containerScrollOffsetProgress 滚动进度（0~1）
     */
    fun trackScrollDepth(containerScrollOffsetProgress: Float) {
        runCatching {
            // 根据滚动进度计算滚动百分比
            val scrollDepth = when {
                // The progress is rounded down to a quarter: 0.6 gives 50, 0.99 gives 75, and
                // anything below 0.25 sends nothing.
                containerScrollOffsetProgress >= 1f -> 100
                containerScrollOffsetProgress >= 0.75f -> 75
                containerScrollOffsetProgress >= 0.5f -> 50
                containerScrollOffsetProgress >= 0.25f -> 25
                else -> 0
            }

            // Each call at 25 or more sends an event, and it needs both the detail and
            // statisticsData from updateArticleDetailInfo.
            if (scrollDepth != 0) {
                // 尝试获取文章详情信息，用于获取发布日期和标题等
                val articleInfo = articleDetailInfo.value ?: return

                // 计算发布日期（从时间戳转换为 yyyy-MM-dd 格式）
                val publicationDate = articleInfo.publicationTime
                    ?.toLongOrNull()
                    ?.let { timestamp ->
                        DateTimeUtils.formatDate("yyyy-MM-dd", Date(timestamp))
                    }

                // 获取文章编号：截取 URL 中第一个“-”之后的部分
                val url = articleInfo.url ?: ""
                // The article number is everything after the first hyphen; with no hyphen indexOf
                // returns -1, so the whole URL is used.
                val dateIndex = url.indexOf("-")
                val articleNo = url.substring(dateIndex + 1)

                // 文章编号为空时使用空字符串
                val articleNoCopy = articleNo.let { it ?: "" }

                // 获取已缓存的事件数据并更新相关字段
                val event = statisticsData ?: return

                // The same event object from updateArticleDetailInfo is changed in place on each
                // call, and only the percentage differs between sends.
                event.also {
                    it.setPublicationDate(publicationDate)
                    it.setCueArticleId(articleInfo.documentId.orEmpty())
                    it.setArticleId(articleNoCopy)
                    it.setPercentScrolled(scrollDepth.toString())
                    it.setArticleAuthorName(articleInfo.authors?.mapNotNull { it.name }?.joinToString())
                }

                // Sent as a scroll-depth event, not as a custom app event like the AI summary and
                // end-of-article events.
                statisticsTracker.trackEvent(AnalyticType.APP_SCROLL_DEPTH, event)
            }
        }
    }

    /**
     * 判断当前 Pager 页是否处于局部恢复可执行状态。
     */
    fun isLocalPageRestoreArmed(): Boolean {
        // Both parts are needed: a pending local restore does nothing until the page has been
        // paused once.
        return needApplyLocalPageRestore.value && localRestoreArmedAfterPause.value
    }

    /**
     * 判断当前是否需要执行滚动恢复（全局恢复或已可执行的局部恢复）。
     */
    fun shouldApplyScrollRestore(): Boolean {
        // A consumed offset blocks every restore, whichever route set it up.
        if (isConsumePageScrollOffset.value) {
            return false
        }
        // && binds tighter than ||, so this reads as global pending, or local pending and armed.
        return needApplyGlobalArticleRestore.value || needApplyLocalPageRestore.value && localRestoreArmedAfterPause.value
    }

    /**
     * 返回当前 Pager 页应该恢复的目标滚动位置。
     */
    fun getRestoreScrollOffset(): Int {
        // An armed local restore goes to the anchor, or to pageScrollOffset if the anchor is null;
        // otherwise pageScrollOffset is the target.
        return if (isLocalPageRestoreArmed()) {
            localRestoreAnchorOffset.value ?: pageScrollOffset.intValue
        } else {
            pageScrollOffset.intValue
        }
    }

    /**
     * 页面暂停时，若存在局部恢复锚点，则标记局部恢复可执行。
     */
    fun armLocalRestoreAfterPause() {
        // Arming needs both a pending local restore and an anchor, so a pause with nothing saved
        // changes nothing.
        if (needApplyLocalPageRestore.value && localRestoreAnchorOffset.value != null) {
            localRestoreArmedAfterPause.value = true
        }
    }

    /**
     * 全局恢复完成后重置恢复标记。
     */
    fun onGlobalArticleRestoreConsumed() {
        // Ends both routes together, so a pending local restore is dropped once a global restore
        // has run.
        needApplyGlobalArticleRestore.value = false
        needApplyLocalPageRestore.value = false
        localRestoreAnchorOffset.value = null
        localRestoreArmedAfterPause.value = false
        // 统一标记本次恢复动作已经结束。
        isConsumePageScrollOffset.value = true
        AppLogger.e(TAG, "文章$currentArticleId [onGlobalArticleRestoreConsumed] isConsumePageScrollOffset=true")
    }

    // 保存文章滚动纵向坐标值到全局
    fun saveArticleScrollPosition(
        scrollValue: Int,
        articleId: String?
    ) {
        // Null or empty IDs are ignored; otherwise the ID also becomes the current article ID, and
        // negative values are saved as 0.
        if (!articleId.isNullOrEmpty()) {
            currentArticleId = articleId
            appConfig.setLatestArticleRecord(currentArticleId, if (scrollValue < 0) 0 else scrollValue, articleDetailInfo.value)
        }
    }

    /**
     * Keeps pageScrollOffset in line with live scrolling, except while a local anchor is pending,
     * where it leaves the value saveScrollPosition stored.
     */
    fun updateScrollOffsetSnapshot(scrollOffsetY: Int) {
        if (needApplyLocalPageRestore.value && localRestoreAnchorOffset.value != null) {
            return
        }

        pageScrollOffset.intValue = scrollOffsetY
        AppLogger.e(TAG, "文章(${currentArticleId}) updateScrollOffsetSnapshot=$scrollOffsetY")
    }

    /**
     * 返回当前阶段最接近真实位置的滚动值。
     * 局部恢复时优先走 anchor；其他场景再在 snapshot/container 之间取较大值。
     */
    fun getBestEffortScrollOffset(
        containerScrollOffsetY: Int
    ): Int {
        // A pending local anchor wins over every live value, so a page about to restore reports
        // where it will go back to.
        localRestoreAnchorOffset.value?.let { anchor ->
            if (needApplyLocalPageRestore.value) {
                return anchor
            }
        }

        // Once consumed, the stored offset is old, so only the container value and the last
        // reported article scroll count.
        if (isConsumePageScrollOffset.value) {
            return max(containerScrollOffsetY, articleCurrentScrollValue)
        }
        // While a restore is pending all three values count: container 400, article 350 and stored
        // 900 give 900.
        val result = max(containerScrollOffsetY, max(pageScrollOffset.intValue, articleCurrentScrollValue))
        AppLogger.e(TAG, "文章(${currentArticleId}) getBestEffortScrollOffset=${result}")
        return result
    }
    /**
     * 文章 [cardId] 的滚动恢复：
     * 只会生成一次 pageScrollOffset。
     * 后续即使 Pager 因文章切换被 recompose，
     * 也不会重新复制一份新的值，避免再次滚动一遍。
     */
    fun restoreArticleScrollRecord(cardId: String?) {
        AppLogger.e(TAG, "文章$cardId, isRestoreScrollRecord = ${isRestoreScrollRecord.get()}, pageScrollOffset = ${pageScrollOffset.intValue}")
        // The record is read at most once until a reset or a local save clears the flag, so a
        // recompose does not scroll the page again.
        if (cardId.isNullOrEmpty() || isRestoreScrollRecord.get()) {
            return
        }
        
        // 查找当前 articleId 对应的保存项
        var articleRestoreY: Int? = appConfig.getLatestArticleScrollOffsetY(cardId)
        // 标记为已处理，即使找不到保存项也不再尝试
        isRestoreScrollRecord.set(true)
        // With no saved record a rebuilt page falls back to its own positive pageScrollOffset;
        // with neither, no restore is set up.
        if (articleRestoreY == null) {
            // 重置临时滚动标记
            needApplyGlobalArticleRestore.value = false
            // 如果 pageScrollOffset 有值（重建场景），直接使用
            if (pageScrollOffset.intValue > 0) {
                articleRestoreY = pageScrollOffset.intValue
            } else {
                return
            }
        }
        // Marking the offset not consumed and the global route pending makes
        // shouldApplyScrollRestore true until onGlobalArticleRestoreConsumed runs.
        pageScrollOffset.intValue = articleRestoreY
        isConsumePageScrollOffset.value = false
        needApplyGlobalArticleRestore.value = true
        AppLogger.e(TAG, "[restoreArticleScrollRecord]文章 pageScrollOffset = ${pageScrollOffset.intValue}")
    }
    /**
     * Records each AI summary measurement. The first call fixes the default state that
     * saveAndResetPageState compares against, and each call updates the current state and the
     * height for that state. The difference is taken from the latest expanded and collapsed
     * heights, so expanded 600 and collapsed 200 give 400. While the collapsed height is still 0,
     * the difference is the whole expanded height.
     */
    fun onAiSummaryMeasured(height: Int, isExpanded: Boolean) {
        // 初始化默认状态（如果尚未赋值）
        if (aiSummaryIsDefaultExpanded == null) {
            aiSummaryIsDefaultExpanded = isExpanded
        }

        // 更新当前状态
        aiSummaryIsExpanded = isExpanded

        // 更新高度记录
        if (isExpanded) {
            aiSummaryExpandedHeight = height
        } else {
            // 对于折叠状态，我们记录其作为基准
            aiSummaryCollapseHeight = height
        }

        // aiSummaryDiffHeight 记录展开与折叠时的高度差，用于保存阅读位置时补偿 AI Summary 展开状态变化带来的偏移
        if (aiSummaryExpandedHeight > 0 && aiSummaryExpandedHeight > aiSummaryCollapseHeight) {
            // The difference only changes when expanded is positive and taller than collapsed;
            // otherwise it keeps its last value.
            aiSummaryDiffHeight = (aiSummaryExpandedHeight - aiSummaryCollapseHeight)
        }
    }

    /**
     * Stores the playback for a URL; a null URL is a valid key, and a URL already present is
     * replaced.
     */
    fun registerVideoPlayback(url: String?, playback: VideoPlayback) {
        // The map is changed in place and then copied, so the state holds a new HashMap instance.
        videoPlaybackManager.update { map ->
            map[url] = playback
            HashMap(map)
        }
    }

    /**
     * 通过 JavaScript 获取文章正文的图片列表
     *
     * @return 图片列表信息，WebView 不存在或获取失败时为 null
     */
    suspend fun getArticleBodyImageList(): String? {
        // A null WebView returns null at once instead of suspending.
        if (webView == null) {
            return null
        }
        // evaluateJavascript returns its result through a callback, so the coroutine suspends
        // until the callback given the continuation resumes it.
        return suspendCancellableCoroutine { continuation ->
            try {
                webView?.evaluateJavascript("getArticleBodyImgList()", ArticleImageListCallback(continuation))
            } catch (e: Exception) {
                AppLogger.w(TAG, "获取图片列表信息失败，$e")
                // A failure to start the script resumes with null, so the caller gets null instead
                // of an exception.
                continuation.resume(null)
            }
        }
    }

    /**
     * 正文图片列表：getArticleBodyImageList 的结果按图片列表解析；页面返回的是 JSON 字符串时先取出其内容。
     * 无结果或解析失败时为 null。
     */
    suspend fun fetchArticleBodyImgList(): List<ImageInfo>? {
        val result = getArticleBodyImageList() ?: return null
        return runCatching {
            val gson = Gson()
            // A script that returns a string arrives JSON-encoded, with quotes, so a leading quote
            // means the text is decoded once before it is read as the list.
            val json = if (result.startsWith("\"")) gson.fromJson(result, String::class.java) else result
            // Any parse error is caught by runCatching, logged, and turned into null.
            gson.fromJson<List<ImageInfo>>(json, ArticleFragmentPageViewModelImageListTypeToken().type)
        }.onFailure { AppLogger.w(TAG, "解析图片列表信息失败，$it") }.getOrNull()
    }

    /** 当前文章详情 */
    fun getArticleDetailInfo(): State<ArticleDetailInfo?> = articleDetailInfo

    /**
     * 处理正文图片点击事件
     */
    fun handleGalleryClick(imgInfo: ImageInfo, newsCardEventHandler: NewsCardEventHandler) {
        // Runs in the ViewModel scope, so the gallery work stops when the ViewModel is cleared.
        launchInViewModelScope {
            handleGalleryClickCoroutine(this@ArticleFragmentPageViewModel, newsCardEventHandler, imgInfo)
        }
    }

    /**
     * 处理板块信息点击事件
     * 板块路径与配置的故事线标签路径匹配时打开对应的网页，否则打开新闻列表页
     * @param sectionInfo 板块信息
     * @param newsCardEventHandler 新闻卡片事件处理器
     */
    fun handleSectionClick(sectionInfo: SectionInfo?, newsCardEventHandler: NewsCardEventHandler) {
        // The feed path is lower-cased and split on "/", with empty parts dropped, so the feed
        // "/News/China/" gives news and china.
        val articleRefPageLink =
            sectionInfo?.feed?.lowercase()?.split("/")?.filter { item -> item.isNotEmpty() }
        // The labels are copied from the config, so nothing done here can change the configured
        // labels.
        val labelList = appConfig.getArticleStoryThreadLabels()?.map { it.copy() }
        // 结果集
        var bestMatchLabel: ArticleStoryThreadLabel? = null
        // Without feed parts or labels no label is chosen, and the code goes straight to the news
        // list.
        if (articleRefPageLink.isNullOrEmpty() || labelList.isNullOrEmpty()) {
            bestMatchLabel = null
        } else {
            // The first label in config order with any path that is a prefix of the feed wins; a
            // label path of ["news"] matches news/china/politics. A path with no parts, such as
            // "/", matches every feed.
            bestMatchLabel = labelList.find {
                it.paths?.any { item ->
                    val labelPageLink = item.lowercase().split("/").filter { sub -> sub.isNotEmpty() }
                    // 核心逻辑：判断 articleRefPageLink 的长度是否大于等于 labelPageLink 的长度
                    articleRefPageLink.size >= labelPageLink.size && labelPageLink.indices.all { index ->
                        articleRefPageLink[index] == labelPageLink[index]
                    }
                } == true
            }
        }
        if (bestMatchLabel != null) {
            val linkUrl = runCatching {
                val refText = bestMatchLabel.ref.orEmpty()
                val baseUrl = bestMatchLabel.baseUrl.orEmpty()
                // A blank baseUrl yields no link, and the code falls back to the news list.
                if (baseUrl.trim().isEmpty()) return@runCatching null
                Uri.parse(
                    "${baseUrl.trimEnd('/')}/${sectionInfo?.feed?.trimStart('/')}"
                ).buildUpon()
                    .appendQueryParameter("ref", refText)
                    .build().toString()
            }.getOrNull()

            // The base's trailing slashes and the feed's leading slashes are trimmed before they
            // are joined, so exactly one slash sits between them; ref is appended as a query
            // parameter, and an empty ref is still added.
            if (!linkUrl.isNullOrEmpty()) {
                AppNavigatorRouteCompanion.openRoute(
                    context, AppNavRouter.WebPage(
                        WebContentType.Url(linkUrl, sectionInfo?.name)
                    )
                )
                return
            }
        }
        // 未找到匹配的标签，打开新闻列表页
        val params = LinkInfo(
            targetName = sectionInfo?.name,
            targetUrl = sectionInfo?.feed,
            type = LinkInfoType.Byline.value,
            targetType = LinkInfoType.Sitemap.value,
        )
        // The fallback and every other path without a link open the section's news list, named
        // after the section.
        newsCardEventHandler.openNewsArticleList(sectionInfo?.name.orEmpty(), params)
    }

    /**
     * The WebView is released here because the ViewModel owns it beyond any single composition.
     */
    override fun onCleared() {
        // 释放 WebView
        webView?.let { view ->
            view.release()
            webView = null
        }
        videoPlaybackManager.update {
            HashMap()
        }
        // The once-only tracking flags and the scroll restore state are set back to their starting
        // values.
        isTrackedEndOfArticle.set(false)
        isTrackedAiSummaryVisible.set(false)
        // 重置滚动恢复状态
        pageScrollOffset.intValue = 0
        isConsumePageScrollOffset.value = true
        needApplyGlobalArticleRestore.value = false
        needApplyLocalPageRestore.value = false
        localRestoreAnchorOffset.value = null
        localRestoreArmedAfterPause.value = false
        AppLogger.e(TAG, "文章${currentArticleId} [clearScrollPosition] isConsumePageScrollOffset=true")
        // 清除高度缓存
        heightPxCache.clear()
        AppLogger.e(TAG, "WebView清除高度缓存")

        // 重置状态
        htmlBodyHeightPx.value = null
        AppLogger.e(TAG, "WebView清除当前高度")

        // 重置状态
        htmlBodyHeightPx.value = null
        super.onCleared()
    }

    companion object {
        private const val TAG = "ArticleFragmentPageViewModel"
    }
}
