/*
 * Shows a web page inside the home news pager. WebContentView falls back to an error view when no
 * WebView is available, tracks page timing while active, picks a WebContentViewModel keyed by the
 * URL content, initializes it for the URL and hands it to WebViewImplView. Once the view model
 * reports its data initialized, WebViewImplView creates one WebView through it, wraps that in
 * pull-to-refresh, and reloads on both the pull gesture and news-list refresh commands. Error and
 * progress overlays sit on top, driven by the view model's state.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import com.zb.sph.zaobaochina.core.ui.widget.pager.PagerNestedScrollWebView
import androidx.compose.runtime.DisposableEffect
import android.app.Activity
import android.webkit.WebView
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.core.receiver.registerNewsListRefreshCommandReceiver
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.core.ui.widget.container.SmartRefreshLayout
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataErrorFeedbackView
import com.zb.sph.zaobaochina.core.ui.widget.holder.NoWebViewSupportErrorView
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import dimens.Dimens
import dimens.LocalDimens
import app.theme.ColorPaletteLocals
import java.util.UUID

private const val TAG = "WebContentView"

@Composable
fun WebContentView(
    modifier: Modifier = Modifier,
    backStack: NavBackStack<NavKey>,
    initialParams: PageTemplateExtraParams,
    url: WebContentType.Url,
    pageIndex: Int,
    isActive: Boolean,
    onHorizontalPagerScroll: (Float) -> Unit,
    onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit,
) {
    // 判断是否支持WebView，如果不支持，显示错误信息View
    if (!WebViewUtils.isWebViewAvailable(context = LocalContext.current)) {
        // Returning here skips tracking, view model creation and initialization entirely.
        NoWebViewSupportErrorView()
        return
    }
    // Falls back to an empty column name when the params carry no tracking info.
    val columnName: String =
        initialParams.newsColumnInfoForTracking?.name ?: ""
    val screenId: String = initialParams.screenId ?: "NewsListContentView"
    val ignorePageName: Boolean =
        initialParams.isIgnorePageName
    val urlContent = url.content
    // Timing is tracked only while this page is the active one, since isActive feeds shouldTrack.
    PageTimingTracker(
        shouldTrack = isActive,
        pageName = columnName,
        screenId = screenId,
        isIgnorePageName = ignorePageName,
    )
    // Requires the host activity to be a BaseActivity; a null or different activity makes this
    // cast throw.
    val activity: BaseActivity = LocalActivity.current.let { active -> active as BaseActivity }
    // The same URL content gives the same key, so recompositions reuse one view model (content "x"
    // gives key "x"). Null content gets a random UUID, which holds only while urlContent stays
    // unchanged.
    val viewModelId: String = remember(urlContent) { urlContent ?: UUID.randomUUID().toString() }
    // The key keeps pages with different URLs from sharing one view model in the same store owner.
    val viewModel: WebContentViewModel = hiltViewModel<WebContentViewModel>(key = viewModelId)
    // Initialization runs again, and any running pass is cancelled, whenever the back stack or URL
    // changes.
    LaunchedEffect(backStack, url) {
        initializeWebContent(
            webContentViewModel = viewModel,
            activity = activity,
            appNavigator = backStack,
            initWebType = url,
        )
    }
    WebViewImplView(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        onHorizontalPagerScroll = onHorizontalPagerScroll,
        onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd,
    )
}

@Composable
fun WebViewImplView(
    modifier: Modifier,
    viewModel: WebContentViewModel,
    onHorizontalPagerScroll: (Float) -> Unit,
    onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit,
) {
    val Dimens: Dimens = LocalDimens.current
    // Requires the view's context to be an Activity itself; a wrapped context makes this cast
    // throw.
    val activity: Activity = LocalView.current.context.let { context -> context as Activity }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        val dataInitialized: Boolean by viewModel.isDataInitialized
        // Declared as var through the view model's state, so the retry handler below writes
        // straight back to the view model.
        var webErrorType: WebLoadErrorType by viewModel.webErrorType
        val customViewVisible: Boolean by viewModel.customViewVisible
        val loadingProgressState = viewModel.webLoadingPercentProgress
        // The WebView is created once and keeps its lambdas, so these updated states let those
        // lambdas call the latest callbacks passed in.
        val currentOnHorizontalPagerScroll by rememberUpdatedState(onHorizontalPagerScroll)
        val currentOnHorizontalPagerScrollEnd by rememberUpdatedState(onHorizontalPagerScrollEnd)
        // Until initialization finishes, no WebView exists, yet the error and progress overlays
        // below are still evaluated.
        if (dataInitialized) {
            val ultraSwipeRefreshState: State<UltraSwipeRefreshState> =
                remember {
                    // Wraps the view model's refresh state as a State, the form that
                    // registerPageLoadFinished and refreshWebView take.
                    derivedStateOf { viewModel.ultraSwipeRefreshState }
                }
            val webView: WebView =
                remember(activity) {
                    viewModel.createWebView(
                        activity = activity,
                        onActionUpOrCancel = {},
                        onHorizontalPagerScroll = { delta -> currentOnHorizontalPagerScroll(delta) },
                        onHorizontalPagerScrollEnd = { direction -> currentOnHorizontalPagerScrollEnd(direction) },
                    )
                }
            // The pager hooks go with this composition: once it leaves, the WebView no longer
            // moves the pager.
            DisposableEffect(webView) {
                onDispose {
                    (webView as? PagerNestedScrollWebView)?.let {
                        it.onHorizontalPagerScroll = null
                        it.onHorizontalPagerScrollEnd = null
                    }
                }
            }
            // Pull-to-refresh is enabled or disabled from this view model flag.
            val loadEnabled: Boolean by viewModel.refreshControlAvailable
            // Keyed on the WebView, so the finished-load callback is set again for a new instance.
            LaunchedEffect(webView) {
                registerPageLoadFinished(viewModel, ultraSwipeRefreshState)
            }
            val coroutineScope = rememberCoroutineScope()
            // On a pull, the state is marked refreshing before the reload starts.
            SmartRefreshLayout(
                modifier = Modifier.then(modifier).fillMaxSize(),
                state = ultraSwipeRefreshState.value,
                onRefresh = {
                    ultraSwipeRefreshState.value.isRefreshing = true
                    webView.reload()
                },
                coroutineScope = coroutineScope,
                refreshEnabled = loadEnabled,
                loadMoreEnabled = false,
                content = {
                    WebViewAndroidContent(webView = webView)
                }
            )
            // The error type and loadEnabled are read from the view model when the command arrives.
            val onNewsListRefresh: suspend () -> Unit = {
                refreshWebView(
                    webView = webView,
                    refreshState = ultraSwipeRefreshState,
                    webErrorType = viewModel.webErrorType,
                    refreshControlAvailable = viewModel.refreshControlAvailable,
                    boxScope = this@Box,
                )
            }
            // Hands the refresh lambda to the news-list refresh command receiver, so an incoming
            // command refreshes this WebView with its refresh state.
            onNewsListRefresh.registerNewsListRefreshCommandReceiver()
        }

        // WebView加载错误占位图
        if (webErrorType != WebLoadErrorType.None) {
            // The placeholder covers the whole Box with the page background. Only a Server error
            // counts as an error here; any other non-None type is passed with isError false. Retry
            // clears the error type first, which hides the overlay, then reloads the view model's
            // WebView if one exists.
            DataErrorFeedbackView(
                modifier = Modifier
                    .matchParentSize()
                    .background(ColorPaletteLocals.localColorPallet.current.backgroundColor),
                isError = webErrorType == WebLoadErrorType.Server,
                isEmpty = false,
                isLoading = false,
                onRetry = {
                    webErrorType = WebLoadErrorType.None
                    viewModel.webView?.reload()
                }
            )
        }

        // 加载进度条
        if (!customViewVisible && loadingProgressState.floatValue > 0f && loadingProgressState.floatValue < 1f) {
            // Shown only strictly between 0 and 1 and while no custom view is visible: 0.4 shows
            // the bar, 0 or 1 hides it. The function reference lets the indicator read the latest
            // progress when it draws.
            LinearProgressIndicator(
                progress = loadingProgressState::floatValue,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.progressBarHeight),
                color = ColorPaletteLocals.localColorPallet.current.progressColor,
                strokeCap = StrokeCap.Round,
                drawStopIndicator = {},
            )
        }
    }
}
