/*
 * Builds composable lambdas for page slots: a web title bar, a WebView body and the home bottom
 * navigation bar. Each function captures its arguments and returns a @Composable () -> Unit, so
 * state is read only when that lambda runs inside composition. The WebView body and WebViewFactory
 * share one isLoading flag, which drives a fade on the view.
 */
package com.zb.sph.zaobaochina.ui.page.common

import app.analytics3.LocalTrackingContext
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.viewinterop.AndroidView
import com.sg.selsadex.zb.common.compose.composeTestTag
import com.zb.sph.zaobaochina.core.receiver.registerAppUpgradeVersionCheckReceiver
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.page.home.BottomNavigationBar
import com.zb.sph.zaobaochina.ui.page.home.TabClickHandler
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import dimens.LocalDimens
import kotlinx.coroutines.d0
import app.theme.LocalUiUseDarkTheme as LocalDarkTheme

/**
 * Web页面标题栏
 */
fun webPageTitleBarContent(
  uiState: WebUiState,
  currentContentType: WebContentType,
  onBack: () -> Unit,
  viewModel: WebPageViewModel,
  onShare: () -> Unit,
  onRefresh: () -> Unit,
  onGoBack: () -> Unit,
): @Composable () -> Unit = {
  // Title Bar
  if (uiState.hasTitleBar) {
    // Action menus show only for a content type that is not a special URL and only when the state
    // allows them, so a special URL with hasActionMenus true still hides them. Share and reload
    // pass the caller's callbacks through the view model, and forward calls it directly.
    WebPageTitleBar(
      Modifier.fillMaxWidth(),
      uiState.title,
      currentContentType.isFixedTitle(),
      uiState.webCanGoBackward,
      uiState.webCanGoForward,
      uiState.isLandscapeOrientation,
      !currentContentType.isSpecialUrl() && uiState.hasActionMenus,
      onBack,
      { viewModel.share(onShare) },
      { viewModel.reload(onRefresh) },
      { viewModel.forward() },
      onGoBack,
    )
  }
}

/**
 * WebView内容
 */
fun webViewImplContent(
  webView: WebView,
  viewModel: WebPageViewModel,
  activity: Activity,
  onPageStarted: (String) -> Unit,
  onMessage: (String, String?) -> Unit,
  onClose: () -> Unit,
  refreshState: State<*>,
): @Composable () -> Unit = {
  val isDarkTheme = LocalDarkTheme.current
  val scope = com.bumptech.glide.f.v(null)
  val isLoading = remember {
    // The flag starts true in light theme and false in dark theme. The alpha tweens linearly to 1
    // while it is true and to 0 while false, so a dark-theme WebView starts fully transparent.
    // remember keeps the first value, so a later theme change does not reset it.
    mutableStateOf(!isDarkTheme)
  }
  val animatedAlpha by animateFloatAsState(
    targetValue = if (isLoading.value) 1f else 0f,
    animationSpec = tween(
      easing = LinearEasing,
    ),
  )

  AndroidView(
    factory = remember(webView, viewModel, activity, onPageStarted, onMessage, onClose, scope) {
      // refreshState is not a remember key, so passing a new State object keeps the old factory.
      // The factory returns the same WebView each time, and onRelease detaches it from its parent
      // so it can be added to another parent later.
      WebViewFactory(webView, viewModel, activity, onPageStarted, onMessage, onClose, scope, refreshState, isLoading)
    },
    modifier = Modifier
      .composeTestTag("web_browser")
      .alpha(animatedAlpha)
      .fillMaxSize()
      .clip(RectangleShape),
    onRelease = { view ->
      (view.parent as? ViewGroup)?.removeView(view)
    },
  )
}

/**
 * 首页底部导航栏
 */
fun homeBottomBarContent(
  hasNewVersion: MutableState<Boolean>,
  pagerState: PagerState,
  context: Context,
  scope: d0,
  bottomBarEnabled: MutableState<Boolean>,
  homeUiState: State<HomeUiState>,
  badgeVisible: State<Boolean>,
): @Composable () -> Unit = {
  val tracker = LocalTrackingContext.current
  registerAppUpgradeVersionCheckReceiver { hasNewVersion.value = it }
  BottomNavigationBar(
    Modifier
      .navigationBarsPadding()
      .fillMaxWidth()
      .height(LocalDimens.current.bottomBarHeight),
    bottomBarEnabled.value,
    homeUiState.value.selectedIndex,
    badgeVisible.value || hasNewVersion.value,
    homeUiState.value.tabs,
    remember(pagerState, context, tracker, scope) {
      // The badge shows if either badgeVisible or the upgrade receiver's flag is true. The handler
      // is rebuilt only when the pager, context, tracker or scope changes.
      TabClickHandler(pagerState, context, tracker, scope)
    },
  )
}
