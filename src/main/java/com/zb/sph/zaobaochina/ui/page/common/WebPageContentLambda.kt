/*
 * Builds the body of a web page screen. When no WebView is available it shows an error view;
 * otherwise it shows a column holding the WebView and, below it, a bottom navigation bar that
 * animates in and out. The bar's visibility is recomputed from WebUiState on each composition. Its
 * content is delegated to WebPageAnimatedContentLambda with the same view model and back/refresh
 * callbacks, while the other callbacks pass straight through to WebViewImplView.
 */
package com.zb.sph.zaobaochina.ui.page.common

import android.view.View
import android.webkit.WebChromeClient
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.zb.sph.zaobaochina.core.ui.widget.holder.NoWebViewSupportErrorView
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState
import com.zb.sph.zaobaochina.utils.view.WebViewUtils

/**
 * Holds the page state and callbacks; the page's Scaffold content calls [invoke] with its
 * PaddingValues.
 */
class WebPageContentLambda(
    val viewState: WebUiState,
    val contentType: WebContentType,
    val callbacks: WebPageViewModel,
    val onChangeScreenOrientation: (Int) -> Unit,
    val onShowCustomView: (View?, WebChromeClient.CustomViewCallback?) -> Unit,
    val onHideCustomView: () -> Unit,
    val updateWebNavigatorState: (Boolean, Boolean) -> Unit,
    val onBack: () -> Unit,
    val onRefresh: () -> Unit,
) {
    @Composable
    fun invoke(paddingValues: PaddingValues) {
        // Checked on every composition; returning early means no WebView is created, and the error
        // view still honours the Scaffold padding.
        if (!WebViewUtils.isWebViewAvailable(LocalContext.current)) {
            NoWebViewSupportErrorView(modifier = Modifier.padding(paddingValues))
            return
        }

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bar needs all three conditions: the page allows it, the screen is in portrait,
            // and at least one history direction is available. For example, portrait with only
            // back history shows it, while landscape hides it whatever the history.
            val isVisible = viewState.hasBottomNavigationBar && !viewState.isLandscapeOrientation && (
                    viewState.webCanGoForward || viewState.webCanGoBackward
            )
            // weight(1f) gives the WebView all the height the bar leaves over, so it shrinks as
            // the bar animates in; its progress bar is hidden while the view model reports a
            // refresh in progress.
            WebViewImplView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentType = contentType,
                isEmptyData = false,
                hideProgressBar = callbacks.refreshControlState.isRefreshing,
                viewModel = callbacks,
                onChangeScreenOrientation = onChangeScreenOrientation,
                onShowCustomView = onShowCustomView,
                onHideCustomView = onHideCustomView,
                updateWebNavigatorState = updateWebNavigatorState
            )
            // A new WebPageAnimatedContentLambda is built on each recomposition of this block and
            // receives the AnimatedVisibilityScope as this.
            AnimatedVisibility(
                visible = isVisible,
                modifier = Modifier.fillMaxWidth(),
                content = { WebPageAnimatedContentLambda(viewState, callbacks, onBack, onRefresh).invoke(this) }
            )
        }
    }
}
