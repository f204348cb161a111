/*
 * Sets up the process-wide application object. attachBaseContext records the singleton, forces the
 * zh-CN locale and initialises the handler and config storage before onCreate runs. onCreate
 * patches the default fonts and Compose button minimums by reflection, then initialises ObjectBox
 * and the global config. It starts third-party SDKs only when the privacy policy has been granted,
 * then hands the remaining startup work to an androidx.startup initializer, timing each phase. The
 * class also supplies the WorkManager and Coil configuration, and as a registered NetworkCallback
 * it receives global HTTP exceptions and reports them to statistics tracking.
 */
package com.zb.sph.zaobaochina.app

import app.vote.tracking.VoteTrackerImpl
import app.analytics2.AnalyticsManager
import app.analytics2.StatisticsTrackerImpl
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.material3.ButtonDefaults
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.LocaleListCompat
import androidx.startup.AppInitializer
import androidx.work.Configuration
import app.config.AppConfig
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import coil3.request.bitmapConfig
import coil3.request.crossfade
import coil3.svg.SvgDecoder
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.theme.UltraSwipeRefreshTheme
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.NetworkCallback
import com.sg.selsadex.zb.vote.VotePollSdk
import com.sg.selsadex.ads.AdsManager
import com.sg.selsadex.ads.Config
import app.callback.ActionDispatcher
import com.zb.sph.zaobaochina.BuildConfig
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppActivityLifecycleCallbacks
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.handler.AppHandler
import com.zb.sph.zaobaochina.app.initializer.SphAppInitializer
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.ui.theme.ThemeDefaults
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import com.zb.sph.zaobaochina.utils.view.SwipeRefreshIndicators
import dagger.hilt.android.HiltAndroidApp
import logging.AppLogger as DebugLogger
import utils.EmulatorChecker
import app.helpers.AppHelpers
import app.network2.HttpClientFactory
import okio.Path.Companion.toOkioPath
import player.PlayerHolder
import retrofit2.HttpException
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import app.compose.preview.ThemeConfig
import timing.StartupTimer
import app.analytics5.AnalyticsTracker
import app.analytics5.TrackerInitializer
import logging.AppLogger
import app.util.ConfigStore
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.concurrent.Executors
import javax.inject.Inject

@HiltAndroidApp
class SphApplication : Hilt_SphApplication(), Configuration.Provider, SingletonImageLoader.Factory,
    NetworkCallback {

    companion object {
        private const val TAG = "SphApplication"
        /**
         * Assigned in attachBaseContext, so getInstance returns null before the base context is
         * attached.
         */
        private var instance: SphApplication? = null
        /**
         * Starts as true through the init block below and changes only through setAppInBackground.
         */
        private var isAppInBackground: Boolean
        /**
         * A WeakReference does not keep the activity reachable, so callers must expect get() to
         * return null after it is destroyed.
         */
        private var currentActivity: WeakReference<Activity>? = null

        fun getInstance(): SphApplication? {
            return instance
        }

        fun setAppInBackground(inBackground: Boolean) {
            isAppInBackground = inBackground
        }

        fun setCurrentActivity(activity: WeakReference<Activity>?) {
            currentActivity = activity
        }

        /**
         * Runs when the companion is initialised, which sets the global swipe-refresh theme before
         * any screen can read it.
         */
        init {
            // 配置全局下拉刷新样式
            UltraSwipeRefreshTheme.config = UltraSwipeRefreshTheme.config.copy(
                headerScrollMode = NestedScrollMode.FixedContent,
                footerScrollMode = NestedScrollMode.Translate,
                alwaysScrollable = true,
                headerIndicator = SwipeRefreshIndicators.headerIndicator,
                footerIndicator = SwipeRefreshIndicators.footerIndicator,
            )
            isAppInBackground = true
        }
    }

    /**
     * Timers are keyed by name, and each startTimer must be paired with a stopTimer of the same
     * name before getTiming gives a value.
     */
    private val startupMonitor = StartupTimer()

    @Inject
    lateinit var appVersionManager: AppVersionManager

    // 全局配置
    @Inject
    lateinit var appConfig: AppGlobalConfig

    @Inject
    lateinit var objectBox: ObjectBoxManager

    // 统计分析
    @Inject
    lateinit var statisticsTracker: StatisticsTrackerImpl

    @Inject
    lateinit var trackerAnalyze: AnalyticsTracker

    /**
     * Workers run on a fixed pool of four threads, and WorkManager logs below INFO are suppressed.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .setExecutor(Executors.newFixedThreadPool(4))
            .build()

    /**
     * Coil calls this to build the singleton ImageLoader that every image request in the app
     * shares.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .memoryCache {
                MemoryCache.Builder()
                    .maxSizePercent(context)
                    .build()
            }
            .diskCache {
                // The disk cache lives under cacheDir/coil_cache and is capped at 5% of the disk
                // space.
                DiskCache.Builder()
                    .maxSizePercent(0.05)
                    .directory(context.cacheDir.resolve("coil_cache").toOkioPath())
                    .build()
            }
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .components {
                add(SvgDecoder.Factory())
                // Below API 28 the GifDecoder fallback is used; from 28 on, AnimatedImageDecoder
                // relies on the platform ImageDecoder.
                if (Build.VERSION.SDK_INT < 28) {
                    add(GifDecoder.Factory())
                } else {
                    add(AnimatedImageDecoder.Factory())
                }
            }
            .crossfade(true)
            .build()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // The singleton is set first so that getInstance already works during the rest of attach
        // and during onCreate.
        instance = this@SphApplication

        // 设置全局默认语言为中文
        runCatching {
            val zhLocale = LocaleListCompat.forLanguageTags("zh-CN")
            AppCompatDelegate.setApplicationLocales(zhLocale)
        }

        if (base != null) {
            AppHandler.initialize(base)
        }

        runCatching {
            // Falls back to the application itself when no base context was passed.
            val appContext = base ?: this
            ConfigStore.initialize(appContext)
        }

        //矢量图优化
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreate() {
        super.onCreate()
        // The two timers overlap: the outer one spans the whole of onCreate, the inner one only
        // the critical phase.
        startupMonitor.startTimer("Application.onCreate")
        startupMonitor.startTimer("CriticalComponents")

        AppLogger.initialize(BuildConfig.DEBUG)

        // --- 1. 初始化关键组件 ---
        if (Build.VERSION.SDK_INT < 26) runCatching {
            val customFont = ResourcesCompat.getFont(this, R.raw.sc_regular)
            val fonts = listOf(
                "DEFAULT",
                "SANS_SERIF",
                "SERIF",
                "MONOSPACE"
            )
            fonts.forEach { name ->
                runCatching {
                    val field = Typeface::class.java.getDeclaredField(name).apply {
                        isAccessible = true
                    }
                    field.set(null, customFont)
                }.onFailure {
                    AppLogger.error(TAG, "[setDefaultFont-${name}] - $it")
                }
            }
        }.onFailure {
            AppLogger.error(TAG, "[setDefaultFont] - $it")
        }
        // Zeroes the static Material3 ButtonDefaults MinWidth and MinHeight fields so that buttons
        // get no enforced minimum size; any reflection failure is only logged.
        try {
            val minWidthField = ButtonDefaults::class.java.getDeclaredField("MinWidth").apply {
                isAccessible = true
            }
            minWidthField.set(null, 0f)

            val minHeightField = ButtonDefaults::class.java.getDeclaredField("MinHeight").apply {
                isAccessible = true
            }
            minHeightField.set(null, 0f)
        } catch (e: Exception) {
            AppLogger.error(
                "ComposeViewUtils",
                "设置按钮的默认值错误：$e"
            )
        }
        ThemeConfig.setDefaultFontFamily(ThemeDefaults.defaultFontFamily)
        objectBox.initialize()
        // appConfig must be initialised before isPrivacyPolicyGranted is read just below.
        appConfig.initialize()

        // Without consent the SDKs are skipped here; initializeThirdSdk is public, so it can be
        // called later once consent is given.
        if (appConfig.isPrivacyPolicyGranted) {
            initializeThirdSdk()
        }
        // The contains check keeps repeated onCreate paths from registering this listener twice.
        if (!HttpApiManager.onHttpApiGlobalExceptionListeners.contains(this)) {
            HttpApiManager.onHttpApiGlobalExceptionListeners.add(this)
        }
        // Drops any ignored version that contains "@" and writes the set back, so {"5.1", "5.2@x"}
        // becomes {"5.1"}; a null set is saved as an empty set.
        val ignoredVersions = appVersionManager.ignoredVersions?.filter {
            !it.contains("@")
        }?.toMutableSet() ?: mutableSetOf()
        appVersionManager.saveIgnoredVersions(ignoredVersions)
        startupMonitor.stopTimer("CriticalComponents")
        AppLogger.info(
            TAG,
            "关键组件初始化完成 ${startupMonitor.getTiming("CriticalComponents")}ms"
        )

        startupMonitor.startTimer("NonCriticalComponents")

        // If the component initialiser throws, the failure is logged and the NonCriticalComponents
        // timer is never stopped.
        runCatching {
            AppInitializer.getInstance(this)
                .initializeComponent(SphAppInitializer::class.java)
            startupMonitor.stopTimer("NonCriticalComponents")
            AppLogger.info(
                TAG,
                "非关键组件初始化完成 ${startupMonitor.getTiming("NonCriticalComponents")}ms"
            )
        }.onFailure {
            AppLogger.error(TAG, "非关键组件初始化失败", it)
        }

        // The tracker receives run-mode changes from the lifecycle callbacks once they are
        // registered below.
        val appRunModeTracker = AppRunModeTracker(this)
        val appActivityLifecycleCallbacks = AppActivityLifecycleCallbacks()
        appActivityLifecycleCallbacks.addRunModeListener(appRunModeTracker)
        // 注册应用生命周期回调
        registerActivityLifecycleCallbacks(appActivityLifecycleCallbacks)
        startupMonitor.stopTimer("Application.onCreate")
        AppLogger.info("", "性能统计-启动-初始化-完成 ${startupMonitor.getTotalElapsed()}ms")

    }

    /**
     * 初始化第三方SDK
     */
    fun initializeThirdSdk() {
        // Inside this block a failure in the tracker or vote setup skips the rest of it, including
        // AnalyticsManager, but not the network-callback block that follows.
        runCatching {
            //埋点初始化
            TrackerInitializer.initializeTrackerAnalyze(this)
            VotePollSdk.initialize(this) { voteTracker = VoteTrackerImpl(this@SphApplication) }

            runCatching {
                // The ad servers, proxy and interceptors: ActionDispatcher's case 13 sets them up.
                AdsManager.init(ActionDispatcher(this, 13) as Config.() -> Unit)
            }.onFailure {
                AppLogger.error("AppAdvertManager", "[initialize],err: $it")
            }

            AnalyticsManager.getAnalytics(this).initialize()

        }.onFailure {
            AppLogger.error(TAG, "[initializeThirdSDK] - $it")
        }
        runCatching {
            NetworkUtils.registerNetworkCallback(this@SphApplication)
            WebView.setWebContentsDebuggingEnabled(AppConfig.ALLOW_WEBVIEW_DEBUG)
        }.onFailure {
            AppLogger.error(TAG, "[initializeThirdSDK]2 - $it")
        }
        // Called outside any runCatching, so an exception here propagates to whoever called
        // initializeThirdSdk, including onCreate.
        trackerAnalyze.startTracking()

        //模拟器识别
        val isEmulator = EmulatorChecker.isEmulator()
        DebugLogger.log("当前运行的设备是否是模拟器：$isEmulator")
    }

    /**
     * 全局Exception监听
     */
    override fun onGlobalHttpException(exception: Throwable) {
        // The exception is logged before the consent check, so it is logged even when nothing gets
        // reported.
        AppLogger.warn(
            TAG,
            "[onGlobalHttpException] 异常输出[${exception.javaClass.name}]：$exception"
        )

        runCatching {
            // runCatching is inline, so this return leaves onGlobalHttpException entirely and
            // nothing is tracked without consent.
            if (!appConfig.isPrivacyPolicyGranted) {
                return
            }

            // Only HttpException is reported; any other throwable is just logged above.
            when (exception) {
                is HttpException -> {
                    val response = exception.response()
                    val httpCode = response?.code()
                    // 通过反射读取 retrofit Response 中的原始 okhttp 响应
                    val request = if (response != null) {
                        // If the reflective read throws, the outer runCatching logs it and nothing
                        // is tracked; a failed cast only leaves request as null.
                        val rawResponseField =
                            retrofit2.Response::class.java.getDeclaredField("rawResponse")
                        rawResponseField.isAccessible = true
                        (rawResponseField.get(response) as? okhttp3.Response)?.request
                    } else {
                        null
                    }
                    val requestUrl = request?.url?.toUrl()?.toString()
                    // When no request could be recovered, the error is treated as a first attempt.
                    val isRetry = request?.let { HttpClientFactory.isRetryRequest(it) } ?: false
                    val isNetworkConnected = AppHelpers.isNetworkConnected(this)
                    // 无网络时的 504 不上报
                    if (!isNetworkConnected && httpCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                        return
                    }
                    // For a retried request, content is the literal "false" and repeat is true;
                    // otherwise content is the HTTP status message.
                    statisticsTracker.trackApiError(
                        url = requestUrl,
                        content = if (isRetry) "false" else exception.message(),
                        code = httpCode?.toString(),
                        repeat = isRetry
                    )
                }
            }
        }.onFailure {
            AppLogger.error(TAG, "[onGlobalHttpException] failure：$it")
        }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        // If super throws inside runCatching, it is called again below outside any catch, so a
        // repeated exception propagates to the framework.
        var isSuccess = false
        runCatching {
            if (newConfig.fontScale != 1.0f) {
                resources
            }
            super.onConfigurationChanged(newConfig)
            isSuccess = true
        }.onFailure {
            AppLogger.error(TAG, "[onConfigurationChanged]: $it")
        }
        if (!isSuccess) {
            super.onConfigurationChanged(newConfig)
        }

        runCatching {
            // The player is notified whatever happened above, and its failures are silently
            // dropped.
            PlayerHolder.getInstance().onConfigChanged()
        }
    }

}
