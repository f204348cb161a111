/*
 * Turns an integer action code into one view-model call or read when invoked. Codes 0, 4 and 5
 * return a value, 1 and 3 reload, and 2 shares. Any other code pops the back stack, if one exists.
 * Every side-effect branch returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.common

import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.router.AppNavStackOps
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import com.zb.sph.zaobaochina.utils.view.WebViewUtils

/**
 * 按 actionId 分发到 WebPageViewModel 的页面操作
 */
class CommonPageAction(
    val viewModel: WebPageViewModel,
    val actionId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> viewModel.uiState()
            1, 3 -> {
                viewModel.reloadPage()
                Unit
            }
            2 -> {
                viewModel.shareCurrentPage()
                Unit
            }
            // Code 5 is true only for URL content whose content string has a landscape orientation
            // query; for other content types the query is never checked.
            5 -> {
                viewModel.webParams.type == WebContentType.TYPE_URL &&
                    WebViewUtils.hasLandscapeOrientationQuery(viewModel.webParams.content)
            }
            4 -> viewModel.pageState
            else -> {
                viewModel.backStack?.let { AppNavStackOps.popAndEnsureHome(it) }
                Unit
            }
        }
    }
}
