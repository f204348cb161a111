/*
 * Shows an upgrade prompt for one version passed in the intent. On open it records optional or
 * silent notices with the version manager, or marks expired versions as forced in the view model.
 * The Compose UI renders the view model state. EventBus download events update that state, and
 * once a download completes the file is checked and handed to the version manager to install.
 * installApk chooses between redirecting to the store, installing the finished download, starting
 * a new download, or opening a browser page, first sending Android O+ users to grant
 * unknown-source installs. The settings launcher retries the install when the user comes back.
 */
package com.sg.selsadex.ui.upgrade

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.core.content.IntentCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import appversion.AppVersionHelper
import channel.AppChannel
import channel.StoreChannel
import com.sg.brisarex.R as CommonR
import com.sg.selsadex.R
import com.sg.selsadex.api.resp.app.AppUpgradeVersionInfo
import com.sg.selsadex.app.manager.ApkUpgradeInstaller
import com.sg.selsadex.app.manager.AppVersionManager
import com.sg.selsadex.app.manager.ExpiredNotice
import com.sg.selsadex.app.manager.ForceUpdateNotice
import com.sg.selsadex.app.manager.OptionalUpdateNotice
import com.sg.selsadex.app.manager.SilentUpdateNotice
import com.sg.selsadex.core.analytic.tracking.extras.ScreenView
import com.sg.selsadex.core.ui.activity.ActivityBackground
import com.sg.selsadex.core.ui.activity.BaseActivity
import com.sg.selsadex.ui.theme.AppDimens
import com.selsadex.tracking.data.tracking.EventType
import dagger.hilt.android.AndroidEntryPoint
import download.DownloadEvent
import format.getReadableByteText
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastHelper
import tracking.TrackingParamsMap
import upgrademodel.AppUpgradeViewModel
import logging.AppLogger as Logger2
import util.ScreenUtils
import java.io.File

/**
 *# App升级页面
 */
@AndroidEntryPoint
class AppUpgradeTipActivity : BaseActivity()  {

    /**
     *## 应用版本管理类
     */
    @Inject
    lateinit var mAppVersionManager: AppVersionManager

    @Inject
    lateinit var mDimens: AppDimens

    /**
     *## 安装APK的跳转源
     */
    private val installApkLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     *## 从"未知应用安装"设置屏返回后的跳转源
     */
    private val installApkSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        // 已允许安装时重新尝试安装
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || packageManager.canRequestPackageInstalls()) {
            // The permission is checked again because the user can return from settings without
            // granting it; in that case nothing happens and the user must tap install again.
            installApk()
        }
    }

    /**
     * ## 需升级的版本信息,从Intent中取出
     */
    val mVersionInfo: AppUpgradeVersionInfo? by lazy {
        // Only the first element of the parcelable list is used. The value is null if the extra is
        // missing or the list is empty, and the lazy delegate reads the intent once, on first
        // access.
        IntentCompat.getParcelableArrayListExtra(intent, AppUpgradeHelper.INTENT_UPGRADE_VERSION_INFO, AppUpgradeVersionInfo::class.java)?.firstOrNull()
    }

    val viewModel: AppUpgradeViewModel by viewModels()

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracking runs before the version info is validated, so sessions closed for missing data
        // are still recorded.
        getAnalyzeTracker().trackScreenView(
            ScreenView.AppVersionCheck.getTypeName(),
            "AppUpgradeTipActivity",
            getPageStatisticsCreator().createExtras(true),
            null,
            null
        )

        //## 点击应用其他区域不关闭页面
        setFinishOnTouchOutside(false)

        //## 缺少升级数据时直接关闭页面
        if (mVersionInfo == null) {
            ToastHelper.showToast(R.string.app_version_upgrade_info_cannot_use)
            BaseActivity.finishWithBackAnim(this)
            return
        }

        // versionId may be null here. The boolean passed to saveNoticedVersion is false for
        // optional notices and true for silent ones. ForceUpdateNotice falls into the logging
        // branch and only gets forced UI when the type is ExpiredNotice.
        val versionId = mVersionInfo?.versionId
        when (mVersionInfo?.noticeType) {
            //## 可选更新
            is OptionalUpdateNotice -> mAppVersionManager.saveNoticedVersion(versionId, false)
            //## 静默更新
            is SilentUpdateNotice -> mAppVersionManager.saveNoticedVersion(versionId, true)
            //## 紧急更新,强制版本更新
            is ExpiredNotice -> {
                viewModel.updateUiState(false) {
                    copy(isForceUpdate = true)
                }
                setFinishOnTouchOutside(false)
            }

            else -> Logger2.info("AppUpgradeTipActivity", "Other NoticeType")
        }
    }

    @Composable
    override fun ComposeContent() {
        // The state is collected with the lifecycle, so the screen recomposes on each state change
        // only while the activity is started.
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        val darkModel = getUiDisplayModeController().isDarkMode()

        ActivityBackground(darkModel, backgroundColor = Color.Transparent)

        // Arguments are positional and must follow the component's parameter order. The last two
        // lambdas are the install action and the close action.
        AppUpgradeUiComponent(
            null,
            state.progress,
            state.progressText,
            state.versionInfo,
            state.upgradeState,
            state.errorMessage,
            state.isForceUpdate,
            state.apkPath,
            state.downloadedSize,
            state.totalSize,
            darkModel,
            { installApk() },
            { BaseActivity.finishWithBackAnim(this) },
        )
    }

    //## 接收APKDownload状态变化
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedApkDownloadChangeEvent(event: DownloadEvent) {
        // event.event is a raw code: 1 means started, 2 in progress, 3 completed and 4 failed.
        // Other codes are ignored. The code is stored as upgradeState, and installApk checks it
        // for 3.
        when (event.event) {
            //## 开始下载
            1 -> {
                viewModel.updateUiState(false) {
                    copy(upgradeState = event.event)
                }
                Logger2.info("AppUpgradeTipActivity", "安装文件开始下载")
            }
            //## 下载中
            2 -> {
                val totalBytes = event.data.getLong("total_size")
                val downloadSofar = event.data.getLong("downloaded_size")
                // For example, 5,242,880 of 10,485,760 bytes gives 50.0. The division is
                // floating-point, so a total_size of 0 yields NaN or Infinity instead of throwing.
                val progress = downloadSofar.toDouble() / totalBytes * 100
                viewModel.updateUiState(false) {
                    copy(upgradeState = event.event, progress = progress.toFloat())
                }
                Logger2.info("AppUpgradeTipActivity", String.format("安装文件正在下载...%s/%s", getReadableByteText(downloadSofar), getReadableByteText(totalBytes)))
            }
            //## 下载失败
            4 -> {
                viewModel.updateUiState(false) {
                    copy(upgradeState = event.event)
                }
                Logger2.info("AppUpgradeTipActivity", "安装文件下载失败")
                // The message may be null if the event carries no event_message.
                val tips = event.data.getString("event_message")
                ToastHelper.showToastText(tips)
                mAppVersionManager.onApkDownloadFailed()
            }
            //## 下载完成
            3 -> {
                // upgradeState is set to completed before the path is validated.
                viewModel.updateUiState(false) {
                    copy(upgradeState = event.event)
                }
                val downloadPath = event.data.getString("downloaded_apk")
                // A missing path, or a missing file below, only shows a toast and posts an error
                // DownloadEvent to the default bus. Tracking and installing are skipped.
                if (downloadPath.isNullOrEmpty()) {

                    val tips = getString(R.string.app_version_apk_file_not_exists)
                    ToastHelper.showToastText(tips)
                    EventBus.getDefault().post(DownloadEvent.error(tips))
                    return
                }

                val file = File(downloadPath)
                if (!file.exists()) {

                    val tips = getString(R.string.app_version_apk_file_not_exists)
                    ToastHelper.showToastText(tips)
                    EventBus.getDefault().post(DownloadEvent.error(tips))
                    return
                }
                // The previous version comes from the running app, and the update version comes
                // from the app config rather than from mVersionInfo.
                getAnalyzeTracker().getEventTracker()
                    .track(EventType.AppUpgrade, TrackingParamsMap().apply {
                        put("app_previous_version", AppVersionHelper.getVersionName())
                        put("app_update_version", getAppConfig().getUpgradeVersionInfo()?.latestVersion)
                    })
                // Both launchers are handed over so the manager can start either the installer or
                // the unknown-sources settings screen. Their results land in the callbacks
                // declared above.
                mAppVersionManager.installApk(this, file, installApkLauncher, installApkSettingsLauncher)
                Logger2.info("AppUpgradeTipActivity", "安装文件下载完成！$downloadPath")
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This is called only when the activity is kept alive through a configuration change, so
        // the content is rebuilt by hand.
        refreshContent()
    }

    override fun getBackEventAnimResourceIds() : Pair<Int, Int> {
        // These fade animations are used when the page closes through finishWithBackAnim.
        return Pair(CommonR.anim.fade_in, CommonR.anim.fade_out)
    }

    fun installApk() {
        // Store builds always redirect to the app store, whatever the download state.
        if (AppChannel.current() is StoreChannel) {
            mAppVersionManager.jumpToAppStore()
            return
        }
        //## 1.判断是否需要跳转去允许安装第三方应用权限设置屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || packageManager.canRequestPackageInstalls()) {
            // Code 3 was stored by the event handler when a download completed, so the manager
            // installs that file without downloading again.
            if (viewModel.uiState.value.upgradeState == 3) {
                mAppVersionManager.installDownloadedApk(this, installApkLauncher, installApkSettingsLauncher)
            } else {
                val updateChannel = mVersionInfo?.updateChannel
                // 0 selects the browser landing page. Any other value, including null when version
                // info is absent, goes to direct download.
                if (updateChannel != 0) {
                    val downloadUrl = mVersionInfo?.downloadUrl
                    if (!downloadUrl.isNullOrEmpty()) {
                        // Force and optional notices allow the download to continue in the
                        // background. The page then shows a toast and closes if still alive, while
                        // other types stay open to show progress from download events.
                        val isCanToBackgroundDownload = when (mVersionInfo?.noticeType) {
                            is ForceUpdateNotice -> true
                            is OptionalUpdateNotice -> true
                            else -> false
                        }

                        ApkUpgradeInstaller.downloadApk(this, downloadUrl, isCanToBackgroundDownload)

                        if (isCanToBackgroundDownload && ScreenUtils.isActivityAlive(this)) {
                            ToastHelper.showToast(R.string.app_version_download_in_background_process)
                            BaseActivity.finishWithBackAnim(this)
                        }
                    } else {
                        ToastHelper.showToast(R.string.app_version_apk_download_url_error)
                        BaseActivity.finishWithBackAnim(this)
                    }
                } else {
                    //## APK落地页下载地址,需要跳转浏览器下载
                    val downloadPage = mVersionInfo?.downloadPage.orEmpty()
                    ScreenUtils.openBrowser(this, downloadPage)
                }
            }
        }
        //## 2.需要手动跳转到去允许安装第三方应用权限设置屏
        else {
            // The try block catches a failure to launch the settings screen, for example when no
            // activity handles the intent.
            try {
                // The package URI makes settings open the unknown-sources toggle for this app
                // specifically.
                val packageURI = Uri.parse("package:${this.packageName}")
                //注意这个是8.0新API
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI).also {

                    installApkSettingsLauncher.launch(it)
                }
            } catch (e: Exception) {
                ToastHelper.showToast(CommonR.string.common_manage_unknown_install_source_not_exists)
            }
        }
    }
}
