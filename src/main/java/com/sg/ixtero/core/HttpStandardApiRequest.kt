/*
 * Wraps a raw result on the main thread in an ApiResultImpl with code "200" and a null message.
 * Exceptions from apiRequest escape before the callback runs.
 */
package com.sg.ixtero.core

import apiresult.ApiResult
import apiresult.ApiResultImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理非标准HTTP接口请求
 *
 * @param apiRequest 接口请求
 * @param callback 接口回调
 */
suspend fun <T> handleHttpApiRegularRequest(apiRequest: suspend () -> T,
                                            callback: (ApiResult<T>)->Unit) {
    val apiResp = apiRequest.invoke()
    withContext(Dispatchers.Main) {
        //非标准HTTP接口，成功若无异常则抛出则统一使用 Code == 200
        val apiResult = ApiResultImpl("200", null, apiResp)
        callback(apiResult)
    }
}
