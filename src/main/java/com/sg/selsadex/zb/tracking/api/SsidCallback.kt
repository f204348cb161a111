/*
 * Turns an OkHttp response into an ApiCallback that carries only an ssid string. The body is
 * parsed with HttpApiRepoSsidTypeToken, and the response object's own code, not the HTTP status,
 * decides success. Transport errors, non-2xx statuses, blank bodies and any code other than "200"
 * all end in Fail.
 */
package com.sg.selsadex.zb.tracking.api

import com.google.gson.Gson
import com.selsadex.tracking.api.HttpApiRepoSsidTypeToken
import com.selsadex.tracking.api.HttpApiResponseInfo
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SsidCallback(val callback: (ApiCallback<*>) -> Unit) : Callback {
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
                Gson().fromJson<Any>(jsonString, HttpApiRepoSsidTypeToken().type)
            }
            val res = ApiCallback.Success(code, message, result)
            // A blank body leaves this null, which falls through to Fail below.
            val info = res.dataResult as HttpApiResponseInfo<*>?
            val out: ApiCallback<*> = if (info != null && info.code == "200") {
                // A missing ssid key gives an empty string, and null data gives a null ssid inside
                // Success.
                val ssid = (info.data as LinkedHashMap<*, *>?)?.let { map ->
                    (map["ssid"] ?: "").toString()
                }
                ApiCallback.Success(res.code, info.message, ssid)
            } else {
                // Uses the parsed message when there is one, else the HTTP reason phrase.
                ApiCallback.Fail<Any>(res.code, info?.message ?: res.message)
            }
            callback.invoke(out)
            return
        }
        response.close()
        callback.invoke(ApiCallback.Fail<Any>(code, message))
    }
}
