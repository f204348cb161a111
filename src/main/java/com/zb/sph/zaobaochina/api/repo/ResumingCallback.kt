/*
 * Resumes a suspended coroutine with a response byte stream. Network failures, non-2xx codes and a
 * missing body all resume with null, not an exception.
 */
package com.zb.sph.zaobaochina.api.repo

import java.io.InputStream
import kotlinx.coroutines.CancellableContinuation
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResumingCallback(private val continuation: CancellableContinuation<InputStream?>) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            val body = response.body()
            // The stream reads the still-open response, so the resumed caller must consume it and
            // close it.
            continuation.resumeWith(Result.success(body?.byteStream()))
        } else {
            continuation.resumeWith(Result.success(null))
        }
    }
}
