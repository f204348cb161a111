/*
 * Drives the app-upgrade dialog by keeping a UIState and replacing it with modified copies as the
 * notice type arrives and download events are reported. handleNoticeType should run first, because
 * it stores the version info that dismiss and onUpgradeClick later read. onUpgradeClick acts on
 * the current downloadEvent: it starts the download service, re-broadcasts the finished file for
 * install, or falls back to the market. The onDownload* callbacks move the stage forward and
 * rewrite the positive button label, and dismiss cancels a running download before leaving.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.upgrade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.sg.selsadex.zb.common.R.anim
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.app.manager.ForceNotice
import com.zb.sph.zaobaochina.app.manager.NoNotice
import com.zb.sph.zaobaochina.app.manager.StrongNotice
import com.zb.sph.zaobaochina.app.manager.WeakNotice
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.core.receiver.AppUpgradeDownloadReceiver
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByViewModel
import app.channel.ChannelResolver
import app.channel.ProductionEnvironment
import com.zb.sph.zaobaochina.app.manager.ApkDownloadServiceHelper
import logging.AppLogger
import app.util.openUrl
import app.util.overrideTransition
import java.math.BigDecimal

class AppUpgradeViewModel(
    private val context: Context,
    private val appVersionManager: AppVersionManager,
) : UiStateViewModel() {

    /**
     * This is a getter, so each read builds a fresh UIState from the string resources, with no
     * version info, zero progress and stage None.
     */
    override val initialState: ViewModelMarker
        get() {
            val strPositiveName = context.getString(R.string.app_version_download_btn_upgrade_now)
            val strNegativeName = context.getString(R.string.app_version_download_btn_cancel_download)
            return UIState(null, false, strNegativeName, strPositiveName, 0.0f, null, UIState.None)
        }

    fun onDownloadError() {
        // Every update here casts the state to UIState, so any other marker type would throw
        // ClassCastException.
        updateUiState { state ->
            val uiState = state as UIState
            val errorText = context.getString(R.string.app_version_file_download_error)
            // Only the label and the stage change, and progress and any stored path are kept; the
            // DownloadError stage makes the next upgrade click open the market.
            uiState.copy(positiveButtonText = errorText, downloadEvent = UIState.DownloadError)
        }
    }

    fun onDownloadFinished(apkPath: String?) {
        updateUiState { state ->
            val uiState = state as UIState
            val installText = context.getString(R.string.app_version_file_install_now)
            // The stored path is what a later click in DownloadReadyToInstall broadcasts; a null
            // path is stored as is.
            uiState.copy(
                positiveButtonText = installText,
                downloadedApkPath = apkPath,
                downloadEvent = UIState.DownloadReadyToInstall
            )
        }
    }

    fun onDownloadProgress(downloadedBytes: Long, totalBytes: Long) {
        updateUiState { state ->
            val uiState = state as UIState
            // guard against an unknown total size (zero, or -1 when the server sends no length):
            // the progress then stays at 0
            val (downloaded, total) = if (totalBytes <= 0L) 0L to 1L else downloadedBytes to totalBytes
            // The result is a fraction in 0..1 while downloaded does not exceed total; for
            // example, 512 of 2048 bytes gives 0.25.
            val progress = downloaded.toFloat() / total
            val downloadingText = context.getString(R.string.app_version_file_downloading)
            // "?" in the resource text is the placeholder for the percentage
            val percent = BigDecimal(downloaded.toDouble() / total * 100.0f).toInt().toString()
            uiState.copy(
                positiveButtonText = downloadingText.replace("?", percent),
                downloadProgressPercent = progress,
                downloadEvent = UIState.Downloading
            )
        }
    }

    fun dismiss(onDismiss: () -> Unit) {
        // Only a download that is still in progress is cancelled and has its service stopped;
        // finished or failed downloads are left alone.
        if ((uiState.value as UIState).downloadEvent == UIState.Downloading) {
            appVersionManager.cancelDownload(context, true)
            AppVersionManager.stopDownloadService(context)
        }
        // This is read from the stored info's notice type, not the isForceUpgrade field, so it is
        // false until info has been stored.
        val isForceUpgrade: Boolean = (uiState.value as UIState).appUpgradeVersionInfo?.getNoticeType() is ForceNotice
        when (isForceUpgrade) {
            true -> {
                // a forced upgrade cannot be skipped: send the app to the home screen instead
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // NEW_TASK allows starting from a context that is not an Activity; the transition
                // override runs only when it is one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                if (context is Activity) {
                    context.overrideTransition(anim.slide_in_right, anim.slide_out_left)
                }
            }

            else -> onDismiss.invoke()
        }
    }

    /**
     * Weak and strong notices record the version as ignored, with false or true, and a forced
     * notice sets isForceUpgrade; any other type, or null info, is only logged.
     */
    fun handleNoticeType(info: AppUpgradeVersionInfo?) {
        val versionId = info?.versionId
        val noticeType = info?.getNoticeType()
        when {
            noticeType is WeakNotice -> {
                appVersionManager.setIgnoredVersion(versionId, false)
            }

            noticeType is StrongNotice -> {
                appVersionManager.setIgnoredVersion(versionId, true)
            }

            noticeType is ForceNotice -> {
                updateUiState { state -> val uiState = state as UIState; uiState.copy(isForceUpgrade = true) }
            }

            else -> {
                AppLogger.e("AppUpgradeTipActivity", "Other NoticeType")
            }
        }
        // This runs for every branch, so the info is always stored, even when it is null; a forced
        // notice therefore makes two separate updates.
        updateUiState { state -> val uiState = state as UIState; uiState.copy(appUpgradeVersionInfo = info) }
    }

    fun onUpgradeClick(activity: Activity?, rootView: View) {
        // The Play-store build sends the user to the store (or the download page) instead of
        // downloading an APK itself.
        if (ChannelResolver.resolveChannel() is ProductionEnvironment) {
            val packageManager = context.packageManager
            val resultApp = runCatching { packageManager.getPackageInfo("com.android.vending", 0) }
            // getPackageInfo throws when the store package is absent, and runCatching turns that
            // into a failure; the store must also have a launch intent.
            val hasAppStore = !resultApp.isFailure && packageManager.getLaunchIntentForPackage("com.android.vending") != null
            if (hasAppStore) {
                appVersionManager.openAppInMarket()
            } else {
                activity?.openUrl("https://www.news-portal.example/download")
            }
        } else {
            val type = (uiState.value as UIState).downloadEvent
            val upgradeVersionInfo = (uiState.value as UIState).appUpgradeVersionInfo
            // No branch handles Downloading, so clicks during a download do nothing.
            when (type) {
                UIState.None -> {
                    // An updateChannel of 0 sends the user to the market instead of downloading.
                    if (upgradeVersionInfo?.updateChannel != null && upgradeVersionInfo.updateChannel == 0) {
                        appVersionManager.openAppInMarket()
                        return
                    }
                    val downloadUrl: String = upgradeVersionInfo?.downloadUrl ?: ""
                    // A missing or empty URL shows an error and moves to DownloadError, so the
                    // next click goes to the market.
                    if (downloadUrl.isEmpty()) {
                        showSnackBarResByViewModel(context, R.string.app_version_apk_download_url_error)
                        updateUiState { state -> val uiState = state as UIState; uiState.copy(downloadEvent = UIState.DownloadError) }
                        return
                    }
                    ApkDownloadServiceHelper.startDownloadService(context, downloadUrl, upgradeVersionInfo?.getNoticeType() is NoNotice || upgradeVersionInfo?.getNoticeType() is WeakNotice)
                }

                UIState.DownloadReadyToInstall -> {
                    // The finished download is announced again on the app's download broadcast,
                    // whose receiver in HostActivity installs the file (installDownloadedApk).
                    context.sendBroadcast(
                        Intent(AppUpgradeDownloadReceiver.ACTION)
                            .setPackage(context.packageName)
                            .putExtra(AppUpgradeDownloadReceiver.EXTRA_EVENT_TYPE, AppUpgradeDownloadReceiver.EVENT_DOWNLOAD_DONE)
                            .putExtra(AppUpgradeDownloadReceiver.EXTRA_DOWNLOAD_FILE_PATH, (uiState.value as UIState).downloadedApkPath)
                    )
                }

                UIState.DownloadError -> {
                    // The stage is reset to None first, so a later click takes the download path
                    // again.
                    updateUiState { state -> val uiState = state as UIState; uiState.copy(downloadEvent = UIState.None) }
                    appVersionManager.openAppInMarket()
                }
            }
        }
    }
}
