/*
 * Shows one kind of news search result, either latest or relative, as a paged list drawn by a web
 * view inside a pull-to-refresh container. reloadSearch asks the ViewModel for a page, and its
 * callback reports the first-page outcome, tracks the search and rolls back failed pages. The
 * newsList and loaderState LiveData drive how the page JSON reaches the web view and what state
 * the loader shows. All of these share queryPage: a refresh sets it to 1, loading more raises it
 * by one, and a failed or empty later page lowers it again. The web view is built in initWebView
 * and destroyed in onDestroyView, and a keyword event from the event bus restarts the search at
 * page 1.
 */
package com.sg.selsadex.ui.home.search

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import bookmark.BookmarkViewModel
import com.sg.selsadex.R
import com.sg.selsadex.app.handler.BookmarkJsHandler
import com.sg.selsadex.core.data.extra.NewsSearchType
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.databinding.FragmentNewsListBinding
import com.sg.selsadex.databinding.NonePlaceHolderBinding
import com.sg.selsadex.databinding.ShimmerViewHolder
import com.sg.selsadex.utils.io.http.NetworkStateHolder
import com.sg.selsadex.utils.view.KeyboardUtils
import com.sg.selsadex.utils.view.ViewUtils
import com.sg.elrenix.ZbWebView
import event.SearchKeywordEvent
import helper.ToastHelper
import com.zb.sph.zaobaochina.utils.json.toJson
import org.greenrobot.eventbus.Subscribe
import result.ApiResult
import search.NewsSearchViewModel
import state.NetworkAvailableResult
import state.SearchSource
import state.ServerErrorResult
import state.SuccessResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 搜索内容
 */
class NewsSearchListFragment : BindingViewModelFragment<FragmentNewsListBinding, NewsSearchViewModel>() {

    /**
     * The helpers are extension functions on the fragment declared inside its own companion, so
     * they can read private state such as queryPage, binding and wbJSObject as if they were
     * members.
     */
    companion object {

        /**
         * 搜索类型
         */
        private const val ARG_KEY_SEARCH_TYPE = "search_type"

        /**
         * 关键字
         */
        private const val ARG_KEY_KEYWORDS = "keywords"

        /**
         * 处理加载视图状态.
         * @receiver NewsSearchListFragment
         * @param state State
         */
        private fun NewsSearchListFragment.handleLoaderState(state: LoaderLayout.State) {
            binding.loaderLayout.setState(state)
            // Error and NoData count as failures. The value passed below is true only for an Error
            // on a later page: page 3 failing gives true, while NoData or a page-1 error gives
            // false.
            val hasError = state in arrayOf(LoaderLayout.State.Error, LoaderLayout.State.NoData)
            if (hasError) {
                binding.smartRefresh.run {
                    l()
                    i()
                    x(state == LoaderLayout.State.Error && queryPage > 1)
                }
            } else {
                binding.smartRefresh.x(true)
            }
        }

        /**
         * 处理搜索回调.
         * @receiver NewsSearchListFragment
         * @param onComplete Function1<Any, Unit>?
         * @param isBlank Boolean
         * @param searchKeywords String
         * @param callback ApiResult
         */
        private fun NewsSearchListFragment.handleSearchCallback(
            onComplete: ((Any) -> Unit)?,
            isBlank: Boolean,
            searchKeywords: String,
            callback: ApiResult<out List<*>>,
        ) {
            // Only the first page reports back to onComplete. A success maps to SuccessResult. A
            // failure whose code NetworkStateHolder treats as a server error maps to
            // ServerErrorResult, and every other failure maps to NetworkAvailableResult. A missing
            // code passes null to that check.
            if (queryPage == 1) {
                onComplete?.invoke(
                    when (callback) {
                        is ApiResult.Success -> SuccessResult
                        else -> {
                            if (NetworkStateHolder.isServerError(false, callback.code?.toInt())) {
                                ServerErrorResult
                            } else {
                                NetworkAvailableResult
                            }
                        }
                    }
                )
                if (callback is ApiResult.Success) {
                    // The listener must be a NewsSearchResultFragment or this cast throws. Paging
                    // between tabs stays disabled while page 1 came back null or empty.
                    onFirstQueryPageDataOutputListener?.let {
                        // 有数据时才允许左右滑动切换
                        (it as NewsSearchResultFragment).binding.vpContainer.isUserInputEnabled =
                            !callback.data.isNullOrEmpty()
                    }
                }
            }
            // A failed later page undoes the increment from reloadSearch, so the next load-more
            // asks for the same page again. For example, page 3 fails, queryPage drops to 2, and
            // the retry requests 3.
            if (queryPage > 1 && callback is ApiResult.Error) {
                queryPage--
                ToastHelper.showToast(callback.message)
            }
            // This is the localized type label sent to the search-type tracking, chosen from the
            // fragment's fixed searchType.
            val type = when (searchType) {
                is NewsSearchType.Latest -> getString(R.string.activity_news_search_result_type_latest)
                else -> getString(R.string.activity_news_search_result_type_relative)
            }
            if (callback is ApiResult.Success && queryPage == 1) {
                searchTracker.trackSearchResult(
                    searchKeywords,
                    !callback.data.isNullOrEmpty()
                )
            }
            // The condition reduces to "not blank, or latest". isBlank carries reloadSearch's
            // scrollToTop, so after a keyword event (scrollToTop true) only the latest-type
            // fragment reports the search type.
            if ((isBlank && searchType is NewsSearchType.Latest) || !isBlank) {
                if (searchType is NewsSearchType.Latest) {
                    // The request flags are set only after this check, so requestSearch runs at
                    // most on the first qualifying callback for this fragment's type. searchType
                    // never changes, so each instance only ever touches one pair of flags.
                    if (!hasLatestRequest.get()) {
                        requestSearch(type, searchKeywords)
                    }
                    hasLatestResult.set(true)
                } else {
                    if (!hasRelatedRequest.get()) {
                        requestSearch(type, searchKeywords)
                    }
                    hasRelatedResult.set(true)
                }
            }
            if (searchType is NewsSearchType.Latest) {
                hasLatestRequest.set(true)
            } else {
                hasRelatedRequest.set(true)
            }
        }

        /**
         * 重新加载搜索.
         * @receiver NewsSearchListFragment
         * @param isRefresh Boolean
         * @param showLoading Boolean
         * @param scrollToTop Boolean
         * @param onComplete Function1<Any, Unit>?
         */
        fun NewsSearchListFragment.reloadSearch(
            isRefresh: Boolean,
            showLoading: Boolean = true,
            scrollToTop: Boolean = false,
            onComplete: ((Any) -> Unit)? = null,
        ) {
            // A refresh restarts from page 1 and puts the web content into its loading state.
            // Otherwise the next page is requested: from 0 the first non-refresh call asks for
            // page 1, and from 2 it asks for page 3.
            if (isRefresh) {
                queryPage = 1
                wbJSObject?.loading()
                if (showLoading) {
                    binding.loaderLayout.setState(LoaderLayout.State.Loading)
                }
            } else {
                queryPage += 1
            }
            // The ViewModel's showLoading is driven by whether a completion callback was given,
            // not by this method's showLoading, which only controls the loader layout above.
            viewModel.searchNews(
                type = searchType,
                page = queryPage,
                showLoading = onComplete != null,
                onComplete = { searchKeywords, callback ->
                    handleSearchCallback(onComplete, scrollToTop, searchKeywords, callback)
                },
            )
        }

        /**
         * 处理新闻数据.
         * @receiver NewsSearchListFragment
         * @param newsList List<*>?
         */
        private fun NewsSearchListFragment.handleNewsDataChanged(newsList: List<*>?) {
            binding.smartRefresh.run {
                if (queryPage == 1) {
                    // 加载第一页
                    wbJSObject?.refresh(data = newsList?.let { toJson(it) } ?: "")
                    // Only the latest-type tab hides the parent's tab menu when page 1 has no
                    // items.
                    if (searchType is NewsSearchType.Latest && parentFragment is NewsSearchResultFragment) {
                        val isEmpty = newsList.isNullOrEmpty()
                        (parentFragment as NewsSearchResultFragment).binding.llTabMenu.isVisible = !isEmpty
                    }
                    x(!newsList.isNullOrEmpty())
                    l()
                } else {
                    // A later page with no items means the end of the results. queryPage is
                    // stepped back so a further load-more asks for the same page again. The guard
                    // keeps a value of 0 or below from being lowered further.
                    if (newsList.isNullOrEmpty()) {
                        // 没有更多数据了
                        if (queryPage > 1) {
                            queryPage--
                        }
                        x(false)
                        k()
                    } else {
                        // 加载更多
                        x(true)
                        i()
                        // A non-empty later page is appended to the existing web content rather
                        // than replacing it.
                        wbJSObject?.loadMore(data = toJson(newsList))
                    }
                }
            }
        }

    }

    /**
     * webview
     */
    private var webView: WebView? = null

    /**
     * 书签接口
     */
    private var wbJSObject: BookmarkJsHandler? = null

    /**
     * 书签ViewModel
     */
    private val bookmarkViewModel: BookmarkViewModel by viewModels()

    /**
     * 当前页面的ViewModel
     */
    val viewModel: NewsSearchViewModel by viewModels()

    /**
     * 第一次加载成功监听
     */
    private var onFirstQueryPageDataOutputListener: OnFirstQueryPageDataOutputListener? = null

    /**
     * 查询位下标
     */
    private var queryPage = 0

    /**
     * 类型
     */
    val searchType: NewsSearchType by lazy {
        // The search type is read once from the arguments. It throws if the fragment was created
        // without arguments or with a value of another type.
        requireArguments().get(ARG_KEY_SEARCH_TYPE) as NewsSearchType
    }

    /**
     * 查询是否被加载过了
     */
    private val isSearchLoaded = AtomicBoolean(false)

    /**
     * 是否启用事件总线
     */
    override fun isEventBusEnabled() = true

    /**
     * 是否请求过最新数据
     */
    private var hasLatestRequest = AtomicBoolean(false)

    /**
     * 是否请求相关数据
     */
    private var hasRelatedRequest = AtomicBoolean(false)

    /**
     * 是否有最新数据
     */
    private var hasLatestResult = AtomicBoolean(false)

    /**
     * 是否有相关数据
     */
    private var hasRelatedResult = AtomicBoolean(false)

    /**
     * 是否请求过最新数据.
     * @return Boolean
     */
    fun isLatestRequested(): Boolean = hasLatestRequest.get()

    /**
     * 是否请求过相关数据.
     * @return Boolean
     */
    fun isRelatedRequested(): Boolean = hasRelatedRequest.get()

    /**
     * 设置数据监听器.
     * @param listener OnFirstQueryPageDataOutputListener?
     */
    fun setOnFirstQueryPageDataOutputListener(listener: OnFirstQueryPageDataOutputListener?) {
        this.onFirstQueryPageDataOutputListener = listener
    }

    /**
     * 应用主题.
     * @param binding FragmentNewsListBinding
     */
    private fun applyTheme(binding: FragmentNewsListBinding) {
        // This runs from onCreateView and again on every configuration change, so switching night
        // mode recolors the shimmer, the web content and both backgrounds without rebuilding the
        // view.
        val isNightMode = themeManager.isNightMode()
        val color = if (isNightMode) R.color.default_news_bg_color_night else R.color.default_news_bg_color
        binding.loaderLayout.run {
            val resId = if (isNightMode) R.color.bg_shimmer_night else R.color.bg_shimmer
            ViewUtils.setShimmer(this, SearchSource, resId)
        }
        // This is skipped when the JS handler has not been created yet.
        wbJSObject?.setDarkMode(isNightMode)
        binding.smartRefresh.setBackgroundResource(color)
        (binding.smartRefresh.parent as View).setBackgroundResource(
            if (isNightMode) R.color.default_news_bg_color_night else R.color.white
        )
    }

    /**
     * 上报搜索埋点.
     * @param type String
     * @param searchKeywords String
     * @return Unit
     */
    fun requestSearch(
        type: String,
        searchKeywords: String,
    ) {
        // First records a page view built from the current and previous page names and the result
        // page name, then records the search type with its keywords.
        analyticsTracker.trackPageView(
            pageNameProvider.getPageName(false),
            NewsSearchResultFragment.pageName(),
            pageNameProvider.getPageName(true),
            null,
            null,
        )
        searchTracker.trackSearchType(type, searchKeywords)
    }

    /**
     * 初始化web view.
     */
    override fun initWebView() {
        // Any earlier WebView is destroyed before a new one is made, so a repeated call leaves
        // only one attached.
        super.initWebView()
        webView?.run {
            ToastHelper.destroyWebView(this)
            webView = null
        }
        binding.smartRefresh.visibility = View.INVISIBLE
        // The new WebView gets a generated id and is handed to the refresh layout. That layout is
        // made invisible just before this.
        webView = ZbWebView(requireActivity()).apply {
            id = View.generateViewId()
            binding.smartRefresh.D(this)
            visibility = View.VISIBLE
        }
        // webView was assigned on the line above, so the non-null assertion holds. The listeners
        // keep a reference to this fragment.
        val jsHandler = BookmarkJsHandler(requireActivity(), webView!!, "").apply {
            setOnLoadingHandlerListener(CancelShareClickAdapter(this, this@NewsSearchListFragment))
            setOnBookmarkHandlerListener(ShareOptionButton(this@NewsSearchListFragment))
            setOnPageChangeListener(WebPageChangeListener(this@NewsSearchListFragment))
        }
        // The handler is stored before setupWebView, so the theme and loading calls elsewhere can
        // reach it once it is wired in.
        wbJSObject = jsHandler
        webView?.run {
            ToastHelper.setupWebView(this, SearchSource, jsHandler, bookmarkViewModel, webViewConfig)
        }
    }

    /**
     * 处理Fragment的初次启动.
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * @return View?
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding.run {
                smartRefresh.run {
                    visibility = View.INVISIBLE
                    C(NoneNetworkViewOperator(this@NewsSearchListFragment))
                    y()
                    w()
                }
                loaderLayout.run {
                    // 通过反射绑定无数据视图并设置提示文案
                    val noneView = noDataView
                        ?: throw Exception("\u9519\u8bef\uff1a\u6620\u5c04\u7684\u89c6\u56fe\u5bf9\u8c61\u65e0\u6cd5\u5b58\u5728!")
                    // The placeholder binding is obtained by calling the binding class's declared
                    // method "a" through reflection with the no-data view. Because of the safe
                    // cast, any other return value just leaves the tip text unset.
                    val bindMethod = NonePlaceHolderBinding::class.java.getDeclaredMethod("a", View::class.java)
                    bindMethod.isAccessible = true
                    val noneBinding = bindMethod.invoke(null, noneView) as? NonePlaceHolderBinding
                    noneBinding?.root?.run {
                        setContentCenterAlignBaseline(0.35f)
                        setTipMessageText(context?.getString(R.string.activity_news_search_result_none_data))
                    }
                    setLoadingViewBinding(ShimmerViewHolder.inflate(inflater, null, false))
                    // Tapping the error view restarts from page 1 and shows the loader.
                    ViewUtils.setErrorView(
                        loaderLayout = this,
                        owner = this@NewsSearchListFragment,
                        tag = "NewsSearchListFragmentErrorView",
                        onErrorViewTap = { reloadSearch(true) },
                    )
                    setState(LoaderLayout.State.Loading)
                }
            }
            applyTheme(binding)
            with(viewModel) {
                keywords.run {
                    // The observer is registered before the argument keywords are assigned, so
                    // that first value also resets isSearchLoaded.
                    observe(viewLifecycleOwner) { isSearchLoaded.set(false) }
                    value = requireArguments().getString(ARG_KEY_KEYWORDS)
                }
                loaderState.observe(viewLifecycleOwner) { handleLoaderState(it) }
                newsList.observe(viewLifecycleOwner) { handleNewsDataChanged(it) }
            }
        }
    }

    /**
     * 绑定视图.
     * @return Function3<LayoutInflater, ViewGroup?, Boolean, FragmentNewsListBinding>
     */
    override val viewInflateFunc: Function3<LayoutInflater, ViewGroup?, Boolean, FragmentNewsListBinding>
        get() = FragmentNewsListBinding::inflate

    /**
     * 响应全局配置变化.
     * @param newConfig Configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // The theme is reapplied before the superclass handles the new configuration.
        applyTheme(binding)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 销毁视图.
     */
    override fun onDestroyView() {
        // The handler and the WebView are released when the view goes away, so a later initWebView
        // finds nothing left to destroy.
        wbJSObject = null
        webView?.run {
            ToastHelper.destroyWebView(this)
        }
        webView = null
        super.onDestroyView()
    }

    /**
     * 刷新搜索列表，滚动到顶部
     * @param eventMessage SearchKeywordEvent
     */
    @Subscribe
    fun onReceivedNewsSearchRefreshEvent(eventMessage: SearchKeywordEvent) {
        // Setting the keywords also resets isSearchLoaded through the observer added in
        // onCreateView.
        viewModel.keywords.value = eventMessage.keywords
        queryPage = 1
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
        }
        (parentFragment as? NewsSearchResultFragment)?.selectTab(0, true)
        // This refreshes from page 1 with the loader shown. Passing scrollToTop as true also makes
        // handleSearchCallback treat the search as blank, as described there.
        reloadSearch(
            true,
            true,
            true
        )
        webView?.scrollTo(0, 0)
    }

}
