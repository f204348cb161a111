/*
 * Turns the OkHttp response to a crash event upload into one ApiCallback for the lambda. A
 * transport error becomes Fail with a null code and the exception message. A 2xx body is read,
 * closed and parsed by Gson through TrackErrorEventToken, with a blank body giving null.
 */
package com.sg.selsadex.zb.tracking.crash

import com.google.gson.Gson
import com.sg.selsadex.zb.tracking.api.ApiCallback
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 将崩溃事件数据上报的回调
 */
class TrackErrorCallback(val callback: (ApiCallback<*>) -> Unit) : Callback {
    override fun onFailure(
        call: Call,
        e: IOException
    ) {
        callback.invoke(
            ApiCallback.Fail<Any>(
                null,
                e.message
            )
        )
    }

    override fun onResponse(
        call: Call,
        response: Response
    ) {
        val code = response.code.toString()
        val message = response.message
        if (response.isSuccessful) {
            val body = response.body
            val stream = body.byteStream()
            val jsonString = stream.bufferedReader().readText()
            stream.close()
            body.close()
            val result: Any? = if (jsonString.trim().isEmpty()) {
                null
            } else {
                Gson().fromJson<Any>(jsonString, TrackErrorEventToken().type)
            }
            val res = ApiCallback.Success(code, message, result)
            callback.invoke(res)
            return
        }
        // The body of a non-2xx response is closed unread; only the status code and reason reach
        // Fail.
        response.close()
        callback.invoke(ApiCallback.Fail<Any>(code, message))
    }
}
