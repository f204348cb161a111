package app.network.interceptor

import app.analytics2.AnalyticsTrackerLocator
import app.device.DeviceInfoUtils
import app.network2.HttpClientFactory
import android.content.Context
import com.sg.selsadex.zb.network.core.exception.HttpApiException
import com.sg.selsadex.zb.network.core.toHttpApiException
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import java.io.IOException
import java.net.UnknownHostException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import logging.AppLogger

class GlobalInterceptor(private val context: Context) : Interceptor {
    // 统计埋点（懒加载，线程安全）
    private val statisticsTracker by lazy {
        AnalyticsTrackerLocator.getStatisticsTracker(context)
    }
    // 全局配置（懒加载）
    private val appConfig by lazy {
        AppGlobalConfig.getAppGlobalConfig(context)
    }

    /**
     * 响应记录
     */
    private fun logResponse(response: Response) {
        statisticsTracker.trackApiError(
            response.code.toString(),
            response.message.toString(),
            response.request.url.toString(),
            true
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // 原始请求
        val originalRequest = chain.request()
        // True only when the whole Content-Type header matches image/ plus at least one more
        // character, ignoring case; for example image/PNG gives true, while text/plain or a
        // missing header gives false.
        val isImage =
            originalRequest.header("Content-Type")?.matches(Regex("image/.+", RegexOption.IGNORE_CASE))
                ?: false
        try {
            // 构建请求：追加通用参数
            val requestBuilder = originalRequest.newBuilder()
            val request = requestBuilder.build()
            val url = request.url
            val newRequestBuilder = request.newBuilder()
            addCommonHeaders(newRequestBuilder, url)
            // 移除 Pragma
            newRequestBuilder.removeHeader("Pragma")
            // 设置 Connection: Keep-Alive
            newRequestBuilder.header("Connection", "Keep-Alive")
            // 设置全局的请求头参数
            addAppHeaders(newRequestBuilder)
            // 追加公共参数后的请求
            val newRequest = newRequestBuilder.build()
            // These URLs also contain apm-m, so they get no added query parameters, and their
            // responses skip the logging below.
            if (url.toString().contains("apm-m/cg.gif")) {
                return chain.proceed(newRequest)
            }
            // 执行请求，获取响应
            val response = chain.proceed(newRequest)
            if (!isImage) {
                // 响应记录
                if (HttpClientFactory.isRetryRequest(newRequest)) {
                    // 仅记录 JSON 响应
                    if (response.header("content-type")?.startsWith("application/json") == true) {
                        logResponse(response)
                        AppLogger.info(
                            "GlobalInterceptor",
                            "请求记录 ：${response.request.url}"
                        )
                    }
                }
            }
            return response
        } catch (e: UnknownHostException) {
            AppLogger.error("GlobalInterceptor", "网络请求异常 $e")
            throw HttpApiException(
                "9002",
                context.getString(R.string.app_network_none_connections),
                null,
                null
            )
        } catch (e: IOException) {
            AppLogger.error("GlobalInterceptor", "IO Exception (possibly unexpected end of stream): $e")
            throw HttpApiException(
                "503",
                "Service Unavailable/Network Reset",
                null,
                null
            )
        } catch(e: Throwable){
            AppLogger.error("GlobalInterceptor", "网络请求异常 $e")
            // 转换为统一的接口异常
            val error = e.toHttpApiException()
            throw HttpApiException(error.code, error.message, null, null)
        }
    }

    /**
     * header() replaces any existing value for each name, so these values override headers the
     * caller set; apiVersion here matches the query parameter added in addCommonHeaders.
     */
    private fun addAppHeaders(newRequestBuilder: Request.Builder) {
        newRequestBuilder.header("userId", "")
        newRequestBuilder.header("ssid", appConfig.ssid)
        newRequestBuilder.header("deviceId", appConfig.getDeviceId())
        newRequestBuilder.header("appVersion", (DeviceInfoUtils.getVersionName() ?: ""))
        newRequestBuilder.header("platform", "Android")
        newRequestBuilder.header("apiVersion", "1.2")
    }

    /**
     * 添加通用参数（平台/版本/接口版本）
     * @param newRequestBuilder 请求构建者
     * @param url 请求地址
     */
    private fun addCommonHeaders(newRequestBuilder: Request.Builder, url: HttpUrl) {
        val temp = url.newBuilder()
        if (url.toString().contains("apm-m")) {
            // 跳过
        } else {
            temp.addQueryParameter("platform", "Android")
            temp.addQueryParameter("version", (DeviceInfoUtils.getVersionName() ?: ""))
            temp.addQueryParameter("apiVersion", "1.2")
        }
        newRequestBuilder.url(temp.build())
    }
}
