/*
 * Shows either the bookmark list or the history list, picked from the fragment arguments, inside a
 * WebView that a BookmarkJsHandler drives, with pull-to-refresh and a LoaderLayout for the loading
 * and empty states. onCreateView loads a blank HTML page tinted to the theme, binds the empty and
 * shimmer views, and observes viewModel.bookmarkList. setupWebView creates jsObject, which every
 * later page call goes through. Each list update reaches onDataUpdate, which sends the list to the
 * page as JSON and posts a BookmarkListEvent. Deletes, pull-to-refresh and later resumes all end
 * in refreshData, which reloads through the view model so the observer fires again.
 */
package com.sg.selsadex.ui.mine.bookmark

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import bookmarktype.BookmarkType
import bookmarktype.BookmarkTypeBookmark
import com.sg.brisarex.base.ColorUtils
import com.sg.selsadex.R
import com.sg.selsadex.app.handler.BookmarkJsHandler
import com.sg.selsadex.core.analytic.statistics.usecase.ScreenName
import com.sg.selsadex.core.objbox.table.BookmarkInfo
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.ui.common.dialog.ConfirmDialog
import com.sg.selsadex.ui.home.article.tts.TrackScreenTask
import com.sg.selsadex.ui.home.other.DelayedFragmentTask
import com.sg.elrenix.model.ArticleDataInfo
import com.sg.elrenix.model.SceneType
import databinding.FragmentBookmarkBinding
import databinding.ShimmerViewHolder
import databinding.ViewNoDataBookmarkBinding
import deleteitem.BookmarkDeleteItem
import deleteitem.HistoryDeleteItem
import event.BookmarkListEvent
import event.FontSizeChangeEvent
import fontsize.ArticleFontSizeController
import helper.ToastHelper
import io.grpc.internal.za
import com.zb.sph.zaobaochina.utils.json.toJson
import java.util.concurrent.atomic.AtomicBoolean
import logging.AppLogger as Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.BookmarkViewModel

/**
 * The base class is given the binding and view model types and inflates the binding through
 * viewInflateFunc.
 */
class BookmarkFragment : BaseBindingViewModelFragment<FragmentBookmarkBinding, BookmarkViewModel>() {

    /**
     * Scoped to this fragment, so each instance has its own list and load calls.
     */
    val viewModel by viewModels<BookmarkViewModel>()
    /**
     * Holds a fresh copy of the last non-empty list; it is lateinit, so reading it before such a
     * list arrives throws.
     */
    private lateinit var cachedTempData: ArrayList<ArticleDataInfo>
    lateinit var articleFontSizeController: ArticleFontSizeController
    private var jsObject: BookmarkJsHandler? = null
    private val isLoadingHtml = AtomicBoolean(false) // Flag: HTML加载开关
    /**
     * Set true by the first call to onDataUpdate; onResume only reloads once it is true.
     */
    private val isRefreshedHtml = AtomicBoolean(false) // Flag: HTML刷新开关

    /**
     * Falls back to BookmarkTypeBookmark when there are no arguments or the stored value is not a
     * BookmarkType.
     */
    val bookmarkType: BookmarkType by lazy {
        arguments?.getSerializable(ARG_KEY_CATEGORY_TYPE) as? BookmarkType ?: BookmarkTypeBookmark
    }

    private val sceneType by lazy {
        arguments?.getSerializable(ARG_SCENE_TYPE) as? SceneType ?: SceneType.DAY_SPH_ID
    }

    /**
     * Tracks the screen view first, then builds the handler and chains its loading, bookmark and
     * page-change listeners before handing it to ToastHelper.
     */
    override fun setupWebView() {
        trackScreenView()
        val webView = binding.webView
        jsObject = BookmarkJsHandler(requireActivity(), webView, "").apply {
            setBookmarkType(bookmarkType.name)
            setOnLoadingHandlerListener(LoadingHandlerListener(this, this@BookmarkFragment))
                .setOnBookmarkHandlerListener(BookmarkHandlerListener(this@BookmarkFragment))
                .setOnPageChangeListener(PageChangeListener(this@BookmarkFragment))
        }
        // jsObject!! cannot fail here because it was assigned just above.
        ToastHelper.setupWebView(webView, bookmarkType, jsObject!!, viewModel, webViewScope)
    }

    fun resetAllSwiper() {
        jsObject?.executeResetAllSwiper()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val binding = binding
        binding.webView.run {
            contentDescription = "webview_browser"
            // The colour resource is chosen for dark or light mode and turned into a hex string,
            // so the page background matches the native background.
            val bgColor = ColorUtils.toHexString(
                ContextCompat.getColor(
                    requireContext(),
                    if (isDarkMode()) R.color.default_news_bg_color_night else R.color.default_news_bg_color
                )
            )
            // bgColor is used twice: on the html element and again in the onload script, which
            // sets it once the page has loaded.
            val htmlData = """
         <!DOCTYPE html>
            <html style="background-color: $bgColor">
                <head>
                    <meta charset="utf-8"> 
                    <meta name="transparent" content="true">
                    <meta name="color-scheme" content="light dark">
                    <meta name="viewport" content="width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no">
                    <title>${this.title ?: ""}</title>
                    <style>
                        :root {
                            color-scheme: light dark;
                        }
                        * {
                            margin: 0px;
                            padding: 0px;
                        }
                        body {
                            margin: 0px;
                            padding: 0px;
                        }
                    </style>
                </head>
                <body>
                    <script type="text/javascript">
                        window.onload = function(){
                            document.getElementsByTagName("html")[0].style.background="$bgColor";
                        }
                    </script>
                </body>
            </html>
    """.trimIndent()

            // A null base URL and history URL load the string as a standalone page.
            loadDataWithBaseURL(null, htmlData, "text/html; encoding=utf-8", null, null)
        }

        binding.smartRefresh.apply {
            setColorSchemeResources(
                R.color.color_primary,
                R.color.page_bg_color
            )
            // refreshData stops the spinner right after asking for a reload; the data itself
            // arrives later through the observer.
            setOnRefreshListener { refreshData() }
        }

        val loader = binding.loaderLayout
        // Pull-to-refresh is enabled only while the content view is visible, so it cannot be
        // pulled in the loading or no-data state.
        loader.setOnContentViewVisibleChangeListener {
            binding.smartRefresh.isEnabled = it
        }
        // 通过反射绑定无数据视图
        val noDataView = loader.noDataView ?: throw Exception("错误：映射的视图对象无法存在!")
        // Calls the static method "a" by reflection with the view; if the result is not a
        // ViewNoDataBookmarkBinding, the ncorh setup below is skipped.
        val bindMethod = ViewNoDataBookmarkBinding::class.java.getDeclaredMethod("a", View::class.java)
        bindMethod.isAccessible = true
        val viewBinding = bindMethod.invoke(null, noDataView) as? ViewNoDataBookmarkBinding
        viewBinding?.ncorh?.run {
            setOnBackHomeClickListener { activity?.finish() }
            // 0 for BookmarkTypeBookmark and 1 for any other category.
            setDisplayType(if (bookmarkType is BookmarkTypeBookmark) 0 else 1)
        }
        // The shimmer binding has to be set before applyShimmerTheme runs, because that method
        // reads loadingView and throws if it is null.
        loader.setLoadingViewBinding(ShimmerViewHolder.inflate(LayoutInflater.from(loader.context), null, false))
        loader.setState(LoaderLayout.State.Loading)
        applyShimmerTheme(binding)
        // Tied to viewLifecycleOwner, so updates stop after onDestroyView and start again with the
        // next view.
        viewModel.bookmarkList.observe(
            viewLifecycleOwner, LiveDataObserver {
                onDataUpdate(it)
            }
        )
        return view
    }

    /**
     * Reapplies the shimmer colour and the page dark mode when the configuration changes, for
     * example on a night mode switch.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        applyShimmerTheme(binding)
        super.onConfigurationChanged(newConfig)
    }

    fun applyShimmerTheme(binding: FragmentBookmarkBinding) {
        val bgRes = if (isDarkMode()) {
            R.color.bg_shimmer_night
        } else {
            R.color.bg_shimmer
        }
        // The page update is skipped while jsObject is still null.
        jsObject?.setDarkMode(isDarkMode())
        // 通过反射绑定加载中视图
        val loadingView = binding.loaderLayout.loadingView ?: throw Exception("错误：映射的视图对象无法存在!")
        val bindMethod = ShimmerViewHolder::class.java.getDeclaredMethod("a", View::class.java)
        bindMethod.isAccessible = true
        val viewBinding = bindMethod.invoke(null, loadingView) as? ShimmerViewHolder
        viewBinding?.shimmerContainerLayout?.contentView?.setBackgroundResource(bgRes)
    }


    fun refreshData() {
        // The result is delivered to onDataUpdate through the bookmarkList observer, not returned
        // here.
        viewModel.loadBookmarks(bookmarkType)
        binding.smartRefresh.isRefreshing = false
    }

    override fun onDestroyView() {
        val webView = binding.webView
        // Released before super.onDestroyView, while the binding still gives access to the
        // WebView.
        ToastHelper.releaseWebView(webView)
        super.onDestroyView()
    }

    /**
     * 处理收藏/历史列表数据更新
     */
    private fun onDataUpdate(data: List<ArticleDataInfo>?) {
        Logger2.d(TAG, "事件通知【收藏】页面加载数据或刷新")
        // A null or empty list shows NoData and posts the event without a count; a non-empty list
        // is cached, pushed to the page and counted.
        if (!data.isNullOrEmpty()) {
            // Marks that a list has been delivered, which makes onResume reload from now on.
            isRefreshedHtml.set(true)
            if (data.isEmpty()) {
                binding.loaderLayout.setState(LoaderLayout.State.NoData)
            } else {
                // Copies the elements into a new ArrayList, so cachedTempData does not share the
                // LiveData's list object.
                ArrayList<ArticleDataInfo>().apply {
                    addAll(data)
                    this@BookmarkFragment.cachedTempData = this
                }
                if (isRefreshedHtml.get()) {
                    // The whole list is serialized with toJson and handed to the page in one call.
                    jsObject?.refresh(data = toJson(data))
                    Logger2.d(
                        TAG,
                        "====> $bookmarkType 调用jsObject.refresh"
                    )
                } else {
                    if (bookmarkType == BookmarkTypeBookmark) {
                        cachedTempData.forEach { item ->
                            item.documentId?.let {
                                if (it.isNotEmpty()) {
                                    jsObject?.updateCardBookmarkStatus(
                                        it,
                                        if (viewModel.isBookmarked(it)) "del" else "add"
                                    )
                                }
                            }
                        }
                    }
                }
                // After 300 ms a DelayedFragmentTask for this fragment is run on the loader's
                // view.
                binding.loaderLayout.postDelayed(
                    DelayedFragmentTask(this, 1),
                    300L
                )
            }
            // Carries the category and the item count; for example, three bookmarks post
            // BookmarkListEvent(bookmarkType, 3).
            org.greenrobot.eventbus.EventBus.getDefault()
                .post(
                    BookmarkListEvent(
                        category = bookmarkType,
                        data.size
                    )
                )
        } else {
            isRefreshedHtml.set(true)
            binding.loaderLayout.setState(LoaderLayout.State.NoData)
            // The count argument is left to the event's default.
            org.greenrobot.eventbus.EventBus.getDefault()
                .post(
                    BookmarkListEvent(
                        category = bookmarkType
                    )
                )
        }
    }

    /**
     * Delivered on the main thread by EventBus; it reads articleFontSizeController, which must be
     * initialised before the first event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedFontSizeChangeEvent(event: FontSizeChangeEvent) {
        jsObject?.execUpdateArticleBodyFontSize(articleFontSizeController.currentFontSize())
    }

    override fun onResume() {
        // shouldTrackOnResume comes from the base class and decides whether resuming logs the
        // screen again.
        if (shouldTrackOnResume.get()) {
            trackScreenView()
        }
        super.onResume()
        // Skips the reload until onDataUpdate has run once.
        if (isRefreshedHtml.get()) {
            refreshData()
        }
        Logger2.d(TAG, "Fragment重新出现，当前type: $bookmarkType")
    }

    fun trackScreenView() {
        // BOOKMARK for BookmarkTypeBookmark and HISTORY for every other category; the same value
        // is used as page name and title.
        val name = if (bookmarkType == BookmarkTypeBookmark) {
            ScreenName.BOOKMARK.value
        } else {
            ScreenName.HISTORY.value
        }
        pageTracker.apply {
            setPageName(name)
            setPageTitle(name)
        }
        za.z(coroutineScope, TAG, false, TrackScreenTask(name, 1), 6)
    }

    /**
     * 选择收藏或历史页面, 是否应用收藏/历史 编辑界面
     */
    fun applyBookmarkType(type: String, isTacticTextShow: Boolean) {
        // Both page calls are skipped while jsObject is null.
        jsObject?.let {
            it.loadInternalTacticalToggleEditJs(isTacticTextShow)
            it.setBookmarkType(type)
        }
    }

    /**
     * 删除收藏文章
     */
    fun confirmBookmarkDelete(items: ArrayList<BookmarkDeleteItem>, dialog: ConfirmDialog, index: Int) {
        // Only index 0 deletes; any other index just dismisses the dialog and refreshes.
        if (index == 0) {
            for (item in items) {
                viewModel.run {
                    // Removes the record through the view model by documentId and title, then
                    // tells the page to drop the card with that url.
                    deleteBookmark(BookmarkInfo(documentId = item.documentId, title = item.title))
                    jsObject?.executeDeleteCollection(item.url)
                }
            }
        }
        if (dialog.isShowing) dialog.dismiss()
        // Runs even when nothing was deleted, so the list is reloaded after every dialog choice.
        refreshData()
    }

    /**
     * 删除历史文章
     */
    fun confirmHistoryDelete(items: ArrayList<HistoryDeleteItem>, dialog: ConfirmDialog, index: Int) {
        if (index == 0) {
            for (item in items) {
                viewModel.run {
                    // History entries are deleted by id, and the page is told to drop the entry
                    // with that url.
                    deleteHistory(item.id)
                    jsObject?.executeDeleteHistory(item.url)
                }
            }
        }
        if (dialog.isShowing) dialog.dismiss()
        refreshData()
    }

    /**
     * Used by the base class to inflate FragmentBookmarkBinding.
     */
    override val viewInflateFunc: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookmarkBinding
        get() = FragmentBookmarkBinding::inflate

    companion object {
        /**
         * Argument keys that the lazy bookmarkType and sceneType read; the scene key's string is
         * "fragment_type".
         */
        private const val ARG_KEY_CATEGORY_TYPE = "category_type"
        private const val ARG_SCENE_TYPE = "fragment_type"

        private val TAG = "BookmarkFragment"
    }

}
