package app.network.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import useragent.UserAgentProvider

/**
 * Sends the app's own User-Agent (app version, device, screen and language; see
 * [UserAgentProvider]) with every request of the clients it is added to.
 */
class VoteHeaderInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", UserAgentProvider.getUserAgent(context))
            .build()
        return chain.proceed(request)
    }
}
