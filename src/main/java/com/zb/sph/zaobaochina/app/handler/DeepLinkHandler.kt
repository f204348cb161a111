package com.zb.sph.zaobaochina.app.handler

import android.content.Context
import android.net.Uri
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepoProvider
import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.openWebPage
import com.zb.sph.zaobaochina.utils.view.hasLandscapeOrientationQuery
import retrofit2.Call

class DeepLinkHandler(
    private val context: Context,
    private val url: String,
    private val appNavigator: NavBackStack<NavKey>?,
    onDeepLinkHandleCaller: NavigationCallback
) {
    var onDeepLinkHandleCaller: DeepLinkHandleCaller = onDeepLinkHandleCaller
        private set

    private val newsApiRepo by lazy { NewsApiRepoProvider.provideNewsApiRepo(context) }

    private var uri: Uri = Uri.parse(url)

    /**
     * Created lazily, so `this` is handed to the handler only after the constructor has finished.
     * It is first built when tacticalHandler is.
     */
    private val nativeCallHandler: PlayerUiState by lazy { createNativeCallHandler() }

    private var getSpecialTopicCategories2Job: Call<ApiResponseInfo<ArrayList<NewsColumnInfo>>>? = null

    private val tacticalHandler: TacticalHandler by lazy { createTacticalHandler() }

    /**
     * Returns true when the tactical handler takes the URL. The first call builds both lazy
     * handlers.
     */
    fun tryHandleTactical(): Boolean =
        tacticalHandler.shouldOverrideUrl(
            context = context,
            url = url
        )

    private fun createNativeCallHandler() =
        PlayerUiState(deepLinkHandler = this, context = context, appNavigator = appNavigator)

    private fun createTacticalHandler(): TacticalHandler =
        TacticalHandler(performNativeCall = nativeCallHandler).apply {
            setOnInternalOpenWebUrl(onReceive = { url, params ->
                openWebPage(url = url, params = params)
            })
            setOnFetchNewsListFeedPath { column, callback ->
                loadSpecialTopicCategories(column, callback)
            }
        }

    private fun openWebPage(url: String, params: Map<String, String>?) {
        // With no back stack the request is dropped silently. Only the URL's own query decides
        // landscape mode.
        appNavigator?.let { nav ->
            nav.openWebPage(
                context = context, page = AppNavRouter.WebPage(
                    contentType = WebContentType.Url(url),
                    isLandscape = url.hasLandscapeOrientationQuery()
                )
            )
        }
    }

    private fun loadSpecialTopicCategories(column: String?, callback: (Any?) -> Unit) {
        // Cancelling the earlier call before starting a new one keeps at most one column fetch in
        // flight.
        getSpecialTopicCategories2Job?.let {
            it.cancel()
            getSpecialTopicCategories2Job = null
        }
        // The column is passed on unchanged, null included, and the result reaches the web
        // callback as is.
        getSpecialTopicCategories2Job = newsApiRepo.fetchNewsColumns(column) {
            callback.invoke(it)
        }
    }
}
