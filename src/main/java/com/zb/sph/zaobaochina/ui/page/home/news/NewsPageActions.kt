package com.zb.sph.zaobaochina.ui.page.home.news

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation3.runtime.NavKey
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.core.ui.widget.network.NoneNetworkDetectView
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState

/**
 * Generates a unique identifier for a news card item based on its hash code and refresh time.
 *
 * @param uiStateFlow A State object holding the current NewsListUiState.
 * @return A function that takes a NewsCardInfo object and returns a unique identifier.
 */
private fun NewsPageActions(
    uiStateFlow: State<NewsListUiState>,
): (index: Int, item: @JvmSuppressWildcards NewsCardInfo) -> Any = { _, infoBase ->
    // Combine the news card's hash code and the refresh time from the UI state
    // to create a reasonably unique identifier.
    infoBase.cardHash + (uiStateFlow.value.newsCardListRefreshTime)
}

/**
 * Shows the no-network view for the given navigation key.
 *
 * @param navKeyState A State object holding the current NavKey.
 * @return A composable that renders the no-network view.
 */
private fun NoneNetworkContent(
    navKeyState: State<NavKey>,
): @Composable () -> Unit = {
    NoneNetworkDetectView(navKeyState.value)
}

/**
 * Stops the refreshing state of a SwipeRefreshState.
 *
 * @param swipeRefreshState A State object holding the current SwipeRefreshState.
 * @return A function that takes a WebView and a URL as parameters.
 */
private fun NewsPageFinishedAction(
    swipeRefreshState: State<UltraSwipeRefreshState>,
): (
    webView: WebView,
    url: String,
) -> Unit {
    // Both arguments are ignored. Any finished page load hides the pull-to-refresh indicator,
    // whatever URL it loaded. The flag is written on the state held when the callback runs, so a
    // replaced swipe state is the one that gets updated.
    return { webView, url ->
        // Stop the refreshing state so any loading indicators are hidden.
        swipeRefreshState.value.isRefreshing = false
    }
}
