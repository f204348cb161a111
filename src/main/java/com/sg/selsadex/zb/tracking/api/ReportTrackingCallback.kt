/*
 * Turns an OkHttp async call for tracking reports into one ApiCallback passed to the lambda. A
 * transport error becomes Fail with a null code. A 2xx body is read in full and parsed by Gson
 * into a generic object inside Success. Any other status becomes Fail with the HTTP code and
 * reason text.
 */
package com.sg.selsadex.zb.tracking.api

import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 将分析跟踪数据上报的回调
 */
class ReportTrackingCallback(val callback: (ApiCallback<*>) -> Unit) : Callback {

    override fun onFailure(call: Call, e: IOException) {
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
            // A blank or whitespace-only body gives a null result, so Gson never parses empty
            // text.
            val result: Any? = if (jsonString.trim().isEmpty()) {
                null
            } else {
                Gson().fromJson(jsonString, Any::class.java)
            }
            val res = ApiCallback.Success(code, message, result)
            callback.invoke(res)
            return
        }
        response.close()
        callback.invoke(ApiCallback.Fail<Any>(code, message))
    }

}
