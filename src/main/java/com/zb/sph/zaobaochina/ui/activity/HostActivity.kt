/*
 * Hosts the Compose navigation display and ties app-wide services to this activity's lifecycle.
 * onCreate sets up the window bars, analytics when privacy consent is granted, deep-link handling,
 * the audio and video players, the screenshot listener and three not-exported broadcast receivers.
 * onDestroy releases and unregisters them. System-bar broadcasts reach SystemBarHelper through
 * updateSystemBars. A finished APK download reaches installDownloadedApk, and the install result
 * comes back through the two launchers into handleInstallResult. onPause and onResume share
 * appInBackgroundTimeMs to decide when the BytePlus worker is scheduled again.
 */
package com.zb.sph.zaobaochina.ui.activity

import app.analytics.SingularAnalytics
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.content.ContextCompat
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.NewsApiRepoProvider
import app.audio.tracking.AudioPlayerTracker
import com.zb.sph.zaobaochina.app.handler.DeepLinkHandler
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusSdkWorker
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.core.receiver.AppUpgradeDownloadReceiver
import com.zb.sph.zaobaochina.core.receiver.MusicVolumeChangeReceiver
import com.zb.sph.zaobaochina.data.news.tts.toAudioItemInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.AppNavDisplay
import com.zb.sph.zaobaochina.core.receiver.SystemBarConfigChangeReceiver
import com.zb.sph.zaobaochina.core.receiver.registerScreenOrientationChangeReceiver
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper
import com.zb.sph.zaobaochina.utils.io.image.ScreenShotListener
import com.zb.sph.zaobaochina.utils.io.video.BcVideoPlayerController
import com.zb.sph.zaobaochina.utils.view.showSnackBarResInActivityScope
import dagger.hilt.android.AndroidEntryPoint
import eventbus.LocalNavigationEventBus
import eventbus.PageResultEventBus
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

@AndroidEntryPoint
class HostActivity : Hilt_HostActivity() {

    @Inject
    lateinit var appVersionManager: AppVersionManager

    @Inject
    lateinit var screenShotListener: ScreenShotListener

    @Inject
    lateinit var pageResultEventBus: PageResultEventBus

    @Inject
    lateinit var appCoroutineScope: CoroutineScope

    /**
     * Built on first use, when onCreate registers it. When a download finishes, the receiver
     * passes the file path to installDownloadedApk, which ignores a null path.
     */
    private val appUpgradeDownloadReceiver by lazy { AppUpgradeDownloadReceiver().apply { setOnDownloadDone(::installDownloadedApk) } }
    /** Keeps the media volume that a list video with sound plays at (AppGlobalConfig.videoPlayConfig). */
    private val musicVolumeChangeReceiver by lazy { MusicVolumeChangeReceiver() }
    /**
     * Sends each system-bar change broadcast to updateSystemBars with this activity. Any of the
     * three values may be null, and a null orientation is handled as not landscape.
     */
    private val systemBarConfigReceiver by lazy {
        SystemBarConfigChangeReceiver().apply {
            setOnChange { showStatusBar, showNavigationBar, screenOrientation ->
                updateSystemBars(
                    this@HostActivity,
                    showStatusBar,
                    showNavigationBar,
                    screenOrientation
                )
            }
        }
    }

    //接收「安装完毕」结果
    private val installApkLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * Both launchers are field initializers because registerForActivityResult must run before the
     * activity is STARTED. This launcher's result, whatever its code, goes to handleInstallResult,
     * which checks the install permission again and does not read the result.
     */
    private val installApkSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleInstallResult(this, result) }

    /**
     * Set in onPause, then read and cleared in onResume. 0 means no pause has been recorded since
     * the last resume.
     */
    private var appInBackgroundTimeMs: Long = 0L  // 退出时间

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentOrientation = newConfig.orientation
        // The broadcast is limited to this package by setPackage and carries the new orientation
        // as the int extra "value".
        val intent = Intent("ScreenStatesChangedReceiver")
        intent.setPackage(packageName)
        intent.putExtra("value", currentOrientation)
        sendBroadcast(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置避免 Navigation bar 自适应背景颜色
        try {
            // The contrast-enforcement properties exist only from API 29 (Q). The surrounding try
            // block stops a failure here from ending onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
                window.isStatusBarContrastEnforced = false
            }
            window?.navigationBarColor = Color.TRANSPARENT
        } catch (_: Throwable) {
        }

        // 统计及数据埋点相关
        if (appConfig.isPrivacyPolicyGranted) {
            // 闲徕客（Singular）
            SingularAnalytics.initSingular(this)
            // 重新启动之前的埋点监听任务
            appConfig.run {
                AudioPlayerBridge.audioPlaybackManager.restartTracking() // 重新启动之前的音频埋点操作
            }
        }

        // URI 启动跳转
        DeepLinkHandler.handleIntent(intent)

        // 初始化音频播放器
        // The full player opens the TTS page; related stories open as article detail and sharing
        // goes to the share sheet (AudioPlayerCallback); the audio of a story comes from its TTS
        // detail.
        AudioPlayerBridge.initialize(
            showAudioFullPlayerPage = { AppNavigatorRouteCompanion.openRoute(this, AppNavRouter.TTSPlayDetail) },
            showAudioRelativePage = { id, list -> AudioPlayerCallback(this, 0).invoke(id, list) },
            shareAudioContent = { title, desc -> AudioPlayerCallback(this, 1).invoke(title, desc) },
            getAudioPlayInfoFromApi = { cmsId ->
                NewsApiRepoProvider.provideNewsApiRepo(this).getDetailTtsInfo(cmsId)?.toAudioItemInfo(this)
            },
            speechRateSettings = SpeechRateSettings(this),
            onTrackingListener = AudioPlayerTracker(this),
        )

        // 截屏监听事件
        screenShotListener.apply {
            // The listener is injected and may already be running, so it is started only when it
            // is not listening. onDestroy stops it.
            setOnScreenshotListener(HostActivityResultCallback(this@HostActivity))
            if (!this.isListening()) {
                startListening()
            }
        }

        // 配置并初始化视频播放器
        BcVideoPlayerController.initVideoPlayer(this)

        // 注册「系统状态栏配置更新」广播
        ContextCompat.registerReceiver(
            this,
            systemBarConfigReceiver,
            IntentFilter("SystemBarConfigChangeReceiver"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // 注册「应用更新」广播
        ContextCompat.registerReceiver(
            this,
            appUpgradeDownloadReceiver,
            IntentFilter("ACTION_APP_UPGRADE_DOWNLOAD"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // 注册「媒体音量变化」广播
        ContextCompat.registerReceiver(
            this,
            musicVolumeChangeReceiver,
            IntentFilter("android.media.VOLUME_CHANGED_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Unregisters the receivers registered in onCreate; unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    override fun onDestroy() {
        BcVideoPlayerController.release()
        screenShotListener.stopListening()
        analyzeTracker.stopTracking()
        unregisterReceiver(systemBarConfigReceiver)
        unregisterReceiver(appUpgradeDownloadReceiver)
        unregisterReceiver(musicVolumeChangeReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity. The deep link is then handled the same way as in onCreate.
        setIntent(intent)
        DeepLinkHandler.handleIntent(intent)
        AppLogger.e(TAG, "onNewIntent被调用！")
    }

    override fun onPause() {
        super.onPause()
        appInBackgroundTimeMs = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        val currentTime = System.currentTimeMillis()
        // 216000000 ms is 60 hours. If paused at T and resumed at T + 61 h, the worker is
        // scheduled; at T + 59 h it is not. A zero timestamp, meaning no pause was recorded, never
        // schedules it, and privacy consent is also required.
        if (appConfig.isPrivacyPolicyGranted && appInBackgroundTimeMs > 0
            && currentTime - appInBackgroundTimeMs >= 216000000L
        ) {
            BytePlusSdkWorker.scheduleWorker(this)
        }
        // Clearing the timestamp keeps a later resume that had no pause from measuring against an
        // old time.
        appInBackgroundTimeMs = 0L  // 重置状态
    }

    @Composable
    override fun Content() {
        // Every composable under AppNavDisplay reads the injected event bus through
        // LocalNavigationEventBus.
        CompositionLocalProvider(
            LocalNavigationEventBus provides pageResultEventBus!!,
            content = { AppNavDisplay() }
        )
        // Each orientation passed to this callback is applied straight to requestedOrientation.
        registerScreenOrientationChangeReceiver {
            requestedOrientation = it
        }
    }

    fun installDownloadedApk(apkPath: String?) {
        // A null path returns early, so no install starts and nothing is logged.
        if (apkPath == null) {
            return
        }

        val apkFile = File(apkPath)
        // installApkLauncher is used for the install itself. Results from
        // installApkSettingsLauncher are routed to handleInstallResult.
        appVersionManager.installApkForResult(
            this,
            apkFile,
            installApkLauncher,
            installApkSettingsLauncher
        )
        AppLogger.e(TAG, "安装文件下载完成！$apkPath")
    }

    companion object {
        private const val TAG = "HostActivity"
        /**
         * 狀態欄或底部導航欄狀態變化通知
         */
        private fun updateSystemBars(
            activity: HostActivity, showStatusBar: Boolean?,
            showNavigationBar: Boolean?, screenOrientation: Int?
        ) {
            // The last argument is false only for landscape. For example, ORIENTATION_LANDSCAPE
            // gives false, while null or ORIENTATION_PORTRAIT gives true.
            SystemBarHelper.applySystemBarConfig(
                activity, showStatusBar, showNavigationBar,
                (screenOrientation == null || (Configuration.ORIENTATION_LANDSCAPE != screenOrientation))
            )
            AppLogger.e(TAG, "通知变更系统状态栏的逻辑了。。。")
        }

        /**
         * 处理安装结果
         */
        @JvmStatic
        fun handleInstallResult(activity: HostActivity, result: ActivityResult) {
            // canRequestPackageInstalls exists only from API 26 (O). Below that level, or when the
            // permission is still not granted, a snackbar is shown on the app coroutine scope
            // instead of installing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && activity.packageManager.canRequestPackageInstalls()
            ) {
                AppVersionManager.installDownloadedApk(
                    activity.appVersionManager,
                    activity,
                    activity.installApkLauncher,
                    activity.installApkLauncher
                )
            } else {
                showSnackBarResInActivityScope(activity.appCoroutineScope, activity, R.string.app_version_no_permission_install) // 安装失败
            }
        }
    }

}
