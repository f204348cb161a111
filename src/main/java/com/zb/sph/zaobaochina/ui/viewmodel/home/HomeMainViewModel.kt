/*
 * Holds the home screen state: the first HomeUiState is built from cached column infos, and
 * initialize() then gets an ssid if missing, waits for the API repo, checks the version, preloads
 * column icons and checks unread feedback. Hot keywords are fetched only while the cached list is
 * empty, and reduce stores them in appConfig. Deep-link handling, navigation tracking and column
 * reordering all change the shared uiState through updateUiState. notifyColumnMenuIndex only
 * reaches the UI once setUpdateColumnMenuIndexCallback has stored a callback.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.zb.sph.zaobaochina.utils.json.toJson
import android.content.Context
import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.receiver.Consumable
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.utils.io.image.ScreenShotListener
import feedback.UnreadFeedbackCallback
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.analytics5.MenuBreadcrumbClickEvent
import app.analytics5.MenuSearchClickEvent
import logging.AppLogger as DebugLogger
import app.device.AnalyticsParams
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import coroutine.launchInViewModel
import com.bumptech.glide.Glide
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * HomeMainViewModel - 首页 ViewModel
 *
 * 管理首页状态，包括新闻栏目加载、深链接处理、版本检查和反馈消息检查。
 *
 * 关键功能：
 * - 初始化栏目数据（优先使用本地数据）
 * - 加载热门搜索词
 * - 深链接处理
 * - 版本更新检查
 * - 统计跟踪（页面访问、点击事件）
 *
 * @param context 应用上下文
 * @param appConfig 应用全局配置（存储栏目、热词等）
 * @param appApiRepo 应用 API 仓库
 * @param feedbackApiRepo 反馈 API 仓库
 * @param appVersionManager 应用版本管理器
 * @param screenShotListener 截屏监听器
 * @param pageStatisticsCreator 页面统计创建器
 * @param statisticsTracker 统计跟踪器
 * @param analyzeTracker 分析跟踪器
 *
 * @see handleDeepLinkCommandData 深链接处理
 */
class HomeMainViewModel(
    internal val context: Context,
    internal val appConfig: AppGlobalConfig,
    private val appApiRepo: AppApiRepo,
    private val feedbackApiRepo: FeedbackApiRepo,
    private val appVersionManager: AppVersionManager,
    private val screenShotListener: ScreenShotListener,
    private val pageStatisticsCreator: StatisticsTracker,
    private val statisticsTracker: StatisticsTrackerImpl,
    private val analyzeTracker: AnalyticsTracker,
) : UiStateViewModel() {

    /**
     * The first trackPageView call with articleResumed true flips this flag, so the site name is
     * set on that call whatever the index or menu comparison gives.
     */
    private val isTrackingUsed = AtomicBoolean(false)
    /**
     * Stays null until setUpdateColumnMenuIndexCallback runs, and until then notifyColumnMenuIndex
     * does nothing.
     */
    private var updateColumnMenuIndexCallback: ((Int, Int?) -> Unit)? = null

    /**
     * 获取初始 UI 状态
     *
     * 优先使用本地缓存数据作为首次显示状态。
     *
     * 数据流：
     * 1. 从 appConfig 读取本地缓存栏目列表
     * 2. 取前 5 个作为主栏目
     * 3. 查找首页栏目（isHome == 1）的子栏目
     * 4. 通过 mergeHomeNewsColumns 补充配置数据
     * 5. 将子栏目关联到对应主栏目
     */
    override val initialState: ViewModelMarker
        get() = createInitialState()

    /**
     * At most the first five cached columns become bottom tabs. For example, seven cached columns
     * give five tabs, and an empty or missing cache gives an empty list.
     */
    private fun createInitialState(): HomeUiState {
        // 从缓存加载新闻栏目列表
        val preNewsColumns = appConfig
            .loadAppNewsColumnInfos()
            ?.take(5)
            ?.toMutableList()
            ?: ArrayList()
        
        // 查找首页栏目（isHome == 1）
        val homeColumn: NewsColumnInfo? = preNewsColumns.firstOrNull {
            // Only the first home column that is also available supplies children. With none, null
            // is passed to useRemoteOrLocalHomeNewsColumnData.
            it.isHome == 1 && it.isAvailable()
        }

        // 合并配置数据到子栏目
        val homeNewsColumns = appConfig.useRemoteOrLocalHomeNewsColumnData(
            homeColumn?.children?.let { ArrayList(it) }
        ) ?: ArrayList()

        // 将子栏目关联到对应主栏目
        val homePosition = preNewsColumns.indexOfFirst { it.isHome == 1 }
        // The home entry is replaced by a data-class copy whose subsection is the merged list. If
        // there is no home column or the merged list is empty, the cached entry is kept as it is.
        if (homePosition != -1 && homeNewsColumns.isNotEmpty()) {
            val originalHomeNewsColumn = preNewsColumns[homePosition]
            val childrenCopy = ArrayList(homeNewsColumns)
            preNewsColumns[homePosition] = originalHomeNewsColumn.copy(
                subsection = childrenCopy
            )
        }
        
        // The -1 indexes mean no main tab and no child tab are selected yet. isInitialized false
        // lets initialize() run its steps.
        return HomeUiState(
            isInitialized = false,
            bottomNavColumnInfos = preNewsColumns,
            isCreationParamsHandled = false,
            mainTabIndex = -1,
            isNewsColumnMenuViewVisible = false,
            homeIndexTabSelectedIndex = 0,
            homeIndexChildTabSelectedIndex = -1,
            homeIndexColumnsUpdateTimestamp = System.currentTimeMillis(),
            homeIndexNewsColumnInfos = homeNewsColumns,
            deeplinkCmdData = null,
        )
    }

    /**
     * 检查未读反馈消息
     *
     * 调用 FeedbackApiRepo 的 `checkHasUnreadFeedback` 方法，
     * 结果写入应用配置中的 `hasNewFeedbackMsg` 标志。
     */
    fun checkFaqNewMessageAlert() {
        // The callback passes the unread result straight to appConfig.setHasNewFeedbackMsg, and
        // this view model is given as the request's parent.
        feedbackApiRepo.checkHasUnreadFeedback(
            parent = this,
            handler = UnreadFeedbackCallback(appConfig::setHasNewFeedbackMsg)
        )
    }

    /**
     * 处理 API 响应回调
     * 当热词数据成功返回时，更新应用配置中的热词列表。
     *
     * @param err API 调用状态
     * @param uiState 当前 UI 状态
     * @return 新的 UI 状态
     */
    private fun reduce(err: ApiErrorBase?, uiState: HomeUiState): HomeUiState {
        // Only a SuccessResult writes hot words. Data that is not a list stores an empty list, and
        // list items of other types are dropped; for example, [info, "x"] stores [info].
        if (err is SuccessResult<*>) {
            // 如果成功返回搜索热词，保存到全局配置
            appConfig.hotWords.update { values ->
                (err.data as? List<*>)?.filterIsInstance<NewsSearchKeywordsInfo>() ?: emptyList()
            }
        }
        // The returned state has the same values, since the keywords are kept in appConfig and not
        // in HomeUiState.
        return uiState.copy()
    }

    /**
     * 刷新栏目菜单索引
     * 委托给回调更新菜单选中状态。
     *
     * @param mainIndex 当前显示的主栏目下标（全局）
     * @param subIndex 当前主栏目下选中的子栏目下标，null 表示没有子菜单
     */
    fun notifyColumnMenuIndex(mainIndex: Int, subIndex: Int?) {
        // Forwards both indexes unchanged; a null subIndex reaches the callback as null.
        updateColumnMenuIndexCallback?.invoke(mainIndex, subIndex)
    }

    /**
     * 加载热门搜索词
     * 
     * 缓存策略：
     * 若已有缓存数据，跳过 API 调用。
     *
     * API 调用：AppApiRepo.getHotKeywords
     */
    fun loadNewsColumns() {
        // Keywords are fetched only while hotWords is empty. A failed call or non-list data leaves
        // it empty, so the next call fetches again.
        val values = appConfig.hotWords.value
        if (values.isNotEmpty()) {
            // 已存在
            return
        }
        appApiRepo.getHotKeywords(this) { result: ApiErrorBase? ->
            updateUiState { uiState -> reduce(result, uiState as HomeUiState) }
        }
    }

    /**
     * 处理深链接
     *
     * 当 UI 就绪（菜单视图不可见或强制处理）时执行。
     *
     * 处理流程：
     * 1. 检查是否有待处理的深链接数据
     * 2. 检查 UI 是否就绪
     * 3. 更新 UI 状态
     * 4. 启动协程处理具体跳转逻辑
     *
     * @param coroutineScope 协程作用域
     * @param pagerState 分页状态
     * @param deepLinkData 深链接 Consumable 数据
     * @param forceHandle 是否强制处理（忽略菜单可见性）
     */
    fun handleDeepLinkCommandData(
        coroutineScope: CoroutineScope,
        pagerState: PagerState,
        deepLinkData: Consumable?,
        forceHandle: Boolean
    ) {
        // A null consumable returns at once and leaves the state untouched.
        deepLinkData ?: return
        // 如果正在显示菜单视图且不是强制处理，则跳过
        if (!forceHandle && (uiState.value as HomeUiState).isNewsColumnMenuViewVisible) {
            return
        }
        // The menu is hidden before the jump starts, so forced handling also closes a menu that is
        // open.
        updateUiState {
            (it as HomeUiState).copy(isNewsColumnMenuViewVisible = false)
        }
        // Calls the overload that takes param and pagerState inside the caller's scope, so the
        // jump is cancelled together with that scope.
        coroutineScope.launch {
            handleDeepLinkCommandData(
                param = deepLinkData,
                pagerState = pagerState,
            )
        }
    }

    /**
     * 初始化首页数据
     *
     * 首页数据初始化流程：
     * 1. 尚无 ssid 时先获取
     * 2. 等待 AppApiRepo 就绪
     * 3. 检查版本更新
     * 4. 预加载栏目图标缓存
     * 5. 检查未读反馈消息
     * 6. 标记初始化完成
     */
    suspend fun initialize() {
        // The flag is set only as the last step, so a finished run makes later calls return here.
        if ((uiState.value as HomeUiState).isInitialized) {
            // 已经初始化完成，跳过重复执行
            return
        }
        val isIdentified = appConfig.ssid.isNotEmpty()
        // An empty ssid causes identifyUser to run before the repository wait and the API calls
        // after it.
        if (!isIdentified) {
            // 尚无 ssid 时先获取
            SsidViewModel.identifyUser(appConfig)
        }
        // Suspends until the repository is ready, so the version check and the feedback check run
        // only after that.
        appApiRepo.awaitRepository()
        // 检查版本更新
        appVersionManager.checkVersion(false, false)
        // 预加载所有栏目的ICON图片
        val preloadExecFun: suspend () -> Unit = {
            appConfig.loadAppNewsColumnInfos()?.forEach { info ->
                Glide.with(context).load(info.iconUrl).preload()
            }
        }
        // 异步加载栏目图标缓存
        launchInViewModel(Dispatchers.IO) {
            // The icon preload runs on the IO dispatcher and initialize() does not wait for it, so
            // isInitialized can become true before the icons are cached.
            preloadExecFun()
        }
        // 检查未读反馈消息
        checkFaqNewMessageAlert()
        // 标记初始化完成
        updateUiState {
            (it as HomeUiState).copy(isInitialized = true)
        }
    }

    /**
     * 跟踪页面浏览（页面统计）
     *
     * 首次跟踪、主栏目下标变化或栏目名称变化时，
     * 把栏目名称设为 siteName。
     *
     * @param mainIndex 全局主栏目下标
     * @param menu 当前栏目名称
     * @param articleResumed 是否需要跟踪
     */
    fun trackPageView(mainIndex: Int, menu: String?, articleResumed: Boolean) {
        // Nothing is tracked while articleResumed is false, and the first-call flag stays unset.
        if (articleResumed) {
            // getAndSet returns false only on the first call. Later calls pass only when mainIndex
            // differs from the mainTabIndex that trackNavigationClick stored, or when menu differs
            // from the current level2SiteName.
            if (!isTrackingUsed.getAndSet(true) || 
                (uiState.value as HomeUiState).mainTabIndex != mainIndex ||
                menu != pageStatisticsCreator.level2SiteName
            ) {
                // A null menu sets no site name, but the first-call flag has already been used.
                if (menu != null) {
                    pageStatisticsCreator.
                    setSiteName(menu)
                }
            }
        }
    }


    /**
     * 跟踪菜单搜索点击事件
     *
     * @param query 搜索关键字
     */
    fun trackMenuSearchClick(query: String?) {
        val analyticsParams = AnalyticsParams().apply {
            put("scene_id", "menu")
            put("fixed", false)
            put("query", query.orEmpty())
        }
        // If the tracker is null the event is skipped, but the debug log line still runs.
        analyzeTracker.tracker
            ?.trackEvent(MenuSearchClickEvent.name, analyticsParams)
        DebugLogger.log("menu_search_click")
    }

    /**
     * 设置栏目菜单下标更新回调
     *
     * @param callback 回调函数，参数为 (mainPageIndex, subIndex)
     */
    fun setUpdateColumnMenuIndexCallback(callback: (Int, Int?) -> Unit) {
        updateColumnMenuIndexCallback = callback
    }

    /**
     * 跟踪导航按钮点击事件
     *
     * @param mainIndex 全局主栏目下标
     * @param subIndex 当前主栏目下选中的子栏目下标
     */
    fun trackNavigationClick(mainIndex: Int, subIndex: Int?) {
        // The click record from trackClick, which has an empty label, is forwarded to the other
        // tracker as a custom app event.
        val globalData = pageStatisticsCreator.trackClick(
            clickCategory = ClickCategory.NAVIGATION_BUTTON,
            clickAction = ClickAction.CLICK,
            clickLabel = ""
        )
        statisticsTracker.trackEvent(
            type = AnalyticType.CUSTOM_APP_EVENT,
            data = globalData
        )
        // 统计菜单面包屑点击事件
        val analyticsParams = AnalyticsParams().apply {
            put("scene_id", "menu")
            put("expand", true)
        }
        analyzeTracker.tracker
            ?.trackEvent(MenuBreadcrumbClickEvent.name, analyticsParams)
        // A null subIndex is stored as -1, the same value that means no child tab in the initial
        // state.
        updateUiState {
            (it as HomeUiState).copy(
                mainTabIndex = mainIndex,
                homeIndexChildTabSelectedIndex = subIndex ?: -1,
            )
        }
    }

    /**
     * 保存用户自定义的栏目顺序到本地配置
     *
     * 将位置发生变化的首页子栏目（带新的 sort）和完整的新顺序
     * 序列化为 JSON 字符串，在对应本地配置为空时写入
     * "local_news_columns" 和 "local_news_columns_snapshot"。
     *
     * @param orderData 用户编辑后的完整栏目列表
     */
    fun saveColumnOrder(orderData: ArrayList<NewsColumnInfo>) {
        // The default order is the children of the first available home column in the cache, or an
        // empty list if there is none.
        val defaultColumnInfos =
            appConfig.loadAppNewsColumnInfos()
                ?.firstOrNull {
                    it.isHome == 1 && it.isAvailable()
                }
                ?.children.orEmpty()
        // Maps each code to its default position; with duplicate codes, toMap keeps the last
        // index.
        val defaultMainColumnOrder = defaultColumnInfos.mapIndexed { index, newsColumnInfo ->
            newsColumnInfo.code to index
        }.toMap()

        // 重新排序
        val reorderedColumns = ArrayList<NewsColumnInfo>()
        orderData.forEachIndexed { newIndex, targetColumn ->
            val oldIndex = defaultMainColumnOrder[targetColumn.code]
            // Only moved columns are recorded. For example, defaults [A,B,C] reordered to [B,A,C]
            // give B with sort 0 and A with sort 1, while C and any codes not in the defaults are
            // skipped.
            if (oldIndex != null && oldIndex != newIndex) {
                val sourceColumn = defaultColumnInfos.getOrNull(oldIndex)
                if (sourceColumn != null) {
                    val newColumn = sourceColumn.copy(sort = newIndex)
                    reorderedColumns.add(newColumn)
                }
            }
        }
        
        // The UI receives the full new order, and the fresh timestamp marks the column list as
        // changed.
        updateUiState {
            (it as HomeUiState).copy(
                homeIndexNewsColumnInfos = orderData,
                homeIndexColumnsUpdateTimestamp = System.currentTimeMillis(),
            )
        }
        val localNewsColumns = appConfig.getLocalNewsColumns()
        // The moved columns are written only when no local columns are stored yet, so an existing
        // value is kept.
        if (localNewsColumns.isEmpty()) {
            val newsColumnsJson = toJson(reorderedColumns)
            appConfig.config.write(newsColumnsJson, "local_news_columns")
        }

        val lastLocalNewsColumnsSnapshot = 
            appConfig.getLocalNewsColumnsSnapshot()
        // The full order is saved as the snapshot only when no snapshot exists yet.
        if (lastLocalNewsColumnsSnapshot.isEmpty()) {
            val newsColumnsJson = toJson(orderData)
            appConfig.config.write(newsColumnsJson, "local_news_columns_snapshot")
        }
    }

}
