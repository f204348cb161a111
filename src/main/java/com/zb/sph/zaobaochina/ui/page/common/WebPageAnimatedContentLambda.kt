/*
 * Draws the web page's bottom back/forward bar inside an AnimatedVisibility block. Each button's
 * enabled state comes from WebUiState, and the caller's callbacks are wrapped in
 * ConditionalInvokeAction handlers.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState

class WebPageAnimatedContentLambda(
    val viewState: WebUiState,
    val callbacks: WebPageViewModel,
    val onBack: () -> Unit,
    val onRefresh: () -> Unit,
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        BottomNavigationBar(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            enablePreviousPage = viewState.webCanGoBackward,
            enableNextPage = viewState.webCanGoForward,
            goBackWebView = remember(callbacks, onBack) { ConditionalInvokeAction(callbacks, onBack, 0) as () -> Unit },
            goForwardWebView = remember(callbacks, onRefresh) { ConditionalInvokeAction(callbacks, onRefresh, 1) as () -> Unit },
        )
    }
}
