package com.welredor.android.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor which blocks outgoing requests from proceeding until [jitterTimeEnd] has elapsed. An [IOException] is
 * thrown if [jitterTimeEnd] has not elapsed.
 */
internal class DelayRequestInterceptor(
    private val jitterTimeEnd: Lazy<Long>,
    private val currentTimeFunc: () -> Long,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // A request at exactly the end time is allowed through.
        if (jitterTimeEnd.value <= currentTimeFunc()) {
            return chain.proceed(chain.request())
        } else {
            // Blocked requests fail at once rather than wait.
            throw IOException()
        }
    }
}
