/*
 * Turns Retrofit's two-method callback for ApiResponseInfo bodies into one lambda that receives
 * either a SuccessResult or an ErrorResult. Transport failures go to dispatchHttpApiError with the
 * same lambda. HTTP responses are split first by status and then by the body's own success flag.
 */
package com.zb.sph.zaobaochina.api.repo

import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import app.api.response.SuccessResult
import com.sg.selsadex.zb.network.core.dispatchHttpApiError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiResponseCallback(
    private val callback: (ApiErrorBase) -> Unit
) : Callback<ApiResponseInfo<Any?>> {

    override fun onFailure(call: Call<ApiResponseInfo<Any?>>, t: Throwable) {
        dispatchHttpApiError(t, callback)
    }

    override fun onResponse(call: Call<ApiResponseInfo<Any?>>, response: Response<ApiResponseInfo<Any?>>) {
        if (response.isSuccessful) {
            val info = response.body()
            // A 2xx status with a null body, or with a body whose isSuccessful is false, falls
            // through to the error branch. On success, code is the HTTP status, for example "200",
            // not the code inside the body.
            if (info != null && info.isSuccessful)
                callback(
                    SuccessResult(
                        code = response.code().toString(),
                        msg = info.message,
                        data = info.data,
                        extraData = info.extraData

                    )
                )
            else {
                // info may be null here, so errorCode, errorMsg and errorBodyText can all be null.
                callback(
                    ErrorResult(
                        errorCode = info?.code,
                        errorMsg = info?.message,
                        errorBodyText = info?.extraData?.toString()
                    )
                )
            }
        } else {
            callback(
                ErrorResult(
                    errorCode = response.code().toString(),
                    errorMsg = response.message(), errorBodyText = response.errorBody()?.run {
                        // The whole error body is read into memory and decoded as UTF-8 by
                        // Kotlin's String(ByteArray).
                        String(this.bytes())
                    }
                )
            )
        }

    }
}
