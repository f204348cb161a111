/*
 * Click callback that asks the web page view model to go back.
 */
package com.zb.sph.zaobaochina.ui.page.common

import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel

private class GoBackCallback(
    private val viewModel: WebPageViewModel
): () -> Unit {
    override fun invoke() {
        viewModel.goBack()
    }
}
