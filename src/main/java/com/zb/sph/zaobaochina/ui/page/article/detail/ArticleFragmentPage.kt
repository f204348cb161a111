package com.zb.sph.zaobaochina.ui.page.article.detail

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.analytics4.TrackingLabel
import app.theme.LocalColorPallet
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.app.handler.WebJsBridge
import com.zb.sph.zaobaochina.app.manager.ArticleWebTemplate
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderLayout
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataHandlePlaceHolderView
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import com.zb.sph.zaobaochina.utils.view.WebViewUtils2

/**
 * One page of the article pager. The page's article is looked up by currentIndex in the detail
 * view model's list and requested when no state is stored for it; the loader then shows loading,
 * error, no data or the article itself.
 *
 * updateType reports whether the article's web view holds the touch (the pager does not scroll
 * meanwhile); onHorizontalPagerScroll and onHorizontalPagerScrollEnd hand a horizontal drag the
 * web view could not use to the pager.
 */
@Composable
fun ArticleFragmentPage(
    modifier: Modifier,
    backStack: NavBackStack<NavKey>,
    visible: Boolean,
    articleDetailViewmodel: ArticleDetailViewModel,
    viewModel: ArticleFragmentPageViewModel,
    currentIndex: Int,
    fromLabel: TrackingLabel,
    analyticsPair: Pair<NewsArticleListInfo?, NewsArticleListInfo?>,
    sceneId: String?,
    publishTime: Long?,
    requestPreviousArticle: () -> Unit,
    requestNextArticle: () -> Unit,
    updateType: (Boolean) -> Unit,
    onHorizontalPagerScroll: (Float) -> Unit,
    onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit,
    onWebCustomViewAttached: (View?, WebChromeClient.CustomViewCallback?) -> Unit,
    onWebCustomViewDetached: () -> Unit,
) {
    val uiState by articleDetailViewmodel.uiState.collectAsState()
    val state = uiState as ArticleUiState
    val documentId = state.getDocumentIdAt(currentIndex).orEmpty()
    val page = state.articleStorage[documentId]
    // Requested once per document id, and only while nothing is stored for it.
    LaunchedEffect(documentId) {
        if (documentId.isNotEmpty() && page == null) {
            articleDetailViewmodel.requestArticleDetail(documentId)
        }
    }
    val detail = page?.articleDetailInfo
    LaunchedEffect(detail) {
        viewModel.setCurrentArticleId(detail?.documentId)
        viewModel.updateArticleDetailInfo(detail)
    }
    // Only the page in front may write the reading record.
    LaunchedEffect(visible) {
        viewModel.setIsTargetArticleFragmentPage(visible)
    }
    LoaderLayout(
        modifier = modifier,
        loadState = page?.pageState ?: LoadState.Loading,
        alignment = null,
        content = ArticleDetailLoaderContent(
            uiState = page,
            viewModel = articleDetailViewmodel,
            articleId = documentId,
            backStack = backStack,
            pageState = viewModel,
            updateType = updateType,
            onHorizontalPagerScroll = onHorizontalPagerScroll,
            onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd,
            onWebCustomViewAttached = onWebCustomViewAttached,
            onWebCustomViewDetached = onWebCustomViewDetached,
        ),
    )
}

/**
 * Error placeholder of an article page; a tap anywhere on it retries.
 */
@Composable
fun ArticleDetailErrorView(onRetry: () -> Unit) {
    DataHandlePlaceHolderView(
        modifier = Modifier.fillMaxSize(),
        imageRes = R.drawable.ic_data_load_content_error,
        text = AnnotatedString(stringResource(R.string.view_default_load_error_network)),
        ratioSpec = "H,240:181",
        textColor = LocalColorPallet.current.hintTextColor,
        heightFraction = 0.35f,
        onViewClick = onRetry,
    )
}

/**
 * The article body: the page view model's web view showing the article template, in a column
 * that scrolls vertically (the web view hands vertical drags to its parent). The template asks
 * for the article through the native bridge. Full-screen views of the page (such as a video) go
 * to onWebCustomViewAttached and onWebCustomViewDetached.
 */
@Composable
internal fun ArticleDetailBody(
    backStack: NavBackStack<NavKey>,
    detailViewModel: ArticleFragmentPageViewModel,
    onTouchActiveChange: (Boolean) -> Unit,
    onHorizontalPagerScroll: (Float) -> Unit,
    onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit,
    onWebCustomViewAttached: (View?, WebChromeClient.CustomViewCallback?) -> Unit,
    onWebCustomViewDetached: () -> Unit,
) {
    val context = LocalContext.current
    val heightPx = detailViewModel.htmlBodyHeightPx.value
    val heightModifier = if (heightPx != null) {
        Modifier.height(with(LocalDensity.current) { heightPx.toDp() })
    } else {
        Modifier
    }
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        AndroidView(
            modifier = Modifier.fillMaxWidth().then(heightModifier),
            factory = {
                detailViewModel.getOrCreateWebView(
                    onTouchActiveChange = onTouchActiveChange,
                    onActionUpOrCancel = {},
                    onHorizontalPagerScroll = onHorizontalPagerScroll,
                    onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd,
                ).also { webView ->
                    // The view model keeps the web view across pages; it is set up and loaded once.
                    if (webView.tag != "created") {
                        webView.tag = "created"
                        WebViewUtils2.applyWebSettings(webView) {}
                        webView.webChromeClient = object : WebChromeClient() {
                            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                                onWebCustomViewAttached(view, callback)
                            }

                            override fun onHideCustomView() {
                                onWebCustomViewDetached()
                            }
                        }
                        (context as? Activity)?.let { activity ->
                            val jsBridge = WebJsBridge(activity, webView)
                            jsBridge.setOnNativeCallHandler(NativeCallHandler(context, backStack))
                            webView.addJavascriptInterface(jsBridge, "_zbnative")
                            webView.addJavascriptInterface(jsBridge, "android")
                        }
                        webView.loadDataWithBaseURL(
                            ArticleWebTemplate.ARTICLE_WEB_TEMPLATE_BASE_URL,
                            ArticleWebTemplate.loadArticleTemplate(context),
                            "text/html",
                            "utf-8",
                            null,
                        )
                    }
                }
            },
        )
    }
}
