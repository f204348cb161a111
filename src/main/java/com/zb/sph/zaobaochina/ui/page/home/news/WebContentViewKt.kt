package com.zb.sph.zaobaochina.ui.page.home.news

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
import androidx.compose.runtime.DisposableEffect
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
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.core.receiver.registerNewsListRefreshCommandReceiver
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.core.ui.widget.container.smartRefreshLayout
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataErrorFeedbackView
import com.zb.sph.zaobaochina.core.ui.widget.holder.NoWebViewSupportErrorView
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import dimens.Dimens
import dimens.LocalDimens
import app.theme.ColorPaletteLocals
import java.util.UUID

private const val TAG = "WebContentView"

@Composable
fun WebContentView(
    modifier: Modifier = Modifier,
    backStack: NavBackStack,
    initialParams: PageTemplateExtraParams,
    url: WebContentType.Url,
    pageIndex: Int,
    isActive: Boolean,
    onWebEvent: (ArticleDetailWebViewEvent) -> Unit,
    onWebError: (WebLoadErrorType) -> Unit,
) {
    // 判断是否支持WebView，如果不支持，显示错误信息View
    if (!WebViewUtils.isWebViewAvailable(context = LocalContext.current)) {
        NoWebViewSupportErrorView()
        return
    }
    // An empty column name is reported when no tracking column info is present.
    val columnName: String =
        initialParams.newsColumnInfoForTracking?.name ?: ""
    val screenId: String = initialParams.screenId ?: "NewsListContentView"
    val ignorePageName: Boolean =
        initialParams.isIgnorePageName
    val urlContent = url.content
    // Negative page indices are reported as 0.
    PageTimingTracker(
        isVisible = isActive,
        name = columnName,
        page = screenId,
        isIgnoreName = ignorePageName,
        pageTrackingDataSource = remember(initialParams, pageIndex) {
            { _ ->
                HomeChildPageTrackingData(
                    homeDataSource = initialParams.newsColumnInfoForTracking,
                    pageIndex = pageIndex.coerceAtLeast(0),
                )
            }
        },
    )
    // The host activity must be a BaseActivity; any other host, or none, makes this cast throw.
    val activity: BaseActivity = LocalActivity.current.let { active -> active as BaseActivity }
    // Keying the view model by URL gives each URL its own instance. With no URL, the remembered
    // random id keeps one instance across recompositions.
    val viewModelId: String = remember(urlContent) { urlContent ?: UUID.randomUUID().toString() }
    val viewModel: WebContentViewModel = hiltViewModel<WebContentViewModel>(key = viewModelId)
    // The load is restarted whenever the back stack or the URL object changes.
    LaunchedEffect(backStack, url) {
        viewModel.WebContentLoadEffect(
            activity = activity,
            backStack = backStack,
            url = url,
        )
    }
    WebViewImplView(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        onWebEvent = onWebEvent,
        onWebError = onWebError,
    )
}

@Composable
fun WebViewImplView(
    modifier: Modifier,
    viewModel: WebContentViewModel,
    onWebEvent: (ArticleDetailWebViewEvent) -> Unit,
    onWebError: (WebLoadErrorType) -> Unit,
) {
    val Dimens: Dimens = LocalDimens.current
    // The view's context must be an Activity, or this cast throws.
    val activity: Activity = LocalView.current.context.let { context -> context as Activity }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        val dataInitialized: Boolean by viewModel.dataInitialized
        var webErrorType: WebLoadErrorType by viewModel.webErrorType
        val customViewVisible: Boolean by viewModel.customViewVisible
        val loadingProgressState = viewModel.webLoadingPercentProgress
        // The WebView is built once, so its listeners go through these wrappers to reach the
        // latest callbacks.
        val currentOnWebEvent by rememberUpdatedState(onWebEvent)
        val currentOnWebError by rememberUpdatedState(onWebError)
        // Until data is initialized no WebView exists. The error overlay and progress bar below
        // are still drawn.
        if (dataInitialized) {
            val ultraSwipeRefreshState: State<UltraSwipeRefreshState> =
                remember {
                    // The refresh-state provider reads this on every call, so the WebView sees the
                    // view model's current state, not one captured at creation.
                    derivedStateOf { viewModel.ultraSwipeRefreshState }
                }
            val webView: WebView =
                remember(activity) {
                    viewModel.createWebView(
                        activity = activity,
                        refreshStateProvider = { ultraSwipeRefreshState.value },
                        onNewsCardClicked = { event -> currentOnWebEvent(event) },
                        onLoadFailed = { errorType -> currentOnWebError(errorType) },
                    )
                }
            val loadEnabled: Boolean by viewModel.refreshControlAvailable
            // Keyed on the WebView, so observation restarts with a new instance.
            LaunchedEffect(webView) {
                viewModel.observeRefreshState(ultraSwipeRefreshState)
            }
            // Handlers are rebound when the WebView or either callback changes. Dispose undoes
            // nothing.
            DisposableEffect(webView, currentOnWebEvent, currentOnWebError) {
                webView.beginNewsListEvent(
                    onNewsCardClicked = currentOnWebEvent,
                    onLoadFailed = currentOnWebError,
                )
                onDispose { }
            }
            val coroutineScope = rememberCoroutineScope()
            smartRefreshLayout(
                modifier = Modifier.then(modifier).fillMaxSize(),
                ultraSwipeRefreshState = ultraSwipeRefreshState.value,
                onRefresh = {
                    ultraSwipeRefreshState.value.isRefreshing = true
                    webView.reload()
                },
                coroutineScope = coroutineScope,
                enabled = loadEnabled,
                enableLoadMore = false,
                content = {
                    WebViewAndroidContent(
                        webView = webView,
                        onNewsCardClicked = currentOnWebEvent,
                        onLoadFailed = currentOnWebError,
                    )
                }
            )
            // The error type and loadEnabled are captured as of this composition.
            val onNewsListRefresh: suspend () -> Unit = {
                handleNewsListRefresh(
                    webView = webView,
                    webErrorType = webErrorType,
                    ultraSwipeRefreshState = ultraSwipeRefreshState,
                    loadEnabled = loadEnabled,
                )
            }
            onNewsListRefresh.registerNewsListRefreshCommandReceiver()
        }

        // WebView加载错误占位图
        if (webErrorType != WebLoadErrorType.None) {
            // This fills the whole box with an opaque background, hiding the WebView behind it.
            DataErrorFeedbackView(
                modifier = Modifier
                    .matchParentSize()
                    .background(ColorPaletteLocals.localColorPallet.current.backgroundColor),
                false,
                isServerError = webErrorType == WebLoadErrorType.Server,
                onClickRefresh = {
                    webErrorType = WebLoadErrorType.None
                    viewModel.reloadWebPage()
                }
            )
        }

        // 加载进度条
        if (!customViewVisible && loadingProgressState.floatValue > 0f && loadingProgressState.floatValue < 1f) {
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
