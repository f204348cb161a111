/*
 * Builds the network configuration that RetrofitManager uses. That configuration holds a proxy
 * taken from the app's global config and two application-level and two network-level interceptors;
 * the factory also tests whether a request carries the retry header.
 */
package app.network2

import android.content.Context
import app.config.AppConfig
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.app.config.DeepLinkHelper
import app.network.interceptor.GlobalInterceptor
import app.network.interceptor.RttTrackingInterceptor
import app.network.interceptor.VoteHeaderInterceptor
import okhttp3.Request
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * HTTP客户端工厂
 * 负责构建HTTP客户端配置
 *
 * 职责：
 * 1. 创建HttpApiManagerConfig配置
 * 2. 配置拦截器、代理
 * 3. 识别带重试标签的请求
 */
internal object HttpClientFactory {

    /**
     * 创建HTTP客户端配置
     * 
     * @param context 应用上下文
     * @return HttpApiManagerConfig实例
     */
    fun createHttpClient(context: Context): HttpApiManagerConfig {
        val appHttpConfig = DeepLinkHelper.getAppGlobalConfig(context)
        // A proxy is used only when proxy mode is on and the configured address is non-blank; the
        // text is split at colons, the first piece being the host and the last the port, so
        // "proxyhost:8888" becomes host proxyhost, port 8888.
        val proxy =
            if (AppConfig.HTTP_PROXY_MODE && appHttpConfig.getHttpProxyUrl().trim().isNotEmpty()) {
                Proxy(
                    Proxy.Type.HTTP,
                    appHttpConfig.getHttpProxyUrl()
                        .trim()
                        .split(":")
                        .let {
                            InetSocketAddress(
                                it.first(),
                                it.last().toInt()
                            )
                        }
                )
            } else {
                Proxy.NO_PROXY
            }
        // As RetrofitManager installs them, application interceptors run once per call, while
        // network interceptors run once per actual network request, including redirects and
        // retries made by OkHttp.
        return HttpApiManagerConfig(
            // 应用拦截器
            interceptors =
                // 应用层拦截器
                listOf(
                    RttTrackingInterceptor(context),
                    FeedbackTimeoutInterceptor(),
                ),
            // 网络拦截器
            httpInterceptors =
                listOf(
                    VoteHeaderInterceptor(context),
                    GlobalInterceptor(context)
                ),
            proxy = proxy
        )
    }
    
    /**
     * 检查请求是否为重试请求
     * 
     * @param request HTTP请求
     * @return 是否为重试请求
     */
    fun isRetryRequest(request: Request): Boolean {
        // The retry header must be present and equal "true" ignoring case, so "TRUE" counts and
        // "yes" does not.
        return request.header(RetrofitManager.HEADER_OF_RETRY_REQUEST) != null && 
                request.header(RetrofitManager.HEADER_OF_RETRY_REQUEST)?.lowercase() == "true"
    }
}
