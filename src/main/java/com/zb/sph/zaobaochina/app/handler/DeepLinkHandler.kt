package com.zb.sph.zaobaochina.app.handler

import android.content.Context
import android.content.Intent
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.api.repo.NewsApiRepoProvider
import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.app.config.DeepLinkHelper
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandSender
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.openWebPage
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import kotlinx.coroutines.Job

class DeepLinkHandler(
    private val context: Context,
    private val uri: String,
    private val appNavigator: NavBackStack<NavKey>?,
    state: NavigationCallback
) {
    var state: NavigationCallback = state
        private set

    private val newsApiRepo by lazy { NewsApiRepoProvider.provideNewsApiRepo(context) }

    /**
     * Created lazily, so `this` is handed to the handler only after the constructor has finished.
     * It is first built when tacticalHandler is. The home tab commands of a link (switchTab,
     * hotNews, switchSection) reach the home page as deep-link command broadcasts.
     */
    private val nativeCallHandler: NativeCallHandler by lazy { createNativeCallHandler() }

    private var getSpecialTopicCategories2Job: Job? = null

    private val tacticalHandler: TacticalHandler by lazy { createTacticalHandler() }

    /**
     * Returns true when the tactical handler takes the link. The first call builds both lazy
     * handlers.
     */
    fun handle(): Boolean =
        tacticalHandler.handleUrlProxy(
            context = context,
            url = uri
        )

    private fun createNativeCallHandler(): NativeCallHandler =
        object : NativeCallHandler(context, appNavigator) {
            // The home index page's sub tab.
            override fun setPageProgress(newProgress: Int?) = DeepLinkCommandSender.sendDeepLinkCommand(
                context, DeepLinkCommandReceiver.HomePageDeepLinkData(mainTabIndex = 0, subTabIndex = newProgress)
            )

            // The ranking page's tab: only 0 and 1 exist, anything else falls back to 0.
            override fun setTitleProgress(newProgress: Int?) = DeepLinkCommandSender.sendDeepLinkCommand(
                context,
                DeepLinkCommandReceiver.HomePageDeepLinkData(
                    mainTabIndex = 1,
                    subTabIndex = newProgress?.takeIf { it in 0..1 } ?: 0
                )
            )

            // A feed on the home page ("home" or no location) or on the topic page.
            override fun showAlert(message: String?, defaultValue: String?) = DeepLinkCommandSender.sendDeepLinkCommand(
                context,
                DeepLinkCommandReceiver.HomePageDeepLinkData(
                    mainTabIndex = if (defaultValue.isNullOrEmpty() || defaultValue == "home") 0 else 2,
                    targetFeedPath = message
                )
            )
        }

    private fun createTacticalHandler(): TacticalHandler =
        TacticalHandler(nativeCallHandler).apply {
            onInternalOpenWebUrl = { url, _ -> openWebPage(url) }
            setOnFetchNewsListFeedPath { column, callback ->
                loadSpecialTopicCategories(column, callback)
            }
        }

    private fun openWebPage(url: String) {
        // With no back stack the request is dropped silently. Only the URL's own query decides
        // landscape (full-screen) mode.
        appNavigator?.openWebPage(
            context = context,
            route = AppNavRouter.WebPage(
                WebContentType.Url(url),
                isFullscreen = WebViewUtils.hasLandscapeOrientationQuery(url)
            )
        )
    }

    private fun loadSpecialTopicCategories(column: String?, callback: (List<NewsColumnInfo>) -> Unit) {
        // Cancelling the earlier call before starting a new one keeps at most one column fetch in
        // flight.
        getSpecialTopicCategories2Job?.cancel()
        // The column is passed on unchanged, null included; a failed fetch gives an empty list.
        getSpecialTopicCategories2Job = newsApiRepo.fetchNewsColumns(column) { response: ApiResponseInfo<ArrayList<NewsColumnInfo>> ->
            callback.invoke(response.data.orEmpty())
        }
    }

    companion object {
        /**
         * The link a VIEW intent opens the app with (its data URI) becomes the pending deep link;
         * RenderDeepLink handles it once the current page allows. An intent without data changes
         * nothing.
         */
        fun handleIntent(intent: Intent?) {
            val uri = intent?.dataString ?: return
            DeepLinkHelper.setDeeplinkUri2(uri)
        }
    }
}
