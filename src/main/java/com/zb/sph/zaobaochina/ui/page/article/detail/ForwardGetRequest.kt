/*
 * Routes a native-call message from the page script to the article view model's forwardWebRequest,
 * passing the script bridge object along with the message.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

fun forwardGetRequest(
    viewModel: ArticleDetailViewModel,
    info: CallNativeMessageInfo,
    webJsObject: WebJSObject,
) {
    viewModel.forwardWebRequest(webJsObject, info)
}
