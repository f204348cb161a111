/*
 * Callback that stores the WebView's back and forward availability in the view model's UI state.
 */
package com.zb.sph.zaobaochina.ui.page.common

import com.zb.sph.zaobaochina.ui.viewmodel.common.WebNavigationStateUpdater
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel

private class WebNavigationUpdateAction(
    private val viewModel: WebPageViewModel
): (Boolean, Boolean) -> Unit {
    override fun invoke(canGoForward: Boolean, canGoBack: Boolean) {
        // The callback receives canGoForward first but passes canGoBack first to the updater.
        viewModel.updateWebUiState(
            WebNavigationStateUpdater(canGoBack, canGoForward)
        )
    }
}
