/*
 * A Compose screen that shows web content in a WebView, with a title bar, pull-to-refresh, an
 * error overlay and a load progress bar. WebPage gets a Hilt WebPageViewModel keyed by the
 * content's type and value, then handles screen orientation, system bars, cache clearing and the
 * back key. It passes callbacks into WebPageContentView, which builds a Scaffold from
 * WebPageTitleBar and the page body. The fullscreen video view and its WebChromeClient callback
 * live in remembered state, shared by the back handling, the show callback and the hide callback.
 * Web history flags go from the WebView's load callback into the view model's WebUiState, and from
 * there to the navigation icons.
 */
package com.zb.sph.zaobaochina.ui.page.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.webkit.WebChromeClient
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.testTag
import com.cyletor.theme.ui.base.ZbTitleBar
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.container.SmartRefreshLayout
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataErrorFeedbackView
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfig
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebNavigationStateUpdater
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import com.zb.sph.zaobaochina.utils.view.removeFromParent
import device.isTablet
import dimens.LocalDimens
import app.theme.DarkThemeLocals
import app.theme.LocalColorPallet as LocalThemeColors

/** 网页加载页 */
@SuppressLint("SourceLockedOrientationActivity")
@Composable
fun WebPage(navBackStack: NavBackStack<NavKey>, contentType: WebContentType?, usePresetTitle: Boolean) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val isDarkTheme = DarkThemeLocals.current
    val type = contentType?.type
    val content = contentType?.content
    // The key holds both type and content, so each piece of content gets its own view model in the
    // same store. For example, a null contentType gives the key "webpage_viewmodel_null_null".
    val viewModel: WebPageViewModel = hiltViewModel(key = "webpage_viewmodel_${type}_$content")
    val uiStateFlow = viewModel.uiState.collectAsStateWithLifecycle()
    // The flow's value is cast to WebUiState, and every field read below comes from this snapshot.
    val uiState = uiStateFlow.value as WebUiState

    // 是否已经清理过缓存
    var hasCleared by remember { mutableStateOf(false) }

    // 全屏播放时的自定义视图及其回调
    val customViewState = remember { mutableStateOf<View?>(null) }
    // These are kept as State holders so they can be handed to FullscreenViewAttacher. The
    // delegated vars below read and write the same holders.
    val customViewCallbackState = remember { mutableStateOf<WebChromeClient.CustomViewCallback?>(null) }
    var customView by customViewState
    var customViewCallback by customViewCallbackState

    // 是否横屏显示
    val isSetLandscapeOrientation =
        remember(contentType) {
            // usePresetTitle on its own forces landscape. Otherwise only a TYPE_URL content whose
            // URL passes hasLandscapeOrientationQuery does. The value is remembered and recomputed
            // only when contentType changes.
            usePresetTitle ||
                (contentType?.type == WebContentType.TYPE_URL &&
                    WebViewUtils.hasLandscapeOrientationQuery(contentType.content))
        }

    // 拦截系统级别返回操作
    BackHandler(customView != null) {
        // Leaving fullscreen video takes priority over navigation. The WebView is told first
        // through onCustomViewHidden, then the view leaves the window and the held view and
        // callback are dropped.
        if (customView != null) {
            customViewCallback?.onCustomViewHidden()
            customView?.removeFromParent()
            customView = null
            customViewCallback = null
        } else {
            hasCleared = false
            // With more than one entry the top key is popped. With a single entry there is nothing
            // to pop back to, so the activity is finished.
            if (navBackStack.size > 1) navBackStack.removeLastOrNull() else activity?.finish()
        }
    }

    // Dark theme gives dark system bars with light icons. Both bar flags come from the same value.
    val isLightSystemBar = !isDarkTheme
    // The last flag is true only when landscape is not forced, no fullscreen video view is
    // showing, and the page has not asked for full screen.
    SystemBarConfig(
        context,
        isLightSystemBar,
        isLightSystemBar,
        !isSetLandscapeOrientation && !uiState.isCustomViewVisible && !uiState.isPageFullScreen
    )

    // Page timing is tracked only for special URLs. A missing title is reported as an empty page
    // name.
    if (contentType?.isSpecialUrl == true) {
        val pageTitle = contentType.title ?: ""
        PageTimingTracker(
            pageName = pageTitle,
            screenId = contentType.content
        )
    }

    // Runs again whenever the activity, the forced-landscape flag or fullscreen-video visibility
    // changes. Either of the two flags picks sensor landscape; otherwise portrait is locked.
    LaunchedEffect(activity, isSetLandscapeOrientation, uiState.isCustomViewVisible) {
        if (activity == null) return@LaunchedEffect
        if (isSetLandscapeOrientation || uiState.isCustomViewVisible) {
            activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE // 屏幕方向跟随感应器
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // 竖屏
        }
    }
    // Turns the activity as the page's isLandscapeOrientation says (pages not forced to landscape).
    LaunchedEffect(isSetLandscapeOrientation, block = OrientationSyncEffect(isSetLandscapeOrientation, uiStateFlow as State<WebUiState>, viewModel, activity))
    // Runs again when the back stack or the content changes. It prefers the activity over the
    // plain context, and skips a null contentType.
    LaunchedEffect(navBackStack, contentType) {
        // 切换页面内容时重新加载
        if (contentType != null) viewModel.initialize(activity ?: context, navBackStack, contentType)
    }
    // On the first composition hasCleared is false, so the cache is cleared once. Resetting it to
    // false during back navigation clears it again. Passing false to clearCache empties only the
    // in-memory cache and keeps the disk files.
    LaunchedEffect(hasCleared) {
        if (hasCleared) return@LaunchedEffect
        // 清理当前WebView相关内容及缓存
        viewModel.webView?.clearCache(false)
        // 标记为已经清理
        hasCleared = true
    }
    // The Unit key means this effect never restarts. onDispose therefore uses the
    // isSetLandscapeOrientation value captured on the first composition.
    DisposableEffect(Unit) {
        onDispose {
            // 退出页面时恢复竖屏
            if (isSetLandscapeOrientation) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    // All effects above are registered before this return, so a null contentType still gets back
    // handling and bar setup, but nothing is drawn.
    if (contentType == null) return

    WebPageContentView(
        viewModel = viewModel,
        contentType = contentType,
        uiState = uiState,
        onBackPressed = {
            if (customView != null) {
                customViewCallback?.onCustomViewHidden()
                customView = null
                customViewCallback = null
            } else {
                // Setting hasCleared to false restarts the cache-clearing effect, so the WebView
                // cache is cleared again as the page is left.
                hasCleared = false
                if (navBackStack.size > 1) navBackStack.removeLastOrNull() else activity?.finish()
            }
        },
        onReloadWebPage = { viewModel.reloadPage() },
        goBackWebView = viewModel::goBack,
        goForwardWebView = viewModel::goForward,
        onChangeScreenOrientation = { orientation ->
            val landscape = orientation == Configuration.ORIENTATION_LANDSCAPE
            viewModel.updateWebUiState { it.copy(isLandscapeOrientation = landscape) }
        },
        onShowCustomView = FullscreenViewAttacher(activity, viewModel, customViewState, customViewCallbackState)
            as (View?, WebChromeClient.CustomViewCallback?) -> Unit,
        onHideCustomView = {
            customViewCallback?.onCustomViewHidden()
            customView?.removeFromParent()
            customView = null
            customViewCallback = null
            viewModel.updateWebUiState { it.copy(isCustomViewVisible = false) }
        },
        updateWebNavigatorState = { back, forward ->
            viewModel.updateWebUiState(WebNavigationStateUpdater(back, forward))
        }
    )
}

/**
 * Builds the Scaffold. WebPageTitleBar is the top bar, and WebPageContentLambda builds the body
 * from the Scaffold's content padding. The share action is routed to the view model.
 */
@Composable
fun WebPageContentView(
    viewModel: WebPageViewModel,
    contentType: WebContentType,
    uiState: WebUiState,
    onBackPressed: () -> Unit,
    onReloadWebPage: () -> Unit,
    goBackWebView: () -> Unit,
    goForwardWebView: () -> Unit,
    onChangeScreenOrientation: (orientation: Int) -> Unit,
    onShowCustomView: (view: View?, callback: WebChromeClient.CustomViewCallback?) -> Unit,
    onHideCustomView: () -> Unit,
    updateWebNavigatorState: (enablePreviousPage: Boolean, enableNextPage: Boolean) -> Unit
) {
    val enableWebViewStyleBar = uiState.hasTitleBar
    var insets = ScaffoldDefaults.contentWindowInsets
    // Without a title bar, the status-bar insets are removed from the content insets. The web
    // content can then draw under the status bar instead of being pushed below it.
    if (!enableWebViewStyleBar) insets = insets.exclude(WindowInsets.statusBars)

    Scaffold(
        topBar = {
            WebPageTitleBar(
                modifier = Modifier.fillMaxWidth(),
                title = uiState.title,
                showLoadError = uiState.webErrorType != WebLoadErrorType.None,
                enablePreviousPage = uiState.webCanGoBackward,
                enableNextPage = uiState.webCanGoForward,
                isLandscape = uiState.isLandscapeOrientation,
                showMenu = uiState.hasActionMenus,
                onBack = onBackPressed,
                goBackWebView = goBackWebView,
                goForwardWebView = goForwardWebView,
                onReloadWebPage = onReloadWebPage,
                onSharePage = { viewModel.shareCurrentPage() }
            )
        },
        containerColor = LocalThemeColors.current.background,
        contentWindowInsets = insets,
        content = {
            WebPageContentLambda(
                uiState,
                contentType,
                viewModel,
                onChangeScreenOrientation,
                onShowCustomView,
                onHideCustomView,
                updateWebNavigatorState,
                goBackWebView,
                goForwardWebView
            ).invoke(it)
        }
    )
}

/**
 * Title bar for the web page. A load error switches the back icon to the common one, and each icon
 * has a night variant. The trailing menu is built only when showMenu is set.
 */
@Composable
fun WebPageTitleBar(
    modifier: Modifier,
    title: String,
    showLoadError: Boolean,
    enablePreviousPage: Boolean,
    enableNextPage: Boolean,
    isLandscape: Boolean,
    showMenu: Boolean,
    onBack: () -> Unit,
    goBackWebView: () -> Unit,
    goForwardWebView: () -> Unit,
    onReloadWebPage: () -> Unit,
    onSharePage: () -> Unit
) {
    // For example, an error in dark theme gives ic_common_nav_back_night, while a normal light
    // page gives ic_web_page_nav_back.
    val navBackIcon =
        if (showLoadError) {
            if (!DarkThemeLocals.current) R.drawable.ic_common_nav_back
            else R.drawable.ic_common_nav_back_night
        } else {
            if (!DarkThemeLocals.current) R.drawable.ic_web_page_nav_back
            else R.drawable.ic_web_page_nav_back_night
        }
    val painter = drawablePainter(navBackIcon)
    // Landscape uses the compact bar height.
    ZbTitleBar(
        modifier = modifier,
        fullHeight = !isLandscape,
        alignment = Alignment.Center,
        containerColor = LocalThemeColors.current.background,
        painter = painter,
        showDivider = true,
        showTitle = true,
        onBack = onBack,
        trailingContent = if (showMenu) {
            {
                TitleBarMenuActionLayout(
                    Modifier,
                    isLandscape,
                    enablePreviousPage,
                    enableNextPage,
                    onReloadWebPage,
                    onSharePage,
                    goBackWebView,
                    goForwardWebView
                )
            }
        } else null,
        rowContent = { Text(text = title) }
    )
}

/**
 * Trailing title-bar buttons. Portrait shows only reload and more. Landscape adds previous and
 * next page buttons before reload and more, because landscape has no other history controls in
 * this layout.
 */
@Composable
fun TitleBarMenuActionLayout(
    modifier: Modifier,
    isLandscape: Boolean,
    enablePreviousPage: Boolean,
    enableNextPage: Boolean,
    onReloadWebPage: () -> Unit,
    onSharePage: () -> Unit,
    goBackWebView: () -> Unit,
    goForwardWebView: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current
        val dimens = LocalDimens.current
        val isDarkTheme = DarkThemeLocals.current
        val tabletMode = context.isTablet()
        // Landscape takes priority over tablet. A tablet in landscape therefore gets
        // landscapeButtonSize, not tabletButtonSize.
        val buttonSize =
            if (isLandscape) dimens.landscapeButtonSize
            else if (tabletMode) dimens.tabletButtonSize
            else dimens.buttonSize
        // The same priority applies to padding: landscape first, then phone, with tablet as the
        // remaining case.
        val iconPadding =
            if (isLandscape) dimens.landscapeIconPadding
            else if (!tabletMode) dimens.iconPadding
            else dimens.tabletIconPadding
        if (!isLandscape) {
            // Modifier order matters. The outer padding spaces the button, size and clip define
            // the circular touch target, and the inner padding shrinks the icon inside that circle
            // without shrinking the clickable area.
            val reloadModifier =
                Modifier.testTag("btn_reload_web_page")
                    .align(Alignment.CenterVertically)
                    .padding(start = dimens.buttonStartPadding)
                    .size(buttonSize)
                    .clip(CircleShape)
                    .clickable { onReloadWebPage() }
                    .padding(iconPadding)
            Image(
                drawablePainter(
                    if (!isDarkTheme) R.drawable.ic_web_page_reload
                    else R.drawable.ic_web_page_reload_night
                ),
                "刷新",
                modifier = reloadModifier
            )
            // The share button takes the spacing on its start side and the end padding that closes
            // the row.
            val shareModifier =
                Modifier.testTag("btn_share_web_page")
                    .align(Alignment.CenterVertically)
                    .padding(start = dimens.buttonSpacing)
                    .padding(end = dimens.buttonEndPadding)
                    .size(buttonSize)
                    .clip(CircleShape)
                    .clickable { onSharePage() }
                    .padding(iconPadding)
            Image(
                drawablePainter(
                    if (!isDarkTheme) R.drawable.ic_web_page_more
                    else R.drawable.ic_web_page_more_night
                ),
                "分享",
                modifier = shareModifier
            )
        } else {
            // Only the first landscape button takes buttonStartPadding. The following buttons
            // separate themselves with buttonSpacing on their end side.
            val previousModifier =
                Modifier.testTag("btn_show_previous_web_page_landscape")
                    .padding(start = dimens.buttonStartPadding)
                    .padding(end = dimens.buttonSpacing)
                    .size(buttonSize)
                    .clip(CircleShape)
                    .clickable { goBackWebView() }
                    .padding(iconPadding)
            Image(
                drawablePainter(
                    if (enablePreviousPage) {
                        if (!isDarkTheme) R.drawable.ic_web_page_nav_backward
                        else R.drawable.ic_web_page_nav_backward_night
                    } else {
                        if (!isDarkTheme) R.drawable.ic_web_page_nav_backward_inactive
                        else R.drawable.ic_web_page_nav_backward_inactive_night
                    }
                ),
                "导航 - 上一页",
                modifier = previousModifier
            )
            val nextModifier =
                Modifier.testTag("btn_show_next_web_page_landscape")
                    .padding(end = dimens.buttonSpacing)
                    .size(buttonSize)
                    .clip(CircleShape)
                    .clickable { goForwardWebView() }
                    .padding(iconPadding)
            Image(
                drawablePainter(
                    if (enableNextPage) {
                        if (!isDarkTheme) R.drawable.ic_web_page_nav_forward
                        else R.drawable.ic_web_page_nav_forward_night
                    } else {
                        if (!isDarkTheme) R.drawable.ic_web_page_nav_forward_inactive
                        else R.drawable.ic_web_page_nav_forward_inactive_night
                    }
                ),
                "导航 - 下一页",
                modifier = nextModifier
            )
            val reloadModifier =
                Modifier.testTag("btn_reload_web_page_landscape")
                    .padding(end = dimens.buttonSpacing)
                    .size(buttonSize)
                    .clip(CircleShape)
                    .clickable { onReloadWebPage() }
                    .padding(iconPadding)
            Image(
                drawablePainter(
                    if (!isDarkTheme) R.drawable.ic_web_page_reload
                    else R.drawable.ic_web_page_reload_night
                ),
                "重载网页",
                modifier = reloadModifier
            )
            // The last landscape button closes the row with buttonEndPadding instead of
            // buttonSpacing.
            val shareModifier =
                Modifier.testTag("btn_share_web_page_landscape")
                    .padding(end = dimens.buttonEndPadding)
                    .size(buttonSize)
                    .clip(CircleShape)
                    .clickable { onSharePage() }
                    .padding(iconPadding)
            Image(
                drawablePainter(
                    if (!isDarkTheme) R.drawable.ic_web_page_more
                    else R.drawable.ic_web_page_more_night
                ),
                "更多操作",
                modifier = shareModifier
            )
        }
    }
}

// 内部控件：处理刷新逻辑
@Composable
fun WebViewImplView(
    modifier: Modifier,
    contentType: WebContentType?,
    isEmptyData: Boolean,
    hideProgressBar: Boolean,
    viewModel: WebPageViewModel,
    onChangeScreenOrientation: (orientation: Int) -> Unit,
    onShowCustomView: (view: View?, callback: WebChromeClient.CustomViewCallback?) -> Unit,
    onHideCustomView: () -> Unit,
    updateWebNavigatorState: (enablePreviousPage: Boolean, enableNextPage: Boolean) -> Unit
) {
    // Children stack in draw order: the WebView first, then the error overlay, then the progress
    // bar on top.
    Box(modifier = modifier) {
        val dimens = LocalDimens.current
        // The hosting view's context must be an Activity, or this cast throws.
        val activity = LocalView.current.context as Activity // Activity对象
        // Until the view model reports its data initialized, no WebView is created, and only the
        // error view or progress bar can appear.
        val showWebView by viewModel.isDataInitialized
        val progressState = viewModel.webLoadingPercentProgress
        val webUiState = viewModel.uiState.collectAsStateWithLifecycle().value as WebUiState

        if (showWebView) {
            // 下拉状态
            val refreshState = viewModel.refreshControlState
            // WebView 实例 (the view model loads its content when it binds it)
            val webView = remember { viewModel.createWebView(activity) {} }
            // A theme switch re-applies the page's colours.
            val isDarkTheme = DarkThemeLocals.current
            // Keyed on the theme, so this block runs on first show and again on every light/dark
            // switch.
            LaunchedEffect(isDarkTheme, block = ThemeApplyEffect(webView, viewModel.webParams, isDarkTheme))
            // The view model decides whether pulling down may refresh. A refresh reloads the
            // WebView directly instead of going through reloadPage.
            val enableSwipeRefresh by viewModel.refreshControlAvailable
            SmartRefreshLayout(
                modifier = Modifier.fillMaxSize(),
                state = refreshState,
                onRefresh = { webView.reload() },
                refreshEnabled = enableSwipeRefresh,
                loadMoreEnabled = false
            ) {
                // factory returns the remembered instance, so the same WebView survives
                // recomposition. update runs after creation and again when state it reads changes,
                // so bindWebView can run more than once for the same WebView.
                AndroidView(
                    factory = { webView },
                    modifier = Modifier.fillMaxSize(),
                    update = {
                        viewModel.bindWebView(
                            activity,
                            onChangeScreenOrientation,
                            onShowCustomView,
                            onHideCustomView
                        ) { view, _ ->
                            // A finished load ends the pull refresh and reports the history flags.
                            refreshState.isRefreshing = false
                            // These flags flow through updateWebNavigatorState into WebUiState,
                            // which sets the active or inactive navigation icons.
                            if (view != null) updateWebNavigatorState(view.canGoBack(), view.canGoForward())
                        }
                    }
                )
            }
        }

        // The error view fills the Box and paints the theme background, so it hides the WebView
        // beneath it. Only a Server error sets isError; any other non-None error shows with
        // isError false.
        if (webUiState.webErrorType != WebLoadErrorType.None) {
            // 错误时的视图
            DataErrorFeedbackView(
                modifier =
                    Modifier.matchParentSize().background(LocalThemeColors.current.background),
                isEmpty = isEmptyData,
                isError = webUiState.webErrorType == WebLoadErrorType.Server,
                isLoading = false,
                onRetry = { viewModel.reloadPage() }
            )
        }

        // The bar is shown only while loading is strictly between 0 and 1. For example, 0.4 shows
        // it, while 0 (not started) and 1.0 (finished) hide it.
        if (!hideProgressBar && progressState.floatValue > 0f && progressState.floatValue < 1f) {
            LinearProgressIndicator(
                progress = { progressState.floatValue },
                modifier = Modifier.fillMaxWidth().height(dimens.progressBarHeight),
                color = LocalThemeColors.current.progressColor,
                strokeCap = StrokeCap.Round,
                drawStopIndicator = {}
            )
        }
    }
}

/**
 * Bottom bar with backward and forward history buttons, separated from the content above by a
 * divider line along its top edge.
 */
@Composable
fun BottomNavigationBar(
    modifier: Modifier,
    enablePreviousPage: Boolean,
    enableNextPage: Boolean,
    goBackWebView: () -> Unit,
    goForwardWebView: () -> Unit
) {
    val dimens = LocalDimens.current
    val isDarkTheme = DarkThemeLocals.current
    // drawLine takes its stroke width in pixels, so the dp thickness is converted with the current
    // density.
    val dividerWidth = with(LocalDensity.current) { dimens.dividerThickness.toPx() }
    val dividerColor = LocalThemeColors.current.dividerColor
    // 预览模式下占满宽度
    val baseModifier =
        if (LocalInspectionMode.current) Modifier.fillMaxWidth() else Modifier.then(modifier)
    ConstraintLayout(
        modifier =
            baseModifier
                .background(LocalThemeColors.current.background)
                .drawWithContent {
                    // The content is drawn first, so the divider is painted over it along the top
                    // edge at y = 0, across the full width.
                    drawContent()
                    // 顶部分割线
                    drawLine(dividerColor, Offset.Zero, Offset(size.width, 0f), dividerWidth)
                }
                .padding(vertical = dimens.bottomBarVerticalPadding)
    ) {
        // Each ref links to the other as well as to the parent, which forms a horizontal chain and
        // spreads the two buttons evenly across the bar.
        val (backwardRef, forwardRef) = createRefs()
        Image(
            drawablePainter(
                if (enablePreviousPage) {
                    if (!isDarkTheme) R.drawable.ic_web_page_nav_backward
                    else R.drawable.ic_web_page_nav_backward_night
                } else {
                    if (!isDarkTheme) R.drawable.ic_web_page_nav_backward_inactive
                    else R.drawable.ic_web_page_nav_backward_inactive_night
                }
            ),
            "导航 - 上一页",
            modifier =
                Modifier.constrainAs(backwardRef) {
                        start.linkTo(parent.start)
                        // Ending at the forward button's start, rather than at the parent end, is
                        // what puts this button into the chain.
                        end.linkTo(forwardRef.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(dimens.buttonSize)
                    .clip(CircleShape)
                    .clickable { goBackWebView() }
                    .padding(dimens.iconPadding)
        )
        Image(
            drawablePainter(
                if (enableNextPage) {
                    if (!isDarkTheme) R.drawable.ic_web_page_nav_forward
                    else R.drawable.ic_web_page_nav_forward_night
                } else {
                    if (!isDarkTheme) R.drawable.ic_web_page_nav_forward_inactive
                    else R.drawable.ic_web_page_nav_forward_inactive_night
                }
            ),
            "导航 - 下一页",
            modifier =
                Modifier.constrainAs(forwardRef) {
                        // Starting at the backward button's end closes the chain on the other
                        // side. Top and bottom links centre both buttons vertically.
                        start.linkTo(backwardRef.end)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(dimens.buttonSize)
                    .clip(CircleShape)
                    .clickable { goForwardWebView() }
                    .padding(dimens.iconPadding)
        )
    }
}
