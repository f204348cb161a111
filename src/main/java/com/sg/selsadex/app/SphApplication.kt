/*
 * Hilt application that prepares per-process WebView storage and MMKV in attachBaseContext, then
 * in onCreate loads AppConfig, runs App Startup components and registers itself as a global
 * exception handler. Third-party SDKs, tracking and network interceptors are set up only when
 * appConfig.isSdkInitAllowed() is true. The same flag gates the API error reporting in
 * handleGlobalException. getResources pins the font scale to 1, and onConfigurationChanged reads
 * resources so that pin is reapplied. The companion object keeps the current instance and a start
 * timestamp, and sets default pull-to-refresh styling when the class is loaded.
 */
package com.sg.selsadex.app

import adtracking.AdAnalyticsTracker
import adtracking.AppTrackingSource
import analytics.AnalyticsManager
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.core.content.res.ResourcesCompat
import androidx.startup.AppInitializer
import androidx.work.Configuration
import buildconfig.BuildSettings
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.request.crossfade
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.theme.UltraSwipeRefreshTheme
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sg.ixtero.core.manager.GlobalExceptionHandler
import com.sg.ixtero.core.manager.GlobalExceptionManager
import com.sg.selsadex.R
import com.sg.selsadex.app.handler.WebViewMultiProcessHandler
import com.sg.selsadex.app.initializer.SphAppInitializer
import com.sg.selsadex.app.manager.AppManager
import com.sg.selsadex.app.manager.AppVersionManager
import com.sg.selsadex.utils.io.http.NetworkHelper
import com.sg.selsadex.utils.view.refreshFooterIndicator
import com.sg.selsadex.utils.view.refreshHeaderIndicator
import com.selsadex.tracking.crash.CrashTracker
import com.selsadex.tracking.provider.ContextProvider
import com.selsadex.tracking.tracker.Tracker
import com.tencent.mmkv.MMKV
import common.Logger2
import core.ActivityLifecycleDispatcher
import core.AppConfig
import dagger.hilt.android.HiltAndroidApp
import http.RequestHelper
import httpclient.HttpClientFactory
import image.ImageFetcherFactory
import interceptor.CommonParamsInterceptor
import interceptor.HttpEventInterceptor
import interceptor.HttpUrlInterceptor
import io.grpc.internal.za
import java.lang.ref.WeakReference
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.rendering.sdk.SdkInitializer
import retrofit2.HttpException
import retrofit2.Response
import startup.LaunchIdleHandler
import state.AppStateManager
import storage.ObjectBoxStore
import tracker.TrackerOptions

@HiltAndroidApp
class SphApplication : Hilt_SphApplication(), Configuration.Provider, SingletonImageLoader.Factory,
    GlobalExceptionHandler {

    @Inject
    lateinit var appVersionManager: AppVersionManager

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var objectBox: ObjectBoxStore

    /**
     * Typed as AppManager and handed to AppManager.register in initThirdPartySdks.
     */
    @Inject
    lateinit var hybridVersionManager: AppManager
    @Inject
    lateinit var trackerAnalyze: AdAnalyticsTracker
    /**
     * Receives API failures from handleGlobalException.
     */
    @Inject
    lateinit var statisticsTracker: AnalyticsTracker

    /**
     * Coil calls this through SingletonImageLoader.Factory to build the app-wide loader. It adds
     * ImageFetcherFactory, picks a GIF decoder by API level and turns on crossfade.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        val builder = ImageLoader.Builder(context)
        builder.components {
            add(ImageFetcherFactory())
            // AnimatedImageDecoder relies on the platform ImageDecoder from API 28. Older devices
            // use GifDecoder, so GIFs animate on both.
            if (SDK_INT >= Build.VERSION_CODES.P) {
                add(AnimatedImageDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        builder.crossfade(true)
        return builder.build()
    }

    /**
     * Runs before onCreate and before content providers start, so only the base context is used
     * here.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // setDataDirectorySuffix exists from API 28. It must run before any WebView is created in
        // the process, because processes may not share one WebView data directory.
        if (base != null && SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val process = WebViewMultiProcessHandler.getProcessName(base)
                val packageName = base.packageName
                // This stays empty in the main process. Elsewhere it becomes "_" plus the suffix,
                // e.g. process "com.sg.selsadex:web" gives "_com.sg.selsadex:web".
                var processName = ""
                // The main process name equals the package name, so it gets no suffix. If the name
                // cannot be read, the suffix falls back to the package name.
                if (!TextUtils.equals(packageName, process)) {
                    val suffix = if (process.isNullOrEmpty()) {
                        base.packageName
                    } else {
                        process
                    }
                    WebView.setDataDirectorySuffix(suffix)
                    processName = "_$suffix"
                }
                // Also called in the main process, where processName is still empty.
                WebViewMultiProcessHandler.checkDataDirectory(base, processName)
            } catch (e: Exception) {
                Logger2.error("WebViewMultiProcessHandler", "setDirectorySuffix: error = $e")
            }
        }
        // Done here so MMKV is usable before content providers and onCreate run. It falls back to
        // this when base is null.
        MMKV.initialize(base ?: this)
    }

    /**
     * 固定字体缩放为 1，不随系统字体大小变化
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        try {
            if (resources.configuration.fontScale != 1f) resources.apply {
                configuration.fontScale = 1f
                updateConfiguration(configuration, resources.displayMetrics)
            }
        } catch (e: Exception) {
            Logger2.exception("SphApplication[getResources]", e)
        }
        return resources
    }

    /**
     * WorkManager reads this provider when it initializes on demand. Only the minimum log level is
     * changed, to INFO.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build()
    }

    /**
     * 所有第三方Sdk初始化工作放这里
     */
    fun initThirdPartySdks() {
        // One try covers every step, so a failure skips the steps after it. The network state
        // check in finally still runs.
        try {
            /**
             * 开启WebView调试
             */
            WebView.setWebContentsDebuggingEnabled(BuildSettings.ALLOW_WEBVIEW_DEBUG)
            initTracking()//初始化数据埋点
            AnalyticsManager.getInstance(this).init()
            AppManager.register(hybridVersionManager)//初始化 HybridVersion
            // The same interceptor type is also added to the Tracker network interceptors in
            // initTracking.
            HttpClientFactory.addInterceptors(listOf(CommonParamsInterceptor(this)))

            /**
             * Prebid Lib配置
             */
            val host = Host.CUSTOM
            host.b()
            PrebidMobile.s(host)
            PrebidMobile.p()
            PrebidMobile.r()
            SdkInitializer.a(this)
            PrebidMobile.t(1000)
        } catch (e: Exception) {
            Logger2.exception("initializeThirdSDK", e)
        } finally {
            NetworkHelper.checkNetworkState(this)
        }
    }

    /**
     * 初始化数据埋点
     */
    fun initTracking() {
        /**
         * 初始化 app 广告分析
         */
        AdAnalyticsTracker.setApplicationProvider { this@SphApplication }
        // Reads an injected field, so this must run after super.onCreate().
        val analyzer = trackerAnalyze
        /**
         * 设置全局拦截器【网络请求拦截器】
         */
        val interceptors = listOf<Interceptor>(
            HttpEventInterceptor(this),
            HttpUrlInterceptor(this),
        )
        // The contains check, which uses equals, skips adding an interceptor again if this method
        // runs more than once.
        for (interceptor in interceptors) {
            if (!Tracker.getInstance().getInterceptors().contains(interceptor)) {
                Tracker.getInstance().getInterceptors().add(interceptor)
            }
        }
        val networkInterceptors = listOf<Interceptor>(CommonParamsInterceptor(this))
        for (interceptor in networkInterceptors) {
            if (!Tracker.getInstance().getNetworkInterceptors().contains(interceptor)) {
                Tracker.getInstance().getNetworkInterceptors().add(interceptor)
            }
        }
        /**
         * 设置全局异常拦截器
         */
        CrashTracker.instance.init(ContextProvider.getContext())
        analyzer.getTracker().setup(AppTrackingSource.sourceName, TrackerOptions())
        // A lambda, so the flag is checked again on every call rather than fixed at setup.
        analyzer.setEnabledProvider { appConfig.isSdkInitAllowed() }
    }

    /**
     * 全局http-Api-Grobal异常错误日志收集
     */
    override fun handleGlobalException(throwable: Throwable) {
        // When the flag is off, nothing is tracked or logged for any throwable.
        if (appConfig.isSdkInitAllowed()) when (throwable) {
            is HttpException -> {
                try {
                    val response = throwable.response()
                    val errorCode: Int? = response?.code()
                    val request: Request? = response?.let {
                        // Reads retrofit's private rawResponse field by reflection to reach the
                        // OkHttp Request. If that field is missing, the exception is caught and
                        // logged below.
                        val rawResponseField = Response::class.java.getDeclaredField("rawResponse")
                        rawResponseField.isAccessible = true
                        (rawResponseField.get(it) as? okhttp3.Response)?.request
                    }
                    val apiPath = request?.url?.r()?.toString()
                    val isChinese = request?.let {
                        RequestHelper.isChineseRequest(it)
                    } ?: false
                    // Returns early on 504 unless za.p(this) holds. That return skips both the
                    // tracking call and the warning log below.
                    if (!za.p(this) && errorCode == 504) {
                        return
                    }
                    // For requests judged Chinese, the literal "false" is sent instead of the
                    // error message.
                    statisticsTracker.trackApiError(
                        errorCode?.toString(),
                        if (isChinese) "false" else throwable.message()!!,
                        apiPath,
                        isChinese
                    )
                } catch (ex: Exception) {
                    Logger2.exception("HttpException", ex)
                }
                // Still runs when tracking threw, but not after the 504 early return.
                Logger2.warn(
                    "HttpApiGlobalException",
                    "异常输出1：${throwable.javaClass.name}"
                )
            }

            else -> {
                Logger2.warn(
                    "HttpApiGlobalException",
                    "异常输出2[${throwable.javaClass.name}]：$throwable"
                )
            }
        }
    }

    /**
     * Reading resources calls the getResources override, which resets the scale to 1 before super
     * handles the change. The returned value is discarded.
     */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        try {
            if (newConfig.fontScale != 1f) resources
        } catch (e: Exception) {
            Logger2.exception("SphApplication[onConfigurationChanged]", e)
        } finally {
            super.onConfigurationChanged(newConfig)
        }
    }

    /**
     * super.onCreate() must come first so injection has happened. instance is set next so later
     * steps can use it.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this

        Logger2.init()

        // Start time that generateThreadTimeLog reports on at the end of this method.
        countThreadTime = System.currentTimeMillis()
        Logger2.info("", "性能统计-启动-初始化-开始")

        // 访问 objectBox，确保其已注入
        objectBox

        appConfig.load()

        // The app state singleton is installed before App Startup components run.
        AppStateManager.setInstance(AppStateManager(this))

        // LaunchIdleHandler runs once the main looper has no pending messages, after this startup
        // work.
        mainLooper.queue.addIdleHandler(LaunchIdleHandler())

        /**
         * 通过 App Startup 初始化 app 中的组件，见SphAppInitializer
         */
        AppInitializer.getInstance(this).initializeComponent(SphAppInitializer::class.java)

        /**
         * 注册全局异常处理
         */
        if (!GlobalExceptionManager.getHandlers().contains(this)) {
            // Added only once, even if onCreate logic repeats.
            GlobalExceptionManager.getHandlers().add(this)
        }

        // When not allowed, tracking, interceptors and Prebid are never set up.
        if (appConfig.isSdkInitAllowed())
        {
            initThirdPartySdks()
        }

        // Drops cached versions that contain "@". For example, {"1.2", "1.2@x"} becomes {"1.2"},
        // and a null cache becomes an empty set.
        appVersionManager.setCachedVersions(appVersionManager.getCachedVersions()?.filterNot { text ->
            text.contains("@")
        }?.toMutableSet() ?: mutableSetOf())

        /**
         * 全局注册 Activity生命周期监听器
         */
        val activityStateListener = ActivityStateListener(this)
        // One dispatcher is registered with the platform and forwards callbacks to its listeners.
        // ActivityStateListener is the only listener added here.
        registerActivityLifecycleCallbacks(ActivityLifecycleDispatcher().apply {
            addListener(activityStateListener)
        })
        Logger2.info("", "性能统计-启动-初始化-开始 ${generateThreadTimeLog(countThreadTime)}")

        // Below API 26, reflection replaces the four static Typeface defaults with the bundled
        // font, so default text uses it. Errors are only printed.
        if (SDK_INT < Build.VERSION_CODES.O) {
            try {
                val fonts = ResourcesCompat.getFont(this, R.raw.sc_regular)
                val defaultField = Typeface::class.java.getDeclaredField("DEFAULT")
                val sansSerifField = Typeface::class.java.getDeclaredField("SANS_SERIF")
                val serifField = Typeface::class.java.getDeclaredField("SERIF")
                val monospaceField = Typeface::class.java.getDeclaredField("MONOSPACE")
                defaultField.isAccessible = true
                sansSerifField.isAccessible = true
                serifField.isAccessible = true
                monospaceField.isAccessible = true
                defaultField[null] = fonts
                sansSerifField[null] = fonts
                serifField[null] = fonts
                monospaceField[null] = fonts
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * 当前Application
         */
        var instance: SphApplication? = null
            /**
             * Null until onCreate runs. Only this class can set it.
             */
            private set
        var countThreadTime : Long = 0
        var currentActivity: WeakReference<Activity>? = null

        /**
         * Runs when SphApplication is first loaded, before any refresh layout is built. New
         * SmartRefreshLayouts get classic header and footer, with load-more off by default.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
            SmartRefreshLayout.setDefaultRefreshInitializer { _, layout -> layout.setEnableLoadMore(false) }
            UltraSwipeRefreshTheme.config = UltraSwipeRefreshTheme.config.copy(
                headerScrollMode = NestedScrollMode.FixedContent,
                footerScrollMode = NestedScrollMode.Translate,
                headerIndicator = refreshHeaderIndicator,
                footerIndicator = refreshFooterIndicator
            )
        }

        /**
         * 计算自 startTime 起的耗时
         */
        fun generateThreadTimeLog(startTime: Long): String {
            // Wall-clock difference, for example a start of 1000 and a now of 1250 gives "250ms".
            return "${System.currentTimeMillis() - startTime}ms"
        }
    }
}
