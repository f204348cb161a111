/*
 * Runs a standard API call and delivers its result on the main thread. A response that reports
 * failure becomes an HttpApiException. The callback is then skipped and the exception propagates
 * to the caller of this suspend function. Otherwise every response field is copied into an
 * ApiResultImpl.
 */
package com.sg.ixtero.core

import apiresult.ApiResponse
import apiresult.ApiResult
import apiresult.ApiResultImpl
import com.sg.ixtero.core.exception.HttpApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理标准HTTP接口请求
 *
 * @param apiRequest 请求发起
 * @param callback 请求回调
 */
suspend fun <T> handleHttpApiRequest(apiRequest: suspend () -> ApiResponse<T>,
                                     callback: (ApiResult<T>)->Unit) {
    // The request runs in the caller's coroutine context, so any thread switch for it is up to the
    // caller.
    val apiResp = apiRequest.invoke()
    withContext(Dispatchers.Main) {
        if (!apiResp.isSuccessful()) throw HttpApiException(apiResp.code, apiResp.message, apiResp.data)
        callback(
            ApiResultImpl(
                apiResp.code,
                apiResp.message,
                apiResp.data,
                apiResp.pagination,
                apiResp.timestamp,
                apiResp.errors,
                apiResp.extraData
            )
        )
    }
}
