/*
 * Copies a WebView's back and forward availability into a WebUiState, as a transform for
 * updateWebUiState.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common

class WebNavigationStateUpdater(
    val canGoBackward: Boolean,
    val canGoForward: Boolean
) : (WebUiState) -> WebUiState {
    override fun invoke(uiState: WebUiState) = uiState.copy(
        webCanGoBackward = canGoBackward,
        webCanGoForward = canGoForward
    )
}
