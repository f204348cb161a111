/*
 * Shows a news feed inside a hybrid web view placed in a refresh container, fetching pages through
 * HomeViewModel and pushing them to the page as JSON through a BookmarkJsHandler. Fragment
 * arguments supply the hybrid type, category or author info, scene type and feed path, and the
 * hybrid type decides which view-model load runs, which analytics are sent and whether scrolling
 * pages in more items. loadData moves currentPage, and the view model's newsListData and
 * loaderState observers route results into onNewsListLoaded and onLoaderStateChanged, which call
 * refresh or loadMore on the page and clear the shared isLoadingData flag. initWebView replaces
 * any earlier web view and wires the handler listeners, while onDestroyView releases the web view
 * and resets the ad storage.
 */
package com.sg.selsadex.ui.home.other

import ad.AdConfigInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import bookmark.BookmarkViewModel
import com.sg.brisarex.R.dimen
import com.sg.selsadex.R.color
import com.sg.selsadex.R.string
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.app.elapsedTime
import com.sg.selsadex.app.handler.BookmarkJsHandler
import com.sg.selsadex.app.manager.AdConfigManager
import com.sg.selsadex.core.ui.fragment.BaseFragment
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.databinding.FragmentNewsListBinding
import com.sg.selsadex.ui.home.article.news.NewsListActivity
import com.sg.selsadex.ui.home.article.news.NewsScrollListener
import com.sg.selsadex.ui.home.other.HomeSectionFragment
import com.sg.selsadex.ui.home.main.RecommendSectionFragment
import com.sg.selsadex.utils.view.applyPlaceholder
import com.sg.selsadex.utils.view.applyShimmer
import com.sg.selsadex.utils.view.bindErrorView
import com.sg.selsadex.utils.view.findHostFragment
import com.sg.selsadex.utils.view.removeFromParent
import com.sg.selsadex.vm.home.main.HomeViewModel
import com.sg.elrenix.ZbWebView
import com.sg.elrenix.model.CardSizesInfo
import com.sg.elrenix.model.HybridInitialDataInfo
import com.sg.elrenix.model.NewsAuthorInfo
import com.sg.elrenix.model.NewsCardInfo
import com.sg.elrenix.model.NewsCategoryInfo
import com.sg.elrenix.model.NewsItemInfo
import com.sg.elrenix.model.SceneType
import event.FontSizeChangeEvent
import font.ArticleFontSizeController
import hybrid.AuthorHybridType
import hybrid.CategoryHybridType
import hybrid.HotSpotsHybridType
import hybrid.HybridType
import hybrid.KeywordHybridType
import hybrid.PagedFeedHybridType
import hybrid.ScrollFeedHybridType
import hybrid.SectionHybridType
import io.grpc.internal.za
import com.zb.sph.zaobaochina.utils.json.toJson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import logging.AppLogger as Logger2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import page.HybridPageHelper
import webview.release
import webview.setupHybrid
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/**
 * Each HybridType subtype changes loading, analytics and paging, so a new subtype needs a branch
 * in loadData, handleDataAnalytics and onNewsListLoaded or it falls into their default paths.
 */
class NewsListFragment : BaseBindingFragment<FragmentNewsListBinding, HomeViewModel>() {

    companion object {
        @JvmField
        val TAG: String = "NewsListFragment"
        private const val ARG_KEY_CATEGORY_TYPE = "tab_type"
        /**
         * The same key holds either a NewsCategoryInfo or a NewsAuthorInfo, so at most one of
         * newsCategoryInfo and newsAuthorInfo is non-null.
         */
        private const val ARG_KEY_CATEGORY_INFO = "category_info"
        private const val ARG_KEY_SCENE_TYPE = "fragment_type"
        private const val ARG_KEY_IS_IGNORE_PAGE_NAME = "is_ignore_page_name"
        private const val ARG_KEY_FEED_PATH = "feed_path"
        const val ARG_KEY_IS_FROM_SPECIAL_TOPIC = "is_from_special_topic"
        const val ARG_KEY_FIREBASE_PARAMETER_FROM = "firebase_param_from"
    }

    private var dataBack: DataBackListener? = null
    lateinit var articleFontSizeController: ArticleFontSizeController
    private var onScrollChangeListener: View.OnScrollChangeListener? = null
    internal var webView: ZbWebView? = null
        private set
    private var jsObject: BookmarkJsHandler? = null
    /**
     * True until the first onResume completes and again after onDestroyView, so the first resume
     * of each view skips handleDataAnalytics; loadData's parameter of the same name shadows this
     * field.
     */
    private var isFirstLoad = true
    private var onStartLoadingDataListener: OnStartLoadingDataListener? = null
    /**
     * One-based page number that loadData advances and that onNewsListLoaded and
     * onLoaderStateChanged roll back when a later page is empty or fails.
     */
    internal var currentPage = 1
        private set

    val viewModel: HomeViewModel by viewModels()
    val bookmarkViewModel: BookmarkViewModel by viewModels()

    val hybridType: HybridType by lazy {
        // The cast is not a safe cast, so a missing argument makes the first read of hybridType
        // throw.
        arguments?.getSerializable(ARG_KEY_CATEGORY_TYPE) as HybridType
    }
    val newsCategoryInfo: NewsCategoryInfo? by lazy {
        arguments?.getParcelable<Parcelable>(ARG_KEY_CATEGORY_INFO) as? NewsCategoryInfo
    }
    val newsAuthorInfo: NewsAuthorInfo? by lazy {
        arguments?.getParcelable<Parcelable>(ARG_KEY_CATEGORY_INFO) as? NewsAuthorInfo
    }
    private val sceneType: SceneType? by lazy {
        arguments?.getSerializable(ARG_KEY_SCENE_TYPE) as? SceneType
    }
    private val isIgnorePageName: Boolean? by lazy {
        // Null when the fragment has no arguments; handleDataAnalytics counts null as true through
        // its != false check.
        arguments?.getBoolean(ARG_KEY_IS_IGNORE_PAGE_NAME)
    }
    val feedPath: String? by lazy {
        arguments?.getString(ARG_KEY_FEED_PATH)
    }

    /**
     * Stops overlapping loads: startLoading and the scroll handler claim it with getAndSet, and
     * only the two result handlers clear it.
     */
    private var isLoadingData = AtomicBoolean(false)
    /**
     * Both ad maps are emptied on every first load and in onDestroyView, clear for custom ads and
     * AdConfigManager.reset for the config map.
     */
    internal val adConfigStorage = ConcurrentHashMap<String, AdConfigInfo>()
    internal val customAdsStorage = ConcurrentHashMap<String, AdConfigInfo>()
    /**
     * Mirror of every item sent to the page: replaced when page 1 arrives and extended when a
     * later page arrives.
     */
    private val newsCacheList = ArrayList<Any>()

    /**
     * The web view is scrolled back to its origin after the refresh container's h call.
     */
    fun scrollToTop() {
        binding.smartRefresh.h()
        webView?.scrollTo(0, 0)
    }

    fun setDataBack(dataBack: DataBackListener?) {
        this.dataBack = dataBack
    }

    fun setOnScrollChangeListener(onScrollChangeListener: NewsScrollListener?) {
        this.onScrollChangeListener = onScrollChangeListener
    }

    fun setOnStartLoadingDataListener(onStartLoadingDataListener: OnStartLoadingDataListener?) {
        this.onStartLoadingDataListener = onStartLoadingDataListener
    }

    /**
     * The container's parent always gets the default colour for isNightMode, while the container
     * itself uses hot-spot colours for HotSpotsHybridType, chosen by themeSettings.isDarkMode()
     * instead of isNightMode; the page's dark mode and the shimmer colour are updated too.
     */
    fun updateBackground(binding: FragmentNewsListBinding) {
        val smartRefreshBg = if (isNightMode) color.default_news_bg_color_night else color.default_news_bg_color
        val refreshLayoutBg = if (hybridType is HotSpotsHybridType) {
            if (themeSettings.isDarkMode()) color.hot_spots_news_bg_color_night else color.hot_spots_news_bg_color
        } else if (isNightMode) color.default_news_bg_color_night else color.default_news_bg_color
        jsObject?.setDarkMode(isNightMode)
        binding.loaderLayout.applyShimmer(hybridType, if (isNightMode) color.bg_shimmer_night else color.bg_shimmer)
        binding.smartRefresh.setBackgroundResource(refreshLayoutBg)
        (binding.smartRefresh.parent as? View)?.setBackgroundResource(smartRefreshBg)
    }

    /**
     * A first load notifies the start listener, clears ad state and requests page 1; any other
     * call requests currentPage + 1, so from page 3 it asks for page 4. The callback is handed
     * unchanged to the view-model call.
     */
    fun loadData(isFirstLoad: Boolean, checkoutCategory: Boolean = false, callback: Function1<Boolean, Unit>? = null) {
        Logger2.info(TAG, "%s 调用jsObject.loading, feedPath=%s, cbId=%s", hybridType, feedPath, jsObject?.loadingCbId)
        if (isFirstLoad) {
            onStartLoadingDataListener?.onStartLoadingData()
            customAdsStorage.clear()
            AdConfigManager.reset(adConfigStorage, false)
        }
        currentPage = if (isFirstLoad) 1 else currentPage + 1
        // Analytics run only for a first load while the fragment is visible; checkoutCategory is
        // passed on for the PagedFeedHybridType check.
        if (isVisible && isFirstLoad) {
            handleDataAnalytics(checkoutCategory)
        }
        when (hybridType) {
            is ScrollFeedHybridType -> {
                viewModel.loadScrollFeed(currentPage, { }, callback)
            }
            is PagedFeedHybridType -> {
                viewModel.loadPagedFeed(currentPage, callback)
            }
            is KeywordHybridType -> {
                // The category code is stored in the view model's keywordCode before the request
                // is made.
                viewModel.keywordCode.value = newsCategoryInfo?.code
                // Passes "code" only when the category has no name; onNewsListLoaded then looks up
                // the keyword name for page 1.
                viewModel.loadKeywordNews(currentPage, if (newsCategoryInfo?.name.isNullOrEmpty()) "code" else null, callback)
            }
            else -> {
                // Every other type loads by feed path, using an empty path when none was given.
                viewModel.loadFeed(currentPage, feedPath ?: "", callback)
            }
        }
    }

    // Sends the initial page data to the web page and loads the first page
    internal fun startLoading() {
        // A detached fragment returns here without claiming isLoadingData.
        if (context == null) {
            return
        }
        // getAndSet lets one caller through; the flag stays set until a result or loader state
        // comes back, and later calls only log.
        if (!isLoadingData.getAndSet(true)) {
            val sceneTypeName = sceneType?.type
            // The section name wins unless it equals the "all" section label, which becomes an
            // empty name; an empty section name falls back to pageTracker.categoryName.
            var categoryName = pageTracker.sectionName
            if (!categoryName.isNullOrEmpty()) {
                if (categoryName == getString(string.activity_section_name_all)) {
                    categoryName = ""
                }
            } else {
                categoryName = pageTracker.categoryName
            }
            val initialData = HybridInitialDataInfo(
                sceneType = sceneTypeName,
                categoryName = categoryName,
                analyticsParams = pageTracker.analyticsParams
            )
            // The page receives its initial data before the first page of items is requested.
            jsObject?.loading(data = toJson(initialData))
            loadData(isFirstLoad = true)
        } else {
            Logger2.warn(TAG, "内容正在载入...")
        }
    }

    /**
     * Sets the page name and tracking per hybrid type; branches that return early also skip the
     * shared calls at the end.
     */
    fun handleDataAnalytics(checkoutCategory: Boolean) {
        when (hybridType) {
            is ScrollFeedHybridType, is SectionHybridType -> {
                newsCategoryInfo?.name?.let { categoryName ->
                    pageTracker.setPageName(categoryName)
                    pageTracker.trackCategory(categoryName)
                }
            }
            is CategoryHybridType -> {
                val categoryName = newsCategoryInfo?.name ?: return
                val isFromSpecialTopic = arguments?.getBoolean(ARG_KEY_IS_FROM_SPECIAL_TOPIC) ?: false
                // With a category already recorded, a jump is tracked unless the page came from a
                // special topic; with none recorded, a plain category view is tracked.
                if (!pageTracker.categoryName.isBlank()) {
                    if (!isFromSpecialTopic) {
                        pageTracker.setPageName(categoryName)
                        pageTracker.trackCategoryJump(categoryName)
                    }
                } else {
                    pageTracker.setPageName(categoryName)
                    pageTracker.trackCategory(categoryName)
                }
                // The "from" parameter is tracked only when the parent is a SectionPagerFragment
                // inside a NewsListActivity and not from a special topic.
                if (!isFromSpecialTopic && parentFragment is SectionPagerFragment && activity is NewsListActivity) {
                    pageTracker.trackFirebaseFrom(categoryName)
                }
            }
            is KeywordHybridType -> {
                val categoryName = newsCategoryInfo?.name ?: return
                pageTracker.setPageName("keywords_".plus(categoryName))
                pageTracker.trackKeyword(categoryName)
            }
            is PagedFeedHybridType -> {
                // Paged feeds run the shared calls only when checkoutCategory is true.
                if (!checkoutCategory) {
                    return
                }
            }
            is AuthorHybridType -> {
                newsAuthorInfo?.name?.let { pageTracker.setPageName(it) }
            }
            else -> Logger2.warn(TAG, "Unknown HybridType[handleDataAnalytics]")
        }

        // isIgnorePageName is passed as true when the argument is missing or true.
        za.z(hostContext, TAG, isIgnorePageName != false) { }
        // The page source is cleared after each pass that reaches the end.
        pageTracker.setPageSource("")
    }

    /**
     * For page 1 it adds an author profile card or resolves a keyword title, then sends the list
     * to the page and updates the refresh container and paging state.
     */
    private fun onNewsListLoaded(list: MutableList<Any>?) {
        if (hybridType is AuthorHybridType && currentPage == 1) {
            val authorItem: NewsItemInfo?
            if (!newsAuthorInfo?.name.isNullOrEmpty()) {
                val author = newsAuthorInfo
                authorItem = if (author != null) {
                    author.name?.let { name ->
                        webView?.let { HybridPageHelper.setPageTitle(it, name) }
                    }
                    NewsItemInfo(authorEmail = author.email, authorName = author.name, authorPhoto = author.photo)
                } else {
                    null
                }
            } else {
                val author = viewModel.articleData?.authors?.firstOrNull { it.feed == feedPath }
                author?.name?.let { name ->
                    webView?.let { HybridPageHelper.setPageTitle(it, name) }
                    pageTracker.setPageName(name)
                }
                if (author != null) {
                    dataBack?.onAuthorLoaded(author)
                }
                // The profile card is built even when no author was found, with null email, name
                // and photo.
                authorItem = NewsItemInfo(authorEmail = author?.email, authorName = author?.name, authorPhoto = author?.photo)
            }
            val cardSizes = CardSizesInfo("AuthorProfile", "AuthorProfile")
            // Inserted at index 0 so the profile card leads the first page.
            list?.add(0, NewsCardInfo(cardSizes = cardSizes, newsItem = authorItem))
        } else if (hybridType is KeywordHybridType && currentPage == 1) {
            // Only keyword pages opened by code alone resolve their title here, from the article
            // data's keyword with a matching code.
            if (newsCategoryInfo?.name.isNullOrEmpty()) {
                val keyword = viewModel.articleData?.keywords?.firstOrNull { it.code == newsCategoryInfo?.code }
                keyword?.name?.let { name ->
                    dataBack?.onKeywordLoaded(name)
                    pageTracker.setPageName("keywords_".plus(name))
                    pageTracker.trackKeyword(name)
                    webView?.let { HybridPageHelper.setPageTitle(it, name) }
                }
            }
        }
        Logger2.info(TAG, "事件通知【首页】页面加载数据或刷新")
        if (list == null) {
            return
        }
        val smartRefresh = binding.smartRefresh
        // Page 1 replaces the cached list and the page content; onlyOnePage and an empty list both
        // go into the container's z call.
        if (currentPage == 1) {
            val onlyOnePage = newsCategoryInfo?.isOnlyOnePage ?: false
            smartRefresh.v(!onlyOnePage)
            smartRefresh.x(list.isNotEmpty())
            smartRefresh.l()
            smartRefresh.z(onlyOnePage || list.isEmpty())
            val items = list.toTypedArray()
            newsCacheList.clear()
            newsCacheList.addAll(items)
            jsObject?.refresh(data = toJson(newsCacheList))
            Logger2.info(TAG, "%s 调用jsObject.refresh cbId=%s", hybridType, jsObject?.refreshCbId)
        } else if (list.isEmpty()) {
            if (currentPage > 1) {
                currentPage--
            }
            smartRefresh.x(true)
            smartRefresh.v(false)
            smartRefresh.k()
        } else {
            // Only the new items are sent with loadMore, while the cache keeps the full list.
            newsCacheList.addAll(list)
            jsObject?.loadMore(data = toJson(list))
            smartRefresh.x(true)
            smartRefresh.v(false)
            smartRefresh.i()
            smartRefresh.z(false)
            Logger2.info(TAG, "%s 调用jsObject.loadMore cbId=%s", hybridType, jsObject?.loadMoreCbId)
        }
        // Clearing the flag here allows the next scroll-triggered load.
        isLoadingData.set(false)
    }

    /**
     * Each state update clears isLoadingData and is passed on to the loader layout.
     */
    private fun onLoaderStateChanged(state: LoaderLayout.State) {
        val loaderLayout = binding.loaderLayout
        if (state == LoaderLayout.State.Error) {
            val smartRefresh = binding.smartRefresh
            smartRefresh.l()
            smartRefresh.i()
            smartRefresh.x(currentPage > 1)
            // A failed later page is rolled back, so a failure on page 2 leaves currentPage at 1
            // and the next attempt asks for page 2 again.
            if (currentPage > 1) {
                currentPage--
            }
        } else if (state == LoaderLayout.State.NoData) {
            val smartRefresh = binding.smartRefresh
            smartRefresh.l()
            smartRefresh.i()
            smartRefresh.x(false)
        }
        loaderLayout.setState(state)
        isLoadingData.set(false)
    }

    // Loads the next page once the remaining scroll distance drops below the threshold
    private fun onWebViewScrollChanged(thresholds: List<Int>, view: ZbWebView, scrollX: Int, scrollY: Int) {
        // Only scroll feeds page on scroll, and only while no load is in progress.
        if (hybridType is ScrollFeedHybridType && !isLoadingData.get()) {
            // thresholds comes from initWebView as the dp_600 value then the dp_300 value, so page
            // 1 starts loading further from the bottom.
            val targetY = if (currentPage == 1) thresholds.first() else thresholds.last()
            // Remaining distance to the bottom: a scroll range of 5000, height 1000 and scrollY
            // 3500 gives 500, which loads when the threshold is larger than 500.
            val diffY = view.getVerticalScrollRange() - view.measuredHeight - scrollY
            // The second getAndSet closes the gap between the earlier get and this point, so only
            // one load starts.
            if (diffY < targetY && !isLoadingData.getAndSet(true)) {
                loadData(isFirstLoad = false)
            }
            Logger2.warn("NewsListFragment滚动", "scrollY=%d, targetY=%d, diffY=%d, state=%s", scrollY, targetY, diffY, isLoadingData.get())
        } else {
            Logger2.warn("NewsListFragment[WebView]", "WebView滚动距离Y=$scrollY")
        }
        // Listeners always get the new position, with zero for the old coordinates.
        onScrollChangeListener?.onScrollChange(view, scrollX, scrollY, 0, 0)
    }

    /**
     * Detaches and releases any earlier web view before building a new one, so only one web view
     * is live in the container.
     */
    override fun initWebView() {
        super.initWebView()
        if (webView != null) {
            val smartRefresh: ViewGroup = binding.smartRefresh
            if (smartRefresh.indexOfChild(webView!!) != -1) {
                webView?.removeFromParent()
            }
            webView?.release()
            webView = null
        }

        val view = ZbWebView(requireActivity())
        // The order matters: onWebViewScrollChanged takes the first entry for page 1 and the last
        // entry for later pages.
        val thresholds = listOf(
            view.context.resources.getDimensionPixelOffset(dimen.dp_600),
            view.context.resources.getDimensionPixelOffset(dimen.dp_300)
        )
        // A generated id keeps this web view distinct from other views in the hierarchy.
        view.id = View.generateViewId()
        view.contentDescription = "webview_browser"
        view.setOnScrollChangedListener { scrollX, scrollY ->
            onWebViewScrollChanged(thresholds, view, scrollX, scrollY)
        }
        binding.smartRefresh.D(view)
        webView = view

        val jsHandler = BookmarkJsHandler(activity, webView!!, "")
        setSwipeBackEnable(NewsRefreshListener(this))
        // Each setter's result is chained with ?., so a null return skips the setters after it.
        jsHandler.setOnLoadingHandlerListener(NewsLoadingHandlerListener(jsHandler, this))
            ?.setOnBookmarkHandlerListener(NewsBookmarkHandlerListener(this))
            ?.setOnPageChangeListener(NewsPageChangeListener(this))
        jsObject = jsHandler

        // jsObject was assigned just above, so the non-null assertion holds here.
        webView?.setupHybrid(hybridType, jsObject!!, bookmarkViewModel, hybridConfig)
        // Runs after the handler exists so its setDarkMode call reaches the page.
        updateBackground(binding)
        Logger2.info(TAG, "性能统计-内容页Fragment-结束 %s", elapsedTime(SphApplication.getStartTime()))
    }

    override fun getViewInflateFunc(): Function3<LayoutInflater, ViewGroup, Boolean, FragmentNewsListBinding> {
        return FragmentNewsListBinding::inflate
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateBackground(binding)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        Logger2.info("", "性能统计-内容页Fragment-开始")
        val newsListBinding = binding
        // The host is this fragment when there is no parent, the grandparent's findHostFragment
        // result when there is a grandparent, and otherwise the parent.
        var hostFragment: Fragment? = parentFragment
        if (hostFragment == null) {
            hostFragment = this
        } else {
            val grandParentFragment = hostFragment.parentFragment
            if (grandParentFragment != null) {
                hostFragment = grandParentFragment.findHostFragment()
            }
        }
        newsListBinding.loaderLayout.apply {
            applyPlaceholder(hybridType)
            setStateListener { }
            // The error view is tied to the host only when it is a HomeSectionFragment or
            // RecommendSectionFragment, and to this fragment otherwise.
            bindErrorView(
                if (hostFragment !is HomeSectionFragment && hostFragment !is RecommendSectionFragment) this@NewsListFragment else hostFragment as BaseFragment,
                "NewsListFragmentErrorView(${feedPath})"
            ) { callback ->
                newsListBinding.loaderLayout.setState(LoaderLayout.State.Loading)
                // Retrying shows Loading, resets to page 1 and reloads as a first load with
                // checkoutCategory true, so paged feeds also send analytics.
                currentPage = 1
                loadData(isFirstLoad = true, checkoutCategory = true, callback = callback)
            }
            // The loader starts in Loading until the view model reports a state.
            setState(LoaderLayout.State.Loading)
        }
        newsListBinding.smartRefresh.apply {
            B(NewsRefreshListener(this@NewsListFragment))
            A(NewsRefreshListener(this@NewsListFragment))
            v(true)
            w()
        }
        updateBackground(newsListBinding)
        viewModel.apply {
            // Observers are tied to the view lifecycle, so results stop arriving after
            // onDestroyView.
            newsListData.observe(viewLifecycleOwner) { onNewsListLoaded(it) }
            loaderState.observe(viewLifecycleOwner) { onLoaderStateChanged(it) }
            observeEvents(viewLifecycleOwner) { }
        }
        return view
    }

    /**
     * Resetting isFirstLoad makes the next resume after the view is rebuilt skip analytics once;
     * the web view and ad state are dropped with the view.
     */
    override fun onDestroyView() {
        isFirstLoad = true
        jsObject = null
        webView?.apply {
            release()
        }
        webView = null
        customAdsStorage.clear()
        AdConfigManager.reset(adConfigStorage, false)
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread; articleFontSizeController must be set before an event arrives,
     * or the lateinit read throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedFontSizeChangeEvent(event: FontSizeChangeEvent) {
        jsObject?.execUpdateArticleBodyFontSize(articleFontSizeController.currentFontSize())
    }

    override fun onResume() {
        // Later resumes resend analytics only while the fragment is visible and isUserVisible is
        // set.
        if (!isFirstLoad && isVisible && isUserVisible.get()) {
            handleDataAnalytics(checkoutCategory = true)
        }
        super.onResume()
        // Cleared after super.onResume so only the first resume is skipped.
        isFirstLoad = false
    }
}
