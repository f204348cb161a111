package app.network.interceptor

import android.content.Context
import app.device.DeviceInfo2
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app on each call of the tracker and the vote service: a User-Agent of the package
 * name, app version and Android release, unless the request already carries one.
 */
class VoteHeaderInterceptor(private val context: Context) : Interceptor {

    private val userAgent: String by lazy {
        "${context.packageName}/${DeviceInfo2.getVersionName() ?: ""} (Android ${android.os.Build.VERSION.RELEASE})"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(HEADER_USER_AGENT) != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(HEADER_USER_AGENT, userAgent).build())
    }

    companion object {
        const val HEADER_USER_AGENT = "User-Agent"
    }
}
