/*
 * Shows a ranking list in a web view: the fragment builds a binding with a loader, a refresh
 * container and a nested web view, then ties a BookmarkJsHandler to the web view so data and theme
 * reach the page script. loadData sends scene, section and analytics parameters through
 * jsObject.loading, then requestData clears the ad caches, sets page 1 and asks HomeViewModel for
 * the feed. The list LiveData replaces newsCacheList and pushes it to the script as JSON, while
 * the state LiveData drives the loader and rolls back currentPage on errors. Both observers clear
 * isLoadingData so a later load can start, and onDestroyView drops the handler and releases the
 * web view.
 */
package com.sg.selsadex.ui.home.other

import ad.AdConfig
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import bookmark.BookmarkViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sg.selsadex.R
import com.sg.selsadex.app.AppTimeUtils
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.app.handler.BookmarkJsHandler
import com.sg.selsadex.app.manager.AdConfigManager
import com.sg.selsadex.core.ui.widget.container.SmartRefreshLayoutContainer
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.utils.view.applyLoaderBackground
import com.sg.selsadex.utils.view.applyLoaderType
import com.sg.selsadex.utils.view.setupNetErrorView
import com.sg.selsadex.vm.home.main.HomeViewModel
import com.sg.elrenix.ZbNestedWebView
import com.sg.elrenix.ZbWebView
import com.sg.elrenix.model.HybridInitialDataInfo
import com.sg.elrenix.model.NewsAuthorInfo
import com.sg.elrenix.model.NewsCategoryInfo
import com.sg.elrenix.model.SceneType
import databinding.FragmentRankingListBinding
import event.FontSizeChangeEvent
import font.ArticleFontSizeController
import hybrid.HybridType
import io.grpc.internal.za
import com.zb.sph.zaobaochina.utils.json.toJson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import logging.AppLogger as Logger2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import webview.bindWebView
import webview.releaseWebView

/**
 * 内容页fragment
 */
class RankingListFragment : BaseFragment<FragmentRankingListBinding, HomeViewModel>() {

    /**
     * Must be assigned before a FontSizeChangeEvent arrives, because the subscriber reads it and
     * reading an unassigned lateinit throws.
     */
    lateinit var articleFontSizeController: ArticleFontSizeController

    /**
     * Taken from the binding in initWebView, then released and nulled in onDestroyView or at the
     * start of the next initWebView.
     */
    private var webView: ZbWebView? = null

    /**
     * Created in initWebView and nulled in onDestroyView; every use goes through ?., so calls made
     * outside that window do nothing.
     */
    private var jsObject: BookmarkJsHandler? = null

    /**
     * Notified at the start of every requestData call, including retries from the error view.
     */
    private var onStartLoadingDataListener: OnStartLoadingDataListener? = null

    /** 是否首次加载 */
    private var isFirstLoad = true
    /** 当前页号 */
    private var currentPage: Int = 1

    /**
     * Scoped to this fragment, so the list and state LiveData outlive a recreated view.
     */
    private val viewModel: HomeViewModel by viewModels()

    private val bookmarkViewModel by viewModels<BookmarkViewModel>()

    /**
     * Passed to loader setup, background styling, bindWebView and log lines, so all of them treat
     * this page as the ranking list.
     */
    private val hybridType = HybridType.SPH_RANKING_LIST

    private val newsCategoryInfo: NewsCategoryInfo? by lazy {
        arguments?.getParcelable(ARG_KEY_CATEGORY_INFO)
    }

    private val newsAuthorInfo: NewsAuthorInfo? by lazy {
        arguments?.getParcelable("author_info")
    }

    private val sceneType: SceneType? by lazy {
        arguments?.getParcelable(ARG_KEY_SCENE_TYPE)
    }

    /**
     * Null only when there are no arguments; a missing key gives false. updatePageTracking
     * compares with != false, so null counts as true and false counts as false.
     */
    private val isIgnorePageName: Boolean? by lazy {
        arguments?.getBoolean(ARG_KEY_IS_IGNORE_PAGE_NAME)
    }

    /**
     * A null path becomes an empty string when passed to loadPage.
     */
    private val feedPath: String? by lazy {
        arguments?.getString(ARG_KEY_FEED_PATH)
    }

    /**
     * 正在加载数据标记
     */
    private var isLoadingData = AtomicBoolean(false)

    /**
     *存放首页广告配置
     */
    private var adConfigStorage: ConcurrentHashMap<String, AdConfig> = ConcurrentHashMap()

    /**
     * 存放自定义广告配置
     */
    private var customAdsStorage: ConcurrentHashMap<String, AdConfig> = ConcurrentHashMap()

    /**
     * 存放缓存的新闻内容
     */
    private var newsCacheList: ArrayList<Any?> = ArrayList()

    private val isEventBusEnable: Boolean = true

    override val isEventBusEnabled: Boolean
        get() = isEventBusEnable

    /**
     * Re-reads isDarkMode and recolors the views, for example after a switch to night mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.applyThemeColors()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger2.info("", "性能统计-内容页Fragment-开始")
        // The base call has to run first because binding is used right after it.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding.apply {
            loaderLayout.applyLoaderType(hybridType)
            // Retry from the error view shows Loading again and passes the view's callback to
            // requestData so the result can be reported back to it.
            loaderLayout.setupNetErrorView(this@RankingListFragment, "RankingListFragmentNetErrorView") { callback ->
                loaderLayout.state = LoaderLayout.State.Loading
                currentPage = 1
                requestData(callback)
            }
            // Stays in Loading until the state LiveData sends a different state.
            loaderLayout.state = LoaderLayout.State.Loading
            smartRefresh.x(false)
            smartRefresh.B(RankingListRefreshListener(this@RankingListFragment))
            smartRefresh.w()
            binding.applyThemeColors()
            // 观察列表数据
            viewModel.dataLiveData().observe(viewLifecycleOwner) { list ->
                Logger2.info(TAG, "事件通知【首页】页面加载数据或刷新")
                // A null list changes nothing: the cache and the script keep their data, and the
                // flag is left for the state observer to clear.
                if (list == null) {
                    return@observe
                }
                val smartRefresh = binding.smartRefresh
                // Replaced rather than appended, so the script always gets the full list from the
                // latest load.
                newsCacheList.clear()
                newsCacheList.addAll(list)
                jsObject?.refresh(data = toJson(newsCacheList))
                smartRefresh.x(true)
                smartRefresh.v(false)
                smartRefresh.l()
                smartRefresh.z(true)
                // Clearing the flag lets the next loadData pass its getAndSet guard.
                isLoadingData.set(false)
                Logger2.info(TAG, "%s 调用jsObject.refresh cbId=%s", hybridType, jsObject?.refreshCbId)
            }

            // 观察加载状态
            viewModel.stateLiveData().observe(viewLifecycleOwner) { state ->
                if (state == LoaderLayout.State.Error) {
                    // On error the page number steps back if it is above 1: page 3 becomes 2,
                    // while page 1 stays 1.
                    val smartRefresh = binding.smartRefresh
                    smartRefresh.l()
                    smartRefresh.i()
                    smartRefresh.x(currentPage > 1)
                    if (currentPage > 1) {
                        currentPage--
                    }
                }
                // None is not forwarded, so the loader keeps its state; the loading flag is still
                // cleared for every state.
                if (state != LoaderLayout.State.None) {
                    binding.loaderLayout.state = state
                }
                isLoadingData.set(false)
            }

            // 观察事件
            viewModel.observeEvents(viewLifecycleOwner) { }
        }

        return view
    }

    override fun getViewInflateFunc(): (
        inflater: LayoutInflater,
        container: ViewGroup?,
        addToParent: Boolean
    ) -> FragmentRankingListBinding {
        // Inflates without attaching and attaches only when addToParent is true, so container must
        // be non-null in that case.
        return { inflater, container, addToParent ->
            val view = inflater.inflate(R.layout.fragment_ranking_list, container, false)
            if (addToParent) {
                container!!.addView(view)
            }
            val loaderLayout = ViewBindings.findChildViewById<LoaderLayout>(view, R.id.loader_layout)
            val smartRefresh = ViewBindings.findChildViewById<SmartRefreshLayout>(view, R.id.smartRefresh)
            val webView = ViewBindings.findChildViewById<ZbNestedWebView>(view, R.id.web_view)

            // Reports the first missing view in the order loader, refresh, web view; if the loader
            // and the web view are both absent, the message names loader_layout.
            if (loaderLayout == null || smartRefresh == null || webView == null) {
                val missingId = when {
                    loaderLayout == null -> R.id.loader_layout
                    smartRefresh == null -> R.id.smartRefresh
                    else -> R.id.web_view
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }

            // The root is cast to SmartRefreshLayoutContainer, so a layout with another root type
            // throws ClassCastException.
            FragmentRankingListBinding(
                view as SmartRefreshLayoutContainer,
                loaderLayout,
                smartRefresh,
                webView
            )
        }
    }

    /**
     * Each colour has a day and a night resource; in dark mode all three night variants are used.
     */
    private fun FragmentRankingListBinding.applyThemeColors() {
        val backgroundRes = if (isDarkMode) {
            R.color.default_news_bg_color_night
        } else {
            R.color.default_news_bg_color
        }
        val shimmerColor = if (isDarkMode) {
            R.color.bg_shimmer_night
        } else {
            R.color.bg_shimmer
        }
        val commonRecycleBg = if (isDarkMode) {
            R.color.hot_spots_news_bg_color_night
        } else {
            R.color.hot_spots_news_bg_color
        }

        // Skipped while jsObject is null, so only the native views are colored in that case.
        jsObject?.setDarkMode(isDarkMode)

        loaderLayout.applyLoaderBackground(hybridType, shimmerColor)

        smartRefresh.setBackgroundResource(commonRecycleBg)

        (smartRefresh.parent as? View)?.setBackgroundResource(backgroundRes)
    }

    override fun initWebView() {
        super.initWebView()
        // Without a context nothing is set up, and the web view and handler keep their previous
        // values.
        if (context == null) {
            return
        }
        // view回收重用情况下，destroy默认的webview
        webView?.let {
            it.releaseWebView()
            webView = null
        }

        val binding = this.binding

        binding.webView.contentDescription = "webview_browser"
        binding.webView.isNestedScrollingEnabled = true

        binding.applyThemeColors()

        webView = binding.webView

        // The listener setters are chained with ?., so if one returns null the remaining listeners
        // are not attached.
        jsObject = BookmarkJsHandler(activity, webView!!, "").apply {
            this@RankingListFragment.registerRefreshListener(RankingListRefreshListener(this@RankingListFragment))
            // 添加JS处理类
            this.setOnLoadingHandlerListener(RankingListLoadingListener(this, this@RankingListFragment))
                ?.setOnBookmarkHandlerListener(RankingListBookmarkListener(this@RankingListFragment))
                ?.setOnPageChangeListener(RankingListPageChangeListener(this@RankingListFragment))
        }

        webView?.let {
            // 绑定WebView与JSObject
            it.bindWebView(hybridType, jsObject, bookmarkViewModel, analyticsInfo)
        }
        Logger2.info(
            TAG,
            "性能统计-内容页Fragment-结束 %s",
            AppTimeUtils.formatCountThreadTime(SphApplication.countThreadTime)
        )
        webView?.visibility = View.INVISIBLE
    }

    override fun onDestroyView() {
        // Reset so that the first onResume after the view is recreated skips the tracking update
        // again.
        isFirstLoad = true
        jsObject?.let {
            jsObject = null
        }
        webView?.releaseWebView()
        webView = null

        customAdsStorage.clear()
        // Same reset as in requestData, so ad configs don't carry over into a new view.
        AdConfigManager.resetAdConfigs(adConfigStorage, false)

        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedFontSizeChangeEvent(event: FontSizeChangeEvent) {
        // Sends the controller's current size to the page script; nothing happens before
        // initWebView or after onDestroyView.
        jsObject?.execUpdateArticleBodyFontSize(articleFontSizeController.currentFontSize())
    }

    /**
     * 刷新页面数据
     * */
    fun loadData() {
        if (context != null) {
            // getAndSet(true) claims the loading slot atomically; a second call while a load is
            // running only logs. The observers release the slot.
            if (!isLoadingData.getAndSet(true)) {
                val sceneType = sceneType?.type
                var sectionTag = analyticsHelper.sectionName
                // A section named the same as the "all" string is sent as an empty tag; a null or
                // empty name falls back to defaultSectionName.
                if (!sectionTag.isNullOrEmpty()) {
                    if (sectionTag == getString(R.string.activity_section_name_all)) {
                        sectionTag = ""
                    }
                } else {
                    sectionTag = analyticsHelper.defaultSectionName
                }
                val analyticsParams = analyticsHelper.getAnalyticsParams()

                jsObject?.loading(
                    data = toJson(
                        HybridInitialDataInfo(
                            type = sceneType,
                            tag = sectionTag,
                            utmParams = analyticsParams
                        )
                    )
                )

                // No callback, since this path is not started from the error view.
                requestData(null)
            } else {
                Logger2.debug(TAG, "内容正在载入...")
            }
        }
    }

    /**
     * 请求数据
     * */
    fun requestData(callback: ((Boolean) -> Unit)?) {
        // The isLoadingData guard is not checked here, so the error-view retry can start a request
        // even while a load is running.
        Logger2.info(
            TAG,
            "%s 调用jsObject.loading, feedPath=%s, cbId=%s",
            hybridType,
            feedPath,
            jsObject?.loadingCbId,
        )
        onStartLoadingDataListener?.onStartLoading()

        // 每次加载数据之前，清空广告配置缓存，和自定义广告缓存
        customAdsStorage.clear()
        AdConfigManager.resetAdConfigs(adConfigStorage, false)

        // Always restarts at page 1, which is why the error rollback has no effect on these
        // requests.
        currentPage = 1
        // Tracking is updated here only while visible; later updates happen in onResume.
        if (isVisible) updatePageTracking()

        viewModel.loadPage(currentPage, feedPath ?: "", callback)
    }

    /**
     * 更新页面统计信息
     * */
    fun updatePageTracking() {
        // Section and page name both come from the category name and are left unchanged when there
        // is no category info or name.
        newsCategoryInfo?.name?.let { name ->
            analyticsHelper.apply {
                updateSectionName(name)
                updatePageName(name)
            }
        }
        za.z(analyticsTracker, TAG, isIgnorePageName != false, { }, 4)
        // The sub-section is cleared after every tracking update.
        analyticsHelper.updateSubSectionName("")
    }

    override fun onResume() {
        // 非首次显示且需要时，更新页面统计
        if (!isFirstLoad && isVisible) {
            if (needsReload.get()) updatePageTracking()
        }
        super.onResume()
        isFirstLoad = false
    }

    fun setOnStartLoadingDataListener(listener: OnStartLoadingDataListener) {
        onStartLoadingDataListener = listener
    }

    /**
     * Keys for the arguments bundle; the lazy properties above use them to read feed path,
     * category info, scene type and the ignore-page-name flag.
     */
    companion object {
        @JvmField
        val TAG = RankingListFragment::class.java.simpleName
        private const val ARG_KEY_FEED_PATH = "feed_path"
        private const val ARG_KEY_CATEGORY_INFO = "category_info"
        private const val ARG_KEY_CATEGORY_TYPE = "tab_type"
        private const val ARG_KEY_SCENE_TYPE = "fragment_type"
        const val ARG_KEY_FIREBASE_PARAMETER_FROM = "firebase_param_from"
        const val ARG_KEY_IS_IGNORE_PAGE_NAME = "is_ignore_page_name"
    }
}
