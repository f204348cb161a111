/*
 * Routes a native-call message to the article view model's forwardWebRequestRaw, passing the
 * script bridge object and the message unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

fun forwardPostRequest(
    viewModel: ArticleDetailViewModel,
    info: CallNativeMessageInfo,
    webJsObject: WebJSObject,
) {
    // This is the only difference from forwardGetRequest, which calls forwardWebRequest instead.
    viewModel.forwardWebRequestRaw(webJsObject, info)
}
