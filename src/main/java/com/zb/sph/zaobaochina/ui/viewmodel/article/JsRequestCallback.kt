/*
 * Relays a network result to the web page's JavaScript callback named by the call info's cbId and
 * cbName. Mode 0 answers through the POST callback and any other mode through the GET callback. On
 * success the data is serialised to JSON and logged, or sent as an empty string when it is null.
 * On failure the page still gets an empty string, and the error message is passed to
 * showToastSuspend.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.utils.json.toJson
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import logging.AppLogger
import com.sg.selsadex.zb.network.core.launchInViewModelScope
import com.zb.sph.zaobaochina.utils.view.showToastSuspend

/**
 * 数据回调
 */
class JsRequestCallback(
    private val webJsObject: WebJSObject?,
    private val callInfo: CallNativeMessageInfo,
    private val context: ArticleDetailViewModel,
    private val requestMode: Int
) : (ApiErrorBase) -> Unit {

    override fun invoke(callback: ApiErrorBase) {
        var resultJson: String

        // Any value other than 0, not just 1, takes the GET branch.
        when (requestMode) {
            0 -> {
                if (callback is SuccessResult<*>) {
                    val result = callback.dataResult
                    resultJson = if (result != null) toJson(result) else ""
                    webJsObject?.executeJsFromPostRequest(
                        callInfo.cbId,
                        callInfo.cbName,
                        resultJson
                    )
                    AppLogger.info(
                        "ArticleDetailViewModel",
                        "请求HttpPost成功，数据：%s",
                        resultJson
                    )
                } else {
                    // The page is answered on failure too, so its callback is invoked whenever a
                    // web object exists.
                    webJsObject?.executeJsFromPostRequest(callInfo.cbId, callInfo.cbName, "")
                    // showToastSuspend is a suspend call, so it is launched in the view model's
                    // scope. A null error message becomes an empty string.
                    context.launchInViewModelScope { showToastSuspend(callback.errorMessage.orEmpty()) }
                }
            }

            else -> {
                if (callback is SuccessResult<*>) {
                    val result = callback.dataResult
                    resultJson = if (result != null) toJson(result) else ""
                    webJsObject?.executeJsFromGetRequest(
                        callInfo.cbId,
                        callInfo.cbName, resultJson
                    )
                    AppLogger.info(
                        "ArticleDetailViewModel",
                        "获取HttpGet数据成功，数据：%s",
                        resultJson
                    )
                } else {
                    webJsObject?.executeJsFromGetRequest(callInfo.cbId, callInfo.cbName, "")
                    context.launchInViewModelScope { showToastSuspend(callback.errorMessage.orEmpty()) }
                }
            }
        }
    }

}
