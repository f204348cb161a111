/*
 * Shows one news article in a ZbWebView placed inside the binding's refresher view, with a
 * LoaderLayout for the loading, no-data and error states. The article comes either from a detail
 * object cached in the list item's extra bundle or from a fetch through ArticleDetailsViewModel.
 * Either way the view model's detail LiveData drives onArticleDetailInfoChanged, which pushes the
 * article JSON into the page through BookmarkJsHandler and registers it with the activity-wide
 * BookmarkViewModel. The web view and JS handler exist only between initWebView and onDestroyView,
 * and every use outside that window goes through null-safe calls. Theme, font size and read
 * progress are kept in step with the page on configuration changes, EventBus events and onPause.
 */
package com.sg.selsadex.ui.home.article.detail

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import databinding.DataErrorViewBinding
import databinding.FragmentArticleDetailsBinding
import databinding.ProgressConstraintViewBinding
import logging.AppLogger as Logger2
import com.sg.selsadex.R
import com.sg.selsadex.api.resp.details.ArticleDetailInfo
import com.sg.selsadex.app.handler.BookmarkJsHandler
import com.sg.selsadex.app.manager.clearAdsAndCancelRequests
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.ui.home.other.NewsListFragment
import com.sg.elrenix.ZbWebView
import com.sg.elrenix.model.HybridAnalyticsParamsInfo
import com.sg.elrenix.model.HybridInitialDataInfo
import com.sg.elrenix.model.NewsArticleListInfo
import com.zb.texttospeech.data.PlayingStatus
import fontsize.ArticleFontSizeController
import com.zb.sph.zaobaochina.utils.json.toJson
import java.util.concurrent.ConcurrentHashMap
import viewmodel.ArticleDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewext.setVisible
import ads.AdConfigItem
import bookmark.BookmarkViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import events.FontSizeChangeEvent
import tts.TtsStatusChangeEvent
import webconfig.ArticleWebViewConfig
import webview.cleanup
import webview.setupWithHandlers

class ArticleDetailsFragment() : BaseBindingViewModelFragment<FragmentArticleDetailsBinding, ArticleDetailsViewModel>() {

    /**
     * Fragment-scoped view model that holds the load state and detail LiveData observed in
     * onCreateView.
     */
    val viewModel by viewModels<ArticleDetailsViewModel>()

    /**
     * Activity-scoped, so the current article set here is shared with other fragments of the same
     * activity.
     */
    private val bookmarkViewModel by activityViewModels<BookmarkViewModel>()

    /**
     * Must be assigned before a FontSizeChangeEvent arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var articleFontSizeController: ArticleFontSizeController

    private var webView: ZbWebView? = null

    private var jsObject: BookmarkJsHandler? = null

    /**
     * Parcelled into the arguments under "article_id"; it supplies the document id to fetch, the
     * prev/next flags and an optional cached detail.
     */
    private var articleListInfo: NewsArticleListInfo? = null

    /**
     * Written by saveScrollY and consumed by restoreScrollY; 0 means nothing to restore.
     */
    private var lastScrollY = 0

    private var startTime: Long? = null

    /**
     * Ad configs keyed by string; emptied, with their pending requests cancelled, both on new
     * article content and on view destruction.
     */
    private val adConfigStorage = ConcurrentHashMap<String, AdConfigItem>()

    // 非托管豆腐广告
    private var customAdsStorage = ConcurrentHashMap<String, AdConfigItem>()

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Recolours the views before the base class handles the new configuration, so a day/night
        // switch takes effect without recreating the view.
        updateTheme(binding)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        // Null when the fragment has no arguments, in which case fetches get a null document id
        // and both prev/next flags default to true.
        articleListInfo = arguments?.run {
            BundleCompat.getParcelable(
                this,
                "article_id",
                NewsArticleListInfo::class.java
            )
        }

        binding.refresher.apply {
            x(false)
            // The block handed to the refresher reloads the article without forcing a fetch.
            B {
                loadArticleDetail()
            }
        }

        // 使用错误页面视图的重试按钮响应
        binding.loaderLayout.also { loaderLayout ->
            val errorView = loaderLayout.errorView ?: throw Exception("错误：映射的视图对象无法存在!")
            // 通过反射绑定错误页面视图
            val bindMethod = DataErrorViewBinding::class.java.getDeclaredMethod("a", View::class.java)
            bindMethod.isAccessible = true
            (bindMethod.invoke(null, errorView) as? DataErrorViewBinding)?.root?.setOnReloadDataClick {
                // Shows the spinner first, because loadArticleDetail only sets Loading itself when
                // the state is not already Succeed.
                loaderLayout.setState(LoaderLayout.State.Loading)
                loadArticleDetail()
            }
        }

        binding.loaderLayout.setState(LoaderLayout.State.Loading)

        updateTheme(binding)

        viewModel.loadDataState.observe(viewLifecycleOwner) {
            binding.loaderLayout.setState(it)
        }

        viewModel.remoteItemDetailInfo.observe(viewLifecycleOwner) {
            // Every new detail value, including the one from a cached detail, is forwarded to the
            // companion handler with this fragment.
            onArticleDetailInfoChanged(this, it)
        }

        // The callback given here reloads the article.
        viewModel.restoreLikeAndDislike(viewLifecycleOwner) {
            loadArticleDetail()
        }

        return rootView
    }

    fun saveScrollY() {
        lastScrollY = webView?.scrollY ?: 0
    }

    /**
     * Runs only when a positive offset was saved. It waits up to 10 × 100 ms for the web view to
     * settle at 0, sets the saved offset on the main thread, then checks again after 100 ms. On a
     * match, or when the saved offset lies beyond the current scroll range, it resets lastScrollY
     * to 0, so later calls do nothing; otherwise it starts over.
     */
    fun restoreScrollY() {
        if (webView != null && 0 < lastScrollY) {
            // The waiting and re-checking run on Dispatchers.Default; only setting the scroll
            // position and reading the range switch to Main.
            CoroutineScope(Dispatchers.Default).launch {
                // 异步流程：
                // 直到 Web View 的滚动位置归零，或循环结束
                for (i in 0 until 10) {
                    if (webView?.scrollY == 0) {
                        break
                    }
                    delay(100)
                }
                // Leaves without resetting lastScrollY when the view already sits at the saved
                // offset.
                if (webView?.scrollY == lastScrollY) {
                    return@launch
                }

                // 1.在主线程更新 Web View 的滚动位置
                withContext(Dispatchers.Main) {
                    webView?.scrollY = lastScrollY
                    val scrollRange = webView?.scrollableHeight()
                    // 2.异步延时再次确认 Web View 的滚动位置，不一致则重头再来，一致则结束
                    withContext(Dispatchers.Default) {
                        delay(100)
                        // Example: saved 800 with a range of 600 gives 800 > 600, so it stops;
                        // saved 750, range 1000, actual 0 starts a new attempt.
                        if (webView?.scrollY == lastScrollY || scrollRange == null || lastScrollY > scrollRange) {
                            lastScrollY = 0
                        } else {
                            restoreScrollY()
                        }
                    }
                }

            }
        }
    }

    fun getArticleDetailInfo(): ArticleDetailInfo? {
        return viewModel.remoteItemDetailInfo.value
    }

    /**
     * Sets Loading only when the state is not already Succeed, so a reload of a shown article
     * keeps its content visible. onAnswer is passed only to the fetch path and is never called
     * when a cached detail is used.
     */
    fun loadArticleDetail(force: Boolean = false, onAnswer: ((Boolean) -> Unit)? = null) {
        if (viewModel.loadDataState.value != LoaderLayout.State.Succeed) {
            viewModel.loadDataState.value = LoaderLayout.State.Loading
        }

        val hybridAnalyticsParamsInfo = HybridAnalyticsParamsInfo(
            sectionId = analyticsProvider().sectionId(),
            pageName = analyticsProvider().pageName(),
            pageType = analyticsProvider().pageType(),
        )
        val hybridInitialDataInfo = HybridInitialDataInfo(
            hasPre = articleListInfo?.hasPreArticle ?: true,
            hasNext = articleListInfo?.hasNextArticle ?: true,
            analyticsParams = hybridAnalyticsParamsInfo,
        )
        // Sends the page its prev/next flags and analytics parameters as JSON before any article
        // data arrives.
        jsObject?.loading(data = toJson(hybridInitialDataInfo))

        val articleDetailInfo = articleListInfo?.extraData?.run {
            BundleCompat.getParcelable(
                this,
                "article_detail_info",
                ArticleDetailInfo::class.java
            )
        }

        // Fetches when forced or when the cached detail has a null or empty documentId; otherwise
        // the cached detail is handed to the view model without a network call.
        if (force || articleDetailInfo?.documentId.isNullOrEmpty()) {
            viewModel.fetchArticleDetail(articleListInfo?.documentId, onAnswer)
        } else {
            viewModel.updateUI(articleDetailInfo)
        }
    }

    fun updateTheme(binding: FragmentArticleDetailsBinding) {
        // Both colour choices read providerIsDarkTheme, so the loader and the refresher always
        // switch theme together.
        val backgroundColor = if (providerIsDarkTheme) {
            R.color.bg_article_shimmer_image_night
        } else {
            R.color.bg_article_shimmer_image
        }

        val cardBackgroundColor = if (providerIsDarkTheme) {
            R.color.card_bg_color_night
        } else {
            R.color.card_bg_color
        }

        jsObject?.setDarkMode(providerIsDarkTheme)

        binding.loaderLayout.run {
            // The subject is the constant Loading, so this picks loadingView; a null view throws.
            val stateView = when (LoaderLayout.ViewType.Loading) {
                LoaderLayout.ViewType.Loading -> this.loadingView
                LoaderLayout.ViewType.NoData -> this.noDataView
                LoaderLayout.ViewType.Error -> this.errorView
            } ?: throw Exception("错误：映射的视图对象无法存在!")
            // 通过反射绑定加载中视图
            val bindMethod = ProgressConstraintViewBinding::class.java.getDeclaredMethod("a", View::class.java)
            bindMethod.isAccessible = true
            (bindMethod.invoke(null, stateView) as? ProgressConstraintViewBinding)
                ?.root
                ?.contentViewBackgroundColor = ContextCompat.getColor(requireContext(), backgroundColor)

            setBackgroundResource(backgroundColor)
        }

        binding.refresher.setBackgroundResource(cardBackgroundColor)
    }

    override fun initWebView() {
        super.initWebView()

        // Built with the activity context and kept hidden until content is shown; it is then added
        // to the refresher.
        webView = ZbWebView(requireActivity()).apply {
            id = View.generateViewId()
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            contentDescription = "webview_browser"
        }.also {
            it.setVisible(false)
            binding.refresher.D(it)
        }

        // The document id falls back to an empty string when no detail is loaded yet;
        // onArticleDetailInfoChanged later sets the real id with updateDocumentId.
        jsObject = BookmarkJsHandler(requireActivity(), webView!!, getArticleDetailInfo()?.documentId ?: "")

        val handler = jsObject?.setOnLoadingHandlerListener {
            loadArticleDetail()
        }

        // If the JS handler gives back no listener handle, the method returns before the web view
        // is set up with its handlers.
        webView?.setupWithHandlers(ArticleWebViewConfig, handler ?: return, bookmarkViewModel, activityLauncher())
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        if (viewModel.remoteItemDetailInfo.value != null) {
            // 阅读进度百分比
            val readProgress = if (webView?.isLaidOut == true) {
                val scrollRange = webView!!.scrollableHeight()
                if (scrollRange <= 0) {
                    100
                } else {
                    (webView!!.scrollY.toFloat() / scrollRange * 100f).toInt()
                }
            } else {
                0
            }
            viewModel.updateReadProgress(readProgress.toString())
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // References are dropped and the web view cleaned before super, so later null-safe calls
        // from events or coroutines do nothing.
        jsObject = null
        webView?.cleanup()
        webView = null
        // 清空广告请求列表
        adConfigStorage.clearAdsAndCancelRequests(false)
        // 清空非托管豆腐请求列表
        customAdsStorage.clear()
        super.onDestroyView()
    }

    override fun getViewInflateFunc(): Function3<LayoutInflater, ViewGroup?, Boolean, FragmentArticleDetailsBinding> {
        // Returns the generated binding's inflate function for the base class to build the
        // binding.
        return FragmentArticleDetailsBinding::inflate
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedFontSizeChangeEvent(event: FontSizeChangeEvent) {
        // Runs on the main thread and pushes the controller's current size into the article body.
        jsObject?.execUpdateArticleBodyFontSize(articleFontSizeController.getFontSize())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedTTSStatusChangeEvent(event: TtsStatusChangeEvent) {
        val isPlaying = event.status is PlayingStatus
    }

    companion object {

        private const val TAG = "ArticleDetailsFragment"

        /**
         * Skips updates while the state is NoData or the info is null. Otherwise it first clears
         * both ad stores so earlier requests do not carry over to the new content, then registers
         * the article for bookmarking and sends its body JSON to the page.
         */
        fun onArticleDetailInfoChanged(fragment: ArticleDetailsFragment, info: ArticleDetailInfo?) {
            if (fragment.viewModel.loadDataState.value == LoaderLayout.State.NoData) {
                return
            }
            Logger2.debug(NewsListFragment.TAG, "事件通知【新闻详情】页面加载数据或刷新")
            if (info == null) {
                return
            }
            // 清空广告请求队列
            fragment.adConfigStorage.clearAdsAndCancelRequests(false)
            // 清空非托管豆腐请求队列
            fragment.customAdsStorage.clear()
            val articleInfo = info.toArticleDataInfo().apply {
                fragment.bookmarkViewModel.setCurrentArticle(info.documentId, this)
            }
            fragment.jsObject?.refresh(dataObject = info.toArticleBodyJsonString())
            if (fragment.binding.refresher.r()) {
                fragment.binding.refresher.l()
            }
            // The tracker is filled only with the values that are present; a null headline or URL
            // is left unset.
            fragment.pageViewTracker()?.run {
                articleInfo.headline?.also {
                    withTitle(it)
                }
                articleInfo.articleUrl?.also {
                    withPageUrl(it)
                }
                withPageTabName(fragment.analyticsProvider().pageTabName(true))
            }
            // Runs after refresh, so the handler's document id changes only once the new body has
            // been sent.
            fragment.jsObject?.updateDocumentId(info.documentId)
        }

    }

}
