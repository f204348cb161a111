/*
 * Exposes the app's Retrofit API services through HttpApiManager, handing the base class a
 * configuration from HttpClientFactory and a Retrofit instance built here. buildRetrofit sets up
 * Gson with custom adapters and an OkHttp client with timeouts, system-default TLS trust, the
 * factory's interceptors and proxy, a connection pool and optional logging. It then attaches that
 * client to Retrofit. The getter methods ask the base class for service interfaces by type.
 */
package app.network2

import android.content.Context
import app.api.FeedbackApi
import app.api.NewsApi
import app.log.NetworkLogUtils
import app.net.convert.GsonConverterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfoAdapter
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfo
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfoDeserializer
import okhttp3.Interceptor
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Retrofit管理器
 * 负责管理API服务实例的获取和HTTP客户端配置
 *
 * 职责：
 * 1. 构建和配置HTTP客户端
 * 2. 创建和配置Retrofit实例
 * 3. 提供API服务获取接口
 */
class RetrofitManager(
    private val context: Context
) : HttpApiManager(
    httpApiManagerConfig = HttpClientFactory.createHttpClient(context),
    retrofit = buildRetrofit(context)
) {
    /**
     * buildRetrofit runs while the superclass constructor arguments are evaluated, before any
     * instance exists, so it lives in the companion and takes the context as a parameter.
     */
    companion object {
        /**
         * 重试请求标签
         * 用于标识重试请求
         */
        const val HEADER_OF_RETRY_REQUEST = "__retry_request_tag__"

        /**
         * 构建Retrofit实例
         */
        private fun buildRetrofit(context: Context): Retrofit {
            // Registered adapters handle the article and card style types; serializeNulls writes
            // null fields into serialized JSON, and lenient strictness lets Gson accept loosely
            // formed JSON.
            val gson: Gson = GsonBuilder()
                .registerTypeAdapter(NewsArticleInfo::class.java, NewsArticleInfoAdapter())
                .registerTypeAdapter(CardStyleInfo::class.java, CardStyleInfoDeserializer())
                .serializeNulls()
                .setStrictness(Strictness.LENIENT)
                .create()
            // A second createHttpClient call, separate from the one passed to the superclass, so
            // the client's interceptors, proxy and timeouts come from this instance.
            val httpConfig: HttpApiManagerConfig = HttpClientFactory.createHttpClient(context)
            return Retrofit.Builder().apply {
                baseUrl(httpConfig.baseUrl)
                addConverterFactory(GsonConverterFactory(gson = gson))
                // 使用系统默认的 X509TrustManager 构建 SSLSocketFactory，失败时不设置
                val (trustManager, sslSocketFactory) =
                    try {
                        // Initializing with a null KeyStore loads the platform's default trust
                        // store; anything other than a single X509TrustManager is rejected, and
                        // any failure leaves both values null so OkHttp keeps its own TLS
                        // defaults.
                        val trustManagerFactory =
                            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                        trustManagerFactory.init(null as KeyStore?)
                        val trustManagers = trustManagerFactory.trustManagers
                        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                            throw IllegalStateException(
                                "Unexpected default trust managers: " + trustManagers.contentToString()
                            )
                        }
                        val x509TrustManager = trustManagers.first() as X509TrustManager
                        val sslContext = SSLContext.getInstance("TLS")
                        sslContext.init(null, arrayOf<TrustManager>(x509TrustManager), null)
                        Pair(x509TrustManager, sslContext.socketFactory)
                    } catch (e: Exception) {
                        NetworkLogUtils.logInfo(HttpApiManager.TAG, e.message ?: "错误")
                        Pair(null, null)
                    }
                val okHttpBuilder = OkHttpClient.Builder()
                // A positive call timeout bounds the whole call and replaces the connect, write
                // and read timeouts, which then keep OkHttp's defaults; a null or zero call
                // timeout applies the three separate timeouts instead.
                if (httpConfig.callTimeout != null && httpConfig.callTimeout!! > 0) {
                    okHttpBuilder.callTimeout(httpConfig.callTimeout!!, TimeUnit.SECONDS)
                } else {
                    okHttpBuilder.connectTimeout(httpConfig.connectTimeout, TimeUnit.SECONDS)
                    okHttpBuilder.writeTimeout(httpConfig.writeTimeout, TimeUnit.SECONDS)
                    okHttpBuilder.readTimeout(httpConfig.readTimeout, TimeUnit.SECONDS)
                }
                if (sslSocketFactory != null && trustManager != null) {
                    okHttpBuilder.sslSocketFactory(sslSocketFactory, trustManager)
                }
                // Application interceptors are added in list order, so they run in that order on
                // each call, before the network interceptors.
                httpConfig.interceptors.forEach {
                    okHttpBuilder.addInterceptor(it)
                }
                httpConfig.httpInterceptors.forEach {
                    okHttpBuilder.addNetworkInterceptor(it)
                }
                // Added after the configured application interceptors, so it sees requests they
                // have already changed.
                HttpApiManagerConfig.routeToBaseUrlProperty()?.let { okHttpBuilder.addInterceptor(it) }
                // Keeps up to 6 idle connections, each evicted after 2 idle minutes.
                val connectionPool = ConnectionPool(6, 2, TimeUnit.MINUTES)
                okHttpBuilder.connectionPool(connectionPool)
                okHttpBuilder.proxy(httpConfig.proxy)
                if (httpConfig.logPrintEnabled) {
                    // 通过反射添加日志拦截器
                    try {
                        // The logging interceptor is added through reflection and appended last;
                        // if it is null nothing is added, and any reflective failure is only
                        // logged.
                        val interceptor = HttpApiManager.createLoggingInterceptor()
                        if (interceptor != null) {
                            OkHttpClient.Builder::class.java
                                .getMethod("addInterceptor", Interceptor::class.java)
                                .invoke(okHttpBuilder, interceptor)
                        }
                    } catch (e: Exception) {
                        NetworkLogUtils.logInfo(HttpApiManager.TAG, "applyHttpLoggingInterceptor: ${e.message}")
                    }
                }
                val okHttpClient = okHttpBuilder.build()
                client(okHttpClient)
            }.build()
        }
    }

    /**
     * 获取 FeedbackApi 服务
     * @return FeedbackApi 服务接口
     */
    fun getArticleService(): FeedbackApi = getService(FeedbackApi::class)

    /**
     * 获取 NewsApi 服务
     * @return NewsApi 服务接口
     */
    fun getConfigService(): NewsApi = getService(NewsApi::class)

    /**
     * Returns the same service type as getConfigService, and getFeedbackApi below returns the same
     * type as getArticleService.
     */
    fun getNewsApi(): NewsApi = getService(NewsApi::class)

    fun getFeedbackApi(): FeedbackApi = getService(FeedbackApi::class)
}
