/*
 * Builds two pieces for a news page: the slot setup for a loader container, and a factory that
 * hands out one shared WebView. newsLoaderSlots returns a lambda with a LoaderContentSlots
 * receiver that fills the loading, error, no-data and result slots. webViewFactory returns a
 * (Context) -> WebView lambda that ignores its Context and returns the same webView on every call.
 * The WebView's tag records whether setup has already run.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavBackStack
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderContentSlots
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.page.mine.other.ProgressWebChromeClient
import com.zb.sph.zaobaochina.ui.page.mine.other.StateWebViewClient
import com.zb.sph.zaobaochina.ui.page.mine.other.applyDarkModeScript
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel

/**
 * The returned lambda only assigns slots, so nothing is composed until a LoaderContentSlots
 * instance runs it. The loading slot always uses the PULL_DOWN_REFRESH flag. listContent reaches
 * PageContent as its resultContent, together with showNewsList.
 */
fun newsLoaderSlots(
    uiState: State<*>,
    backStack: NavBackStack,
    item: PageTemplateExtraParams?,
    pageTemplateType: PageTemplateType,
    pageViewModel: NewsListViewModel,
    stateContent: @Composable (Modifier) -> Unit,
    listContent: @Composable (Modifier) -> Unit,
    showNewsList: Boolean,
): LoaderContentSlots.() -> Unit = {
    loadingContent = {
        NewsListStateContent(
            pageTemplateType, LoadingFlag.PULL_DOWN_REFRESH
        )
    }
    errorContent = {
        ErrorContent(uiState, stateContent)
    }
    noDataContent = {
        NoDataContent(pageTemplateType, stateContent)
    }
    resultContent = {
        PageContent(
            uiState = uiState,
            backStack = backStack,
            item = item,
            pageTemplateType = pageTemplateType,
            pageViewModel = pageViewModel,
            stateContent = stateContent,
            resultContent = listContent,
            showNewsList = showNewsList,
        )
    }
}

/**
 * The first call configures the WebView and loads [url]; later calls re-apply the
 * dark mode script and mark the page as loaded when no load error was reported.
 */
fun webViewFactory(
    webView: WebView,
    webViewClient: StateWebViewClient,
    webChromeClient: ProgressWebChromeClient,
    url: String,
    view: View,
    darkMode: Boolean,
    loadErrorType: MutableState<WebLoadErrorType>,
    pageLoaded: MutableState<Boolean>,
): (Context) -> WebView = {
    if (webView.tag == null) {
        // A non-null tag sends every later call to the else branch. The clients are set and the
        // URL is loaded only once, so a different url passed on a later call is never loaded.
        webView.tag = "created"
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
        webView.loadUrl(url)
    } else {
        val context = view.context
        // The view's context is cast to Activity here, so this branch expects a view hosted
        // directly in an Activity.
        applyDarkModeScript(webView, context as Activity, darkMode)
        // If an error was recorded, pageLoaded is left unchanged rather than set to false.
        if (loadErrorType.value == WebLoadErrorType.None) {
            pageLoaded.value = true
        }
    }
    webView
}
