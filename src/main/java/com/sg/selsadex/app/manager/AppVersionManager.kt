/*
 * Checks for app upgrades, decides whether to show an upgrade prompt from the notice type and a
 * stored set of ignored versions, starts the APK download service and launches the package
 * installer. Ignored versions live in config storage under one key, each as a plain version string
 * or as the version followed by "@" (the form written when forever is true). versionCheck drops
 * any earlier job, then in the repository callback reads upgrade info from global config, clears
 * or honours ignore entries, and either opens the tip activity or stays quiet before posting
 * VersionCheckFinishedEvent. As a FileDownloader listener it forwards each download callback to
 * the optional listener and posts a matching ApkDownloadEvent.
 */
package com.sg.selsadex.app.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.sg.brisarex.R
import com.sg.brisarex.app.LogUtils
import com.sg.brisarex.app.ScreenUtils
import com.sg.ixtero.core.manager.FileDownloader
import com.sg.selsadex.api.repo.AppVersionRepository
import com.sg.selsadex.api.resp.app.AppUpgradeVersionInfo
import com.sg.selsadex.app.AppGlobalConfig
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.core.service.ApkDownloadService
import com.sg.selsadex.ui.upgrade.AppUpgradeTipActivity
import com.zb.sph.zaobaochina.R as AppR
import event.ApkDownloadEvent
import event.VersionCheckFinishedEvent
import java.io.File
import java.util.LinkedHashSet
import kotlinx.coroutines.x1_2
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import result.ApiResult
import service.ServiceUtils
import util.ToastUtils

class AppVersionManager : FileDownloader.DownloadListener {

    private val mContext: Context by lazy { SphApplication.getContext() }

    /**
     * Uses the app cache dir when external storage is not emulated, otherwise the app-specific
     * Downloads dir, with a "newsreader" subfolder in either case.
     */
    private val mApkDirectory by lazy {
        val dir = when {
            !Environment.isExternalStorageEmulated() -> mContext.cacheDir
            else -> mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        }
        File(dir, "newsreader")
    }

    private val mDownloadApkFile by lazy {
        File(mApkDirectory, "newsreader.apk")
    }

    private val mFileDownloader: FileDownloader by lazy { FileDownloader() }

    var listener: FileDownloader.DownloadListener? = null

    private var versionCheckJob: x1_2? = null
    /**
     * Filled from config at construction; getUpgradeInfo refills it only when null and returns the
     * config value rather than this field.
     */
    private var upgradeVersionInfo: AppUpgradeVersionInfo? = AppGlobalConfig.getAppUpgradeVersionInfo()

    /**
     * 单例模式
     */
    companion object {

        // Kotlin lazy is synchronized by default, so concurrent first calls still share one
        // instance.
        private val mInstance by lazy {
            AppVersionManager()
        }

        @JvmStatic
        fun getInstance(): AppVersionManager = mInstance

        /**
         * 启动APK下载服务
         */
        @JvmStatic
        fun startDownload(context: Context, downloadUrl: String, isShow: Boolean) {
            // 通知未开启时不在通知栏显示进度
            val isNotificationEnabled = if (!ScreenUtils.isNotificationEnabled(context)) false else isShow
            // The extra keys must match the ones ApkDownloadService reads.
            val intent = Intent(context, ApkDownloadService::class.java).putExtra("command_event", 1)
                .putExtra("download_url", downloadUrl).putExtra("show_on_notification", isNotificationEnabled)
            ServiceUtils.start(context, intent)
        }
    }

    /**
     * 忽略待更新的版本
     * @param versionName 版本号
     * @param forever true永远不提示、false可以自动检查提示
     */
    fun ignoreUpgradeVersion(versionName: String?, forever: Boolean): Boolean {
        // Null or empty input stores nothing and returns false.
        if (versionName.isNullOrEmpty()) {
            return false
        }

        // Example: stored {"2.1"}, call ("2.1", true): substringBefore('@') matches, both "2.1"
        // and "2.1@" are removed, then "2.1@" is added. This keeps at most one form per version.
        val ignoredVersions = getIgnoredVersions() ?: LinkedHashSet()
        if (ignoredVersions.any { it?.substringBefore('@') == versionName }) {
            ignoredVersions.remove(versionName)
            ignoredVersions.remove("$versionName@")
        }
        ignoredVersions.add("$versionName${if (forever) "@" else ""}")
        saveIgnoredVersions(ignoredVersions)
        return true
    }

    /**
     * 获取禁止更新的版本
     */
    private fun getIgnoredVersions(): MutableSet<String?>? {
        // Returns null when the key has never been saved or was removed.
        return AppGlobalConfig.getConfig().storage.getStringSet("app_ignore_upgrade_version", null)
    }

    /**
     * 保存禁止更新的版本
     */
    private fun saveIgnoredVersions(ignoredVersions: MutableSet<String?>?) {
        // An empty or null set deletes the key, so later reads return null instead of an empty
        // set.
        if (ignoredVersions.isNullOrEmpty()) {
            AppGlobalConfig.getConfig().storage.remove("app_ignore_upgrade_version")
        } else {
            AppGlobalConfig.getConfig().put(ignoredVersions, "app_ignore_upgrade_version")
        }
    }

    /**
     * 版本检测，
     * @param isShowToast 是否要弹toast提示
     * @param isNoticeTypeEffective 是否按更新类型及已忽略的版本处理提示
     */
    fun versionCheck(isShowToast: Boolean = true, isNoticeTypeEffective: Boolean = true) {
        // b(null) is called on the previous job and the reference is cleared, so only the newest
        // request's job is kept.
        versionCheckJob?.b(null)
        versionCheckJob = null

        val upgradeInfo = AppGlobalConfig.getAppUpgradeVersionInfo()
        // 不按更新类型处理 and 有已配置数据，直接提示
        if (upgradeInfo != null && !isNoticeTypeEffective) {
            AppUpgradeTipActivity.start(mContext, AppGlobalConfig.getAppUpgradeVersionInfo())
            return
        }
        if (isShowToast) {
            ToastUtils.show(AppR.string.app_version_check_in_process)
        }

        // 开始接口请求
        versionCheckJob = AppVersionRepository.checkVersion { result ->
            if (isShowToast && result is ApiResult.Failure) {
                ToastUtils.show(AppR.string.app_version_no_new_version)
                return@checkVersion
            }
            // 接口请求结束后
            if (this.getUpgradeInfo() != null) {

                val versionId = getUpgradeInfo()?.versionId
                val noticeType = getUpgradeInfo()?.noticeType

                // Example: stored {"3.0@"}, notice Normal: isSilentlyIgnored is true and the type
                // is not Forced, so this is false. Both ignore forms are removed and the prompt
                // logic below runs.
                val ignoredSilentNotNow = !isSilentlyIgnored(versionId) || noticeType is NoticeType.Forced
                // False when the plain form is stored and the notice is not Reminder, which also
                // clears both forms.
                val ignoredNormalNotNow = !isVersionIgnored(versionId) || noticeType is NoticeType.Reminder
                if (!ignoredSilentNotNow || !ignoredNormalNotNow) {
                    val ignoredVersions = getIgnoredVersions()?.apply {
                        remove(versionId)
                        remove("$versionId@")
                    }
                    // When no set was stored, apply yields null and the save removes the key.
                    saveIgnoredVersions(ignoredVersions)
                } else if ((isVersionIgnored(versionId) || isSilentlyIgnored(versionId))) {
                    EventBus.getDefault().post(VersionCheckFinishedEvent())
                    // With isNoticeTypeEffective false it falls through, so
                    // VersionCheckFinishedEvent is posted a second time at the end.
                    if (isNoticeTypeEffective) return@checkVersion
                }

                // Silent suppresses the prompt only when notice types are honoured; otherwise the
                // tip is shown.
                if (isNoticeTypeEffective && noticeType is NoticeType.Silent) {
                    // 静默更新
                    LogUtils.e("AppVersionManager", "不显示提醒更新！")
                } else {
                    // 显示更新提示
                    AppUpgradeTipActivity.start(mContext, this.getUpgradeInfo())
                }
                EventBus.getDefault().post(VersionCheckFinishedEvent())
            } else {
                if (isShowToast) ToastUtils.show(AppR.string.app_version_no_new_version)
            }
        }
    }

    /**
     * 是否被静默忽略掉了该版本
     */
    fun isSilentlyIgnored(versionId: String?): Boolean {
        val ignoredVersions = getIgnoredVersions()
        // Matches only the exact "@" form of the version.
        return ignoredVersions?.any { it == versionId?.plus("@") } ?: false
    }

    /**
     * 是否被忽略掉了该版本
     */
    fun isVersionIgnored(versionId: String?): Boolean {
        val ignoredVersions = getIgnoredVersions()
        // Matches only the plain form, so a version stored with "@" returns false here.
        return ignoredVersions?.any { it == versionId } ?: false
    }

    /**
     * 安装新版本
     */
    fun installApk(activity: Activity, apkFile: File) {
        // Stops the download service first; the listener is told of completion even if the file
        // turns out to be missing.
        activity.stopService(Intent(activity, ApkDownloadService::class.java).putExtra("show_on_notification", false))
        listener?.onComplete(apkFile)
        if (!apkFile.exists()) {
            ToastUtils.show(AppR.string.app_version_apk_file_not_exists)
            return
        }

        // From API 26 the app needs permission to install unknown apps. Without it the settings
        // screen opens with request code 8227 and the caller must call again after the grant.
        if (Build.VERSION.SDK_INT >= 26) {
            if (!mContext.packageManager.canRequestPackageInstalls()) {
                ScreenUtils.openInstallPermissionSettings(activity, 8227)
                return
            }
        }

        val path = apkFile.absolutePath
        val intent = Intent(Intent.ACTION_VIEW)
        val data: Uri
        val apkFile = File(path)
        // From API 24 file URIs cannot be shared with other apps, so a FileProvider URI is used.
        // Its authority, packageName plus ".FileProvider", must match the provider declared in the
        // manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.FileProvider", apkFile)
            data = uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            data = Uri.fromFile(apkFile)
        }
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        intent.setDataAndType(data, "application/vnd.android.package-archive")

        // Result code 8228 identifies the installer's return in the activity.
        activity.startActivityForResult(intent, 8228)

        // anim
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Always returns the current config value, so later config changes are seen even though the
     * field keeps its first value.
     */
    fun getUpgradeInfo(): AppUpgradeVersionInfo? {
        if (upgradeVersionInfo == null) {
            upgradeVersionInfo = AppGlobalConfig.getAppUpgradeVersionInfo()
        }
        return AppGlobalConfig.getAppUpgradeVersionInfo()
    }

    /**
     * versionCheck tells types apart by subclass; the int type is not read in this class.
     */
    sealed class NoticeType(val type: Int) {

        /**
         * 强制更新
         */
        data object Forced: NoticeType(5)

        /**
         * 一般更新
         */
        data object Normal: NoticeType(9)

        /**
         * 提醒更新
         */
        data object Reminder: NoticeType(3)

        /**
         * 静默更新
         */
        data object Silent: NoticeType(0)
    }

    override fun onStart() {
        listener?.onStart()
        EventBus.getDefault().post(ApkDownloadEvent.start())
    }

    override fun onProgress(total: Long, current: Long) {
        // Example: total 100, current 100 skips progress and reports completion with
        // mDownloadApkFile, so the last tick becomes a done event.
        if (current < total) {
            listener?.onProgress(total, current)
            EventBus.getDefault().post(ApkDownloadEvent.processing(total, current))
        } else {
            onComplete(mDownloadApkFile)
        }
    }

    /**
     * Reports the file to the listener and to EventBus subscribers.
     */
    override fun onComplete(file: File) {
        listener?.onComplete(file)
        EventBus.getDefault().post(ApkDownloadEvent.done(file))
    }

    /**
     * The message is passed on unchanged and may be null.
     */
    override fun onError(message: String?) {
        listener?.onError(message)
        EventBus.getDefault().post(ApkDownloadEvent.error(message))
    }

}
