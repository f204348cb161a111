/*
 * Checks for a newer app version, decides whether to show the upgrade dialog, and downloads and
 * installs the APK. A check goes from checkVersion to the repository call and then to
 * handleUpgradeCheckResult. That method reads the ignored-version set kept in appConfig.config,
 * opens AppNavRouter.AppUpgradeAlertDialog through AppNavigatorRouteCompanion and broadcasts
 * ACTION_VERSION_INFO_CHANGED. Ignored versions are stored as the plain id for a one-time skip and
 * as the id plus "@" for a permanent skip. startDownload writes the APK to
 * cacheDir/apk/newsportal.apk through a FileDownloader, and installDownloadedApk passes that same
 * file to installApkForResult with launchers the calling activity must have registered.
 */
package com.zb.sph.zaobaochina.app.manager

import com.zb.sph.zaobaochina.utils.json.toJson
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.sg.selsadex.zb.network.core.manager.FileDownloader
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.api.repo.checkVersion
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.core.service.ApkDownloadService
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.utils.io.file.FileUtils
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByContext
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import logging.AppLogger
import app.util.ContextUtils

class AppVersionManager(
    private val context: Context,
    private val appApiRepo: AppApiRepo,
    private val appConfig: AppGlobalConfig
) {

    companion object {

        const val REQ_CODE_INSTALL_UNKNOWN_APK = 0x2023
        private const val REQ_CODE_INSTALL_UPGRADE_APK = 0x2024

        /**
         * If the check failed and showToast is set, only the "no new version" message appears, and
         * with no stored info nothing opens. A skip holds only for a matching notice kind: a
         * permanent skip is dropped unless the notice is StrongNotice, and a one-time skip unless
         * it is WeakNotice. A skip that is kept ends a manual check after the broadcast. E.g. id
         * "5.1" stored as "5.1@" with a WeakNotice: the entry is removed and the dialog opens.
         */
        private fun handleUpgradeCheckResult(
            showToast: Boolean,
            manager: AppVersionManager,
            isManual: Boolean,
            result: ApiErrorBase
        ) {
            if (showToast && result is ErrorResult) {
                showSnackBarResByContext(manager.context, R.string.app_version_no_new_version)
                return
            }
            if (manager.versionInfo == null) {
                if (showToast) {
                    showSnackBarResByContext(manager.context, R.string.app_version_no_new_version)
                }
                return
            }
            val versionInfo = manager.versionInfo
            val versionId = versionInfo?.versionId
            val noticeType = versionInfo?.getNoticeType()
            val isIgnoredForever = manager.isVersionIgnoredForever(versionId)
            val isIgnored = manager.isVersionIgnored(versionId)
            if (isIgnoredForever && noticeType !is StrongNotice) {
                manager.unignoreVersion(versionId)
            } else if (isIgnored && noticeType !is WeakNotice) {
                manager.unignoreVersion(versionId)
            } else if (isIgnored || isIgnoredForever) {
                manager.context.sendBroadcast(Intent("ACTION_VERSION_INFO_CHANGED"))
                if (isManual) {
                    return
                }
            }
            // Manual checks open the dialog only when the notice type is not NoNotice, while other
            // checks open it for every notice type.
            if (isManual) {
                if (noticeType !is NoNotice) {
                    AppNavigatorRouteCompanion.openRoute(
                        manager.context, AppNavRouter.AppUpgradeAlertDialog(
                            manager.appConfig.getAppUpgradeVersionInfo()
                        )
                    )
                } else {
                    AppLogger.e("AppVersionManager", "不显示提醒更新！")
                }
            } else {
                AppNavigatorRouteCompanion.openRoute(
                    manager.context, AppNavRouter.AppUpgradeAlertDialog(
                        manager.appConfig.getAppUpgradeVersionInfo()
                    )
                )
            }
            manager.context.sendBroadcast(Intent("ACTION_VERSION_INFO_CHANGED"))
        }

        private fun getApkDirectory(manager: AppVersionManager): File {
            return File(manager.context.cacheDir, "apk")
        }

        /**
         * The file name is fixed, so each download replaces the previous APK, which startDownload
         * deletes first.
         */
        private fun getDownloadApkFile(manager: AppVersionManager): File {
            return File(manager.mApkDirectory, "newsportal.apk")
        }

        fun installDownloadedApk(
            manager: AppVersionManager,
            context: AppCompatActivity,
            installApkLauncher: ActivityResultLauncher<Intent>,
            installApkSettingsLauncher: ActivityResultLauncher<Intent>
        ) {
            manager.installApkForResult(
                context, manager.mDownloadApkFile,
                installApkLauncher, installApkSettingsLauncher
            )
        }

        /**
         * Only one check runs at a time because a running job is cancelled first. A non-manual
         * check with upgrade info already stored opens the dialog from that info and skips the
         * network, while manual checks always query again.
         */
        private fun checkVersion(
            manager: AppVersionManager,
            showToast: Boolean,
            manualCheck: Boolean
        ) {
            manager.mVersionCheckJob?.run {
                cancel()
                manager.mVersionCheckJob = null
            }

            if(manager.appConfig.getAppUpgradeVersionInfo() != null && manualCheck == false) {
                AppNavigatorRouteCompanion.openRoute(
                    manager.context, AppNavRouter.AppUpgradeAlertDialog(
                        manager.appConfig.getAppUpgradeVersionInfo()
                    )
                )
                return
            }

            if (showToast) {
                showSnackBarResByContext(manager.context, R.string.app_version_check_in_process)
            }
            // The returned job is kept so that a later check can cancel it.
            manager.mVersionCheckJob = manager.appApiRepo.checkVersion(manager) { result ->
                handleUpgradeCheckResult(showToast, manager, manualCheck, result)
            }
        }

        fun stopDownloadService(context: Context) {
            context.stopService(Intent(context, ApkDownloadService::class.java))
        }
    }

    private var mVersionCheckJob: Job? = null
    /**
     * Created on the first startDownload and set back to null by cancelDownload.
     */
    private var mFileDownloader: FileDownloader? = null

    private val mApkDirectory: File by lazy { getApkDirectory(this) }
    private val mDownloadApkFile: File by lazy { getDownloadApkFile(this) }

    /**
     * Seeded from the config at construction, and the versionInfo getter refills it when it is
     * null.
     */
    private var mVersionInfo: AppUpgradeVersionInfo? = appConfig.getAppUpgradeVersionInfo()

    /**
     * The getter returns the config's current value rather than mVersionInfo, so each read goes
     * back to appConfig.
     */
    val versionInfo: AppUpgradeVersionInfo?
        get() {
            if (mVersionInfo == null) {
                mVersionInfo = appConfig.getAppUpgradeVersionInfo()
            }
            return appConfig.getAppUpgradeVersionInfo()
        }
    /**
     * A new mutable copy on each read, so edits stay local until saveIgnoredVersions writes them;
     * null when the config returns no set.
     */
    val ignoredVersions: MutableSet<String>?
        get() = appConfig.config.getIgnoredUpgradeVersions()?.toMutableSet()

    /**
     * Returns false for a null or empty id. Any entry for the id, one-time or permanent, is
     * replaced by a single entry of the requested kind, e.g. {"5.1"} with forever=true becomes
     * {"5.1@"}.
     */
    fun setIgnoredVersion(
        versionId: String?,
        forever: Boolean
    ): Boolean {
        if (versionId.isNullOrEmpty()) {
            return false
        }
        val ignoredVersions = this.ignoredVersions ?: mutableSetOf()
        val matchingVersion = ignoredVersions.find { it.substringBefore('@') == versionId }
        if (matchingVersion != null) {
            ignoredVersions.remove(versionId)
            ignoredVersions.remove(versionId + '@')
        }
        val forever = if (forever) "@" else ""
        ignoredVersions.add(versionId + forever)
        saveIgnoredVersions(ignoredVersions)
        return true
    }

    /**
     * With finished=false, ApkDownloadService keeps running, as startDownload needs when it
     * restarts a download.
     */
    fun cancelDownload(context: Context, finished: Boolean) {
        val fd = mFileDownloader
        if (fd != null) {
            fd.cancel()
            mFileDownloader = null
        }
        if (finished) {
            stopDownloadService(context)
        }
    }

    fun checkVersion(
        showToast: Boolean,
        manualCheck: Boolean
    ) {
        checkVersion(
            this,
            showToast,
            manualCheck
        )
    }

    /**
     * The download service is stopped first, and a missing file only shows a message. On Android
     * 8.0+ without install permission, the unknown-sources settings screen opens and the method
     * returns without installing, so another call is needed once the user grants it. If that
     * launch throws, an error message is shown and the install intent is tried anyway.
     */
    fun installApkForResult(
        context: AppCompatActivity,
        apkFile: File,
        installApkLauncher: ActivityResultLauncher<Intent>,
        installApkSettingsLauncher: ActivityResultLauncher<Intent>
    ) {
        stopDownloadService(context)
        if (!apkFile.exists()) {
            CoroutineScope(Dispatchers.Main).launch {
                showSnackBarResByContext(context, R.string.app_version_install_file_not_found)
            }
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !this.context.packageManager.canRequestPackageInstalls()) {
            try {
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse("package:${context.packageName}"))
                installApkSettingsLauncher.launch(intent)
                return
            } catch (ignore: Exception) {
                CoroutineScope(Dispatchers.Main).launch {
                    showSnackBarResByContext(context, R.string.app_version_install_permission_error)
                }
            }
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        var uri: Uri?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.FileProvider",
                apkFile
            )
        } else {
            uri = Uri.fromFile(apkFile)
        }

        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        installApkLauncher.launch(intent)
    }

    /**
     * Matches only the permanent form, id plus "@", and a null id never matches.
     */
    fun isVersionIgnoredForever(versionId: String?): Boolean {
        val ignoredVersions = this.ignoredVersions
        if (!ignoredVersions.isNullOrEmpty()) {
            for (ignoredVersion in ignoredVersions) {
                if (ignoredVersion == versionId?.plus('@')) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Matches only the exact one-time entry, so "5.1@" does not count as ignored for "5.1".
     */
    fun isVersionIgnored(versionId: String?): Boolean {
        val ignoredVersions = this.ignoredVersions
        if (!ignoredVersions.isNullOrEmpty()) {
            for (ignoredVersion in ignoredVersions) {
                if (ignoredVersion == versionId) {
                    return true
                }
            }
        }
        return false
    }

    fun openAppInMarket() {
        ContextUtils.openAppMarket(context, context.packageName)
    }

    /**
     * Opens the page only for updateChannel 0 with a non-empty downloadPage; each versionInfo read
     * fetches from appConfig again.
     */
    fun openDownloadPage() {
        if (versionInfo != null) {
            if (versionInfo?.updateChannel == 0 && !versionInfo?.downloadPage.isNullOrEmpty()) {
                ContextUtils.openUrl(context, versionInfo?.downloadPage!!)
            }
        }
    }

    /**
     * Removes both forms and saves. An empty or missing set still goes through
     * saveIgnoredVersions, which then removes the stored key.
     */
    fun unignoreVersion(versionId: String?) {
        val ignoredVersions = this.ignoredVersions
        if (!ignoredVersions.isNullOrEmpty()) {
            ignoredVersions.remove(versionId)
            ignoredVersions.remove(versionId + '@')
        }
        saveIgnoredVersions(ignoredVersions)
    }

    /**
     * An empty or null set removes the key instead of writing an empty set.
     */
    fun saveIgnoredVersions(uuids: Set<String>?) {
        if (!uuids.isNullOrEmpty()) {
            appConfig.config.write(uuids, "app_ignore_upgrade_version")
        } else {
            appConfig.config.remove("app_ignore_upgrade_version")
        }
    }

    /**
     * Updates the in-memory copy and writes the info as JSON under "app_upgrade_version_info";
     * null writes an empty string.
     */
    fun setVersionInfo(versionInfo: AppUpgradeVersionInfo?) {
        mVersionInfo = versionInfo
        appConfig.config.write(
            if (versionInfo != null) {
                toJson(versionInfo)
            } else {
                ""
            },
            "app_upgrade_version_info"
        )
    }

    /**
     * Stops any current download without stopping the service, then deletes the old APK and
     * creates its directory before downloading into the fixed file. Failures are logged and not
     * rethrown.
     */
    fun startDownload(downloadUrl: String, service: ApkDownloadService?) {
        try {
            cancelDownload(context, false)
            mDownloadApkFile.run {
                if (exists()) {
                    FileUtils.delete(this)
                }
                parentFile?.mkdirs()
            }
            if (mFileDownloader == null) {
                mFileDownloader = FileDownloader()
            }
            mFileDownloader?.download(downloadUrl, mDownloadApkFile, service)
        } catch (e: Exception) {
            AppLogger.d("AppVersionManager", e)
            CoroutineScope(Dispatchers.Main).launch {
                AppLogger.e("AppVersionManager", e.toString())
            }
        }
    }

}
