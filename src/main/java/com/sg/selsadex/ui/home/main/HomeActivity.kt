/*
 * Hosts the app's main screen: five tab fragments in a ViewPager2 with swiping turned off, so the
 * page changes only through the bottom bar's tab clicks, setCurrentTab, restored state or a finish
 * event. onCreate wires the pager and the bar, applies the day or night colours, connects the TTS
 * service and hands any deep link from the launching intent to DeepLinkHandler; onNewIntent does
 * the same for later intents. EventBus subscribers install a downloaded APK, jump back to the
 * first tab, or refresh the new-version badge on the bar. onResume schedules a version-check
 * runnable and screenshot listening, onDestroy cancels it and releases shared players, caches and
 * connections, and leaving by back needs two presses within 800 ms.
 */
package com.sg.selsadex.ui.home.main

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ads.AdAnalyticsTracker
import com.sg.brisarex.widget.recyclerview.configure
import com.sg.selsadex.R
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.app.formatElapsedTime
import com.sg.selsadex.app.handler.DeepLinkHandler
import com.sg.selsadex.app.manager.AppManager
import com.sg.selsadex.app.manager.AppVersionManager
import com.sg.selsadex.core.service.TtsPlayerServiceConnector
import com.sg.selsadex.core.ui.activity.BaseBindingActivity
import com.sg.selsadex.databinding.ActivityHomeBinding
import com.sg.selsadex.ui.upgrade.AppUpgradeTipActivity
import com.sg.selsadex.utils.io.http.NetworkStateHolder
import com.sg.selsadex.utils.io.image.ScreenShotListener
import com.sg.selsadex.utils.io.video.VideoCache
import com.sg.selsadex.utils.io.video.VideoPlayerManager
import com.selsadex.tracking.data.tracking.EventType
import logging.AppLogger as Logger2
import common.ScreenUtils
import config.SphEntryPoint
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import eventdata.EventParameters
import events.ActivityFinishEvent
import events.DownloadEvent
import events.NewAppVersionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statusbar.setStatusBar
import toast.ToastHelper
import version.AppVersionHelper
import java.io.File
import javax.inject.Inject

/**
 * While an instance is between onCreate and onDestroy, the companion flag isExitsInStack is true.
 */
@AndroidEntryPoint
class HomeActivity : BaseBindingActivity<ActivityHomeBinding>() {

    @Inject
    lateinit var ttsPlayerServiceConnector: TtsPlayerServiceConnector

    @Inject
    lateinit var screenShotListener: ScreenShotListener

    @Inject
    lateinit var appVersionManager: AppVersionManager

    override val viewInflateFunc: (LayoutInflater) -> ActivityHomeBinding
        get() = ActivityHomeBinding::inflate

    /**
     * Time in milliseconds of the last back press that showed the exit tip; starting at 0 means
     * the first press always shows the tip.
     */
    private var exitTime: Long = 0
    /**
     * Holds a reference to this activity; posted in onResume and removed in onDestroy so it cannot
     * run after the activity is gone.
     */
    private val mCheckVersionRunnable: Runnable = CheckVersionRunnable(this)
    /**
     * The result of the system install screen is ignored.
     */
    private val installApkLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    /**
     * Called on return from the install-unknown-apps settings page; on API 26 and above, if the
     * permission is now granted the install request is repeated, otherwise, and always below API
     * 26, a toast explains that installing is not allowed.
     */
    private val installApkSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Returning from the "install unknown apps" settings page
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.canRequestPackageInstalls()) {
                appVersionManager.requestInstallPermission(
                    activity = this@HomeActivity,
                    installLauncher = installApkLauncher,
                    settingsLauncher = installApkLauncher
                )
            } else {
                ToastHelper.showToast(R.string.app_version_no_permission_install)
            }
        }

    /**
     * Each lookup filters the fragments list, so the first call creates all five fragments; each
     * returns the single instance of that type, or null if none is present.
     */
    fun homeFragment(): HomeFragment? = fragments.filterIsInstance<HomeFragment>().firstOrNull()

    fun faqContentFragment(): FaqContent? = fragments.filterIsInstance<FaqContent>().firstOrNull()

    fun topicFragment(): TopicFragment? = fragments.filterIsInstance<TopicFragment>().firstOrNull()

    /**
     * List order fixes the tab index: 0 is HomeFragment and 4 is MineFragment, which is why
     * setCurrentTab accepts only 0 to 4.
     */
    private val fragments: List<Fragment> by lazy {
        listOf(
            HomeFragment(),
            FaqContent(),
            ExploreFragment(),
            TopicFragment(),
            MineFragment()
        )
    }
    private val homeAdapter: HomeFragmentAdapter by lazy {
        HomeFragmentAdapter(this, fragments)
    }
    private val onPageChangeCallback = OnHomeViewPagerPageChangeCallback(this)

    /**
     * Picks the page background and bottom-bar colours for night or day mode and passes the day
     * flag and a transparent status-bar colour to setStatusBar; called on create and on every
     * configuration change so the colours follow a mode switch.
     */
    private fun applyNightModeTheme(binding: ActivityHomeBinding) {
        val isNightMode = uiDisplayModeController.isNightMode()
        val bgColorRes = if (!isNightMode) R.color.white else R.color.page_bg_color_night
        val navColorRes = if (!isNightMode) R.color.main_tab_bg_color else R.color.main_tab_bg_color_night
        setStatusBar(
            this,
            binding.root,
            false,
            !isNightMode,
            ContextCompat.getColor(this, R.color.transparent),
            ContextCompat.getColor(this, navColorRes),
            false,
        )
        binding.root.setBackgroundResource(bgColorRes)
    }

    fun setCurrentTab(position: Int = 0, extraData: Bundle? = null) {
        // fix un-expect index
        val safePosition =
            if (position < 0 || position >= 5) 0 else position
        val targetFragment = fragments.getOrNull(safePosition)
        // extraData is attached only when the fragment has no arguments yet; a fragment that
        // already has arguments keeps them and extraData is dropped.
        if (targetFragment?.arguments == null) {
            extraData?.let {
                targetFragment?.arguments = extraData
            }
        }
        // Switch tab
        binding.vpContainer.setCurrentItem(safePosition, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads ViewPager2's private mRecyclerView field by reflection to call configure on it; if
        // the value is not a RecyclerView the safe cast gives null and configure is skipped, while
        // a missing field makes getDeclaredField throw.
        binding.vpContainer.run {
            (javaClass.getDeclaredField("mRecyclerView")
                .apply { isAccessible = true }
                .get(this@run) as? RecyclerView)?.configure()
            isUserInputEnabled = false
            adapter = homeAdapter
            // Setting the limit to the adapter's count (5) keeps every tab page alive once
            // created, so switching tabs does not rebuild them.
            offscreenPageLimit = homeAdapter.itemCount
            registerOnPageChangeCallback(onPageChangeCallback)
        }
        binding.hbnb.run {
            // The bar shows its new-version mark whenever upgradeVersionInfo is non-null.
            setHasNewVersionApp(appConfig().upgradeVersionInfo != null)
            setOnTabItemClick { index, _ ->
                binding.vpContainer.setCurrentItem(index, false)
            }
        }
        applyNightModeTheme(binding)
        isExitsInStack = true
        ttsPlayerServiceConnector.connect()
        // On the first run the preference is stored as true; on every later run it is already true
        // and only a log line is written.
        EntryPointAccessors.fromApplication(this, SphEntryPoint::class.java).appConfig().run {
            val key = "app_home_notification_shown"
            if (preferences().get(defValue = false, key = key)) {
                Logger2.i("PushNotificationDialog", "已经展示过首页设置通知提醒")
            } else {
                preferences().put(true, key = key)
            }
        }
        // With no saved state the first tab opens; getInt also gives 0 when the key is absent.
        setCurrentTab(savedInstanceState?.getInt(KEY_CURRENT_TAB_POSITION) ?: 0)
        val url = intent.getStringExtra("deeplink_url")
        if (!url.isNullOrEmpty()) {
            val shareCallback = ShareArticleReceiverCompanion(this)
            DeepLinkHandler(this, url, shareCallback).handle()
        }
        // Starts the event tracker, which onDestroy stops again.
        analyzeTracker().eventTracker.launch()
        AdAnalyticsTracker.trackLaunch()
        Logger2.perf("", "性能统计-首页Activity-结束 %s", formatElapsedTime(SphApplication.launchTime))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val url = intent.getStringExtra("deeplink_url")
        if (!url.isNullOrEmpty()) {
            val shareCallback = ShareArticleReceiverCompanion(this)
            DeepLinkHandler(this, url, shareCallback).handle()
        }
    }

    /**
     * Does nothing while AppUpgradeTipActivity is the current activity, leaving the download
     * events to that screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUpgradeAppEvent(eventData: DownloadEvent) {
        val currentActivity = SphApplication.getCurrentActivity()?.get()
        if (currentActivity is AppUpgradeTipActivity) {
            return
        }
        when (eventData.event) {
            // Shows the message carried in the event and cancels the download in
            // AppVersionManager.
            4 -> {
                ToastHelper.showToast(eventData.data.getString("event_message"))
                appVersionManager.cancelDownload()
                Logger2.i("AppUpgradeTipActivity", "安装文件下载失败")
            }

            3 -> {
                val downloadedApkPath = eventData.data.getString("downloaded_apk")
                // An empty path or a missing file both show the not-exists message and post a new
                // error DownloadEvent so other subscribers learn of it.
                if (downloadedApkPath.isNullOrEmpty()) {
                    val message = getString(R.string.app_version_apk_file_not_exists)
                    ToastHelper.showToast(message)
                    EventBus.getDefault().post(DownloadEvent.error(message))
                    return
                }
                val installFile = File(downloadedApkPath)
                if (!installFile.exists()) {
                    val message = getString(R.string.app_version_apk_file_not_exists)
                    ToastHelper.showToast(message)
                    EventBus.getDefault().post(DownloadEvent.error(message))
                    return
                }
                // The upgrade is tracked with the current version and the advertised latest
                // version before the install begins.
                analyzeTracker().eventTracker.track(
                    EventType.AppUpgrade,
                    EventParameters().apply {
                        put("app_previous_version", AppVersionHelper.getCurrentVersion())
                        put("app_update_version", appConfig().upgradeVersionInfo?.latestVersion)
                    }
                )
                appVersionManager.installDownloadedApk(
                    activity = this,
                    apkFile = installFile,
                    installLauncher = installApkLauncher,
                    settingsLauncher = installApkSettingsLauncher,
                )
                Logger2.i("AppUpgradeTipActivity", "安装文件下载完成！${downloadedApkPath}")
            }
        }
    }

    @Subscribe
    override fun onReceivedActivityFinishEvent(event: ActivityFinishEvent) {
        val extraData = event.extraData
        // Finish events without extras are ignored.
        if (extraData.isEmpty) {
            return
        }
        if (extraData.getBoolean("is_back_to_index", false)) {
            // Returns to tab 0 with no extra arguments.
            setCurrentTab()
        }
    }

    @Subscribe
    fun onReceivedNewAppVersionEvent(event: NewAppVersionEvent) {
        binding.hbnb.setHasNewVersionApp(appConfig().upgradeVersionInfo != null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Colours are reapplied before super so they follow the new night-mode state.
        applyNightModeTheme(binding)
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        VideoPlayerManager.release()
        isExitsInStack = false
        // removeCallbacks clears every pending post of the runnable, including those queued by
        // repeated resumes.
        binding.root.removeCallbacks(mCheckVersionRunnable)
        analyzeTracker().eventTracker.stop()
        ttsPlayerServiceConnector.disconnect()
        AppManager.clear(applicationContext)
        screenShotListener.stopListening()
        VideoCache.clearCache()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each resume queues another run 2000 ms later.
        binding.root.postDelayed(mCheckVersionRunnable, 2 * 1000L)
        screenShotListener.setListener(this)
        // Listening is started only when the listener reports it is not already enabled.
        if (!screenShotListener.isScreenShotEnabled()) {
            screenShotListener.startListening()
        }
        NetworkStateHolder.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The saved index comes from the bottom bar, not from the pager.
        outState.putInt(KEY_CURRENT_TAB_POSITION, binding.hbnb.selectedTabIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Whatever the bundle holds, the position used ends up as the bar's selectedTabIndex,
        // raised to 0 if it is negative.
        var position = savedInstanceState.getInt(
            KEY_CURRENT_TAB_POSITION,
            binding.hbnb.selectedTabIndex
        )
        if (position != binding.hbnb.selectedTabIndex) {
            position = binding.hbnb.selectedTabIndex
        }
        if (position < 0) {
            position = 0
        }
        setCurrentTab(position)
        binding.vpContainer.setCurrentItem(position, false)
    }

    /**
     * Back handling: an open category view is closed first, then the exit tip is shown, and only a
     * quick second press finishes.
     */
    override fun finishActivity(transition: Int?, animDuration: Int, exitFlag: Int) {
        val home = homeFragment()
        if (home?.isNewsCategoriesVisible() == true) {
            // 如果分类页是显示的，点击返回按钮时将首页恢复到原形
            homeFragment()?.resetCategoryState()
            return
        }
        val currentTime = System.currentTimeMillis()
        // Example: a press at 5000 ms with exitTime 0 gives 5000 >= 800, so the tip shows and
        // exitTime becomes 5000; a press at 5500 gives 500 < 800 and the activity finishes.
        if (currentTime - exitTime >= 800) {
            exitTime = currentTime
            ToastHelper.showToast(R.string.app_exit_tip)
            return
        }

        // The finish is always called with a null transition, whatever transition was passed in.
        super.finishActivity(null, animDuration, exitFlag)
        ScreenUtils.restore()
    }

    companion object {
        private const val KEY_CURRENT_TAB_POSITION = "currentTabPosition"
        @JvmStatic
        var isExitsInStack: Boolean = false
            private set
    }
}
