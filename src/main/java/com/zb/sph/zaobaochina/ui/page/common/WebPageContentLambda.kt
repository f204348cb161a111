package com.zb.sph.zaobaochina.ui.page.common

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
 * Holds the page state and callbacks so it can be passed wherever a composable taking
 * PaddingValues is expected.
 */
class WebPageContentLambda(
    val viewState: WebUiState,
    val contentType: WebContentType,
    val callbacks: WebPageViewModel,
    val onPageChange: (Int) -> Unit,
    val onTabChange: (Int, Int) -> Unit,
    val onLoadMore: () -> Unit,
    val onItemClick: (Int, Int) -> Unit,
    val onBack: () -> Unit,
    val onRefresh: () -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Without an available WebView, only the error view is shown and nothing else on the page
        // is composed.
        if (!WebViewUtils.isWebViewAvailable(LocalContext.current)) {
            NoWebViewSupportErrorView(modifier = Modifier.padding(paddingValues), 0)
            return
        }

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bottom bar appears only in portrait, only on pages that have one, and only when
            // there is history to move back or forward through.
            val isVisible = viewState.hasBottomNavigationBar && !viewState.isLandscapeOrientation && (
                    viewState.webCanGoForward || viewState.webCanGoBackward
            )
            // weight(1f) gives the web view all the height the bottom bar leaves free, so showing
            // or hiding the bar resizes the web view instead of overlapping it.
            WebViewImplView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentType = contentType,
                isLandscapeOrientation = viewState.isLandscapeOrientation,
                isCustomViewVisible = viewState.isCustomViewVisible,
                callbacks = callbacks,
                onPageChange = onPageChange,
                onTabChange = onTabChange,
                onLoadMore = onLoadMore,
                onItemClick = onItemClick
            )
            AnimatedVisibility(
                visible = isVisible,
                modifier = Modifier.fillMaxWidth(),
                content = WebPageAnimatedContentLambda(viewState, callbacks, onBack, onRefresh)
            )
        }
    }
}
