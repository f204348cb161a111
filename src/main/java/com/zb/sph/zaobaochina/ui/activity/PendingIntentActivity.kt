/*
 * Runs one APK-upgrade action chosen by an int extra in the launching intent, behind a transparent
 * window background. onCreate reads operatorType lazily. It then either finishes at once, cancels
 * the download, checks the APK path and file before installing, or starts the download service for
 * a URL. Every branch except a started install posts finish to the decor view. The install branch
 * stays open so its two result launchers can deliver, and handleInstallResult either calls
 * AppVersionManager.installDownloadedApk once install permission is granted or shows a snackbar.
 */
package com.zb.sph.zaobaochina.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.app.manager.ApkDownloadServiceHelper
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByContext
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import logging.AppLogger

@AndroidEntryPoint
class PendingIntentActivity : Hilt_PendingIntentActivity() {

    companion object {
        /**
         * TYPE_NONE is also the default when the extra is missing. Any value other than these
         * four, such as 1, reaches the else branch and only finishes.
         */
        const val TYPE_NONE = 0
        const val TYPE_CANCEL_APK_DOWNLOADER = 2
        const val TYPE_INSTALL_APK_UPGRADE = 3
        const val TYPE_DOWNLOAD_APK_UPGRADE = 4

        private const val ARG_KEY_OPERATOR_TYPE = "operator_type"
        const val ARG_KEY_APK_FILE_PATH = "apk_file_path"
        const val ARG_KEY_DOWNLOAD_URL = "download_url"

        /**
         * 处理安装结果
         */
        private fun handleInstallResult(activity: PendingIntentActivity, result: ActivityResult) {
            // Same check as in HostActivity, but the snackbar here is shown through the context
            // instead of a coroutine scope.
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
                showSnackBarResByContext(activity, R.string.app_version_no_permission_install) // 安装失败
            }
        }
    }

    @Inject
    lateinit var appVersionManager: AppVersionManager

    //接收「安装完毕」结果
    private val installApkLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * Registered as a field initializer, before STARTED, so the install flow can return here. Its
     * result is handled by handleInstallResult whatever the result code is.
     */
    private val installApkSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleInstallResult(this, result) }


    /**
     * Read once, on first use in onCreate, from the intent that started this activity.
     */
    private val operatorType by lazy {
        intent.getIntExtra(ARG_KEY_OPERATOR_TYPE, TYPE_NONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置窗口背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        when (operatorType) {
            // 未指定的操作类型
            TYPE_NONE -> {
                // Posting finish to the decor view defers it until after onCreate has returned,
                // instead of finishing partway through creation.
                window.decorView.post { finish() }
            }
            // 取消下载
            TYPE_CANCEL_APK_DOWNLOADER -> {
                appVersionManager.cancelDownload(this, true)
                window.decorView.post { finish() }
            }

            //  安装最新的 Apk 版本
            TYPE_INSTALL_APK_UPGRADE -> {
                val apkFilePath = intent.getStringExtra(ARG_KEY_APK_FILE_PATH)
                // A missing path, an empty path and a path to a file that does not exist all show
                // the same snackbar and then finish.
                if (apkFilePath.isNullOrEmpty()) {
                    showSnackBarResByContext(this, R.string.app_version_apk_file_not_exists)  // apk 不存在
                    window.decorView.post { finish() }
                    return
                }

                // 检查 APK 文件是否存在
                val apkFile = File(apkFilePath)
                if (!apkFile.exists()) {
                    showSnackBarResByContext(this, R.string.app_version_apk_file_not_exists)  // apk 不存在
                    window.decorView.post { finish() }
                    return
                }
                // 安装下载的 APK 文件
                appVersionManager.installApkForResult(
                    this,
                    apkFile,
                    installApkLauncher,
                    installApkSettingsLauncher
                )
            }

            // 下载最新的 Apk 版本
            TYPE_DOWNLOAD_APK_UPGRADE -> {
                val apkDownloadUrl = intent.getStringExtra(ARG_KEY_DOWNLOAD_URL)
                // A missing or empty URL shows the URL-error snackbar and finishes without
                // starting any download.
                if (apkDownloadUrl.isNullOrEmpty()) {
                    showSnackBarResByContext(this, R.string.app_version_apk_download_url_error) // apk 下载地址错误！
                    window.decorView.post { finish() }
                    return
                }

                // 启动下载任务
                ApkDownloadServiceHelper.startDownloadService(
                    this,
                    downloadUrl = apkDownloadUrl,
                    showOnNotification = true
                )
                // The download is started with showOnNotification = true, and the activity then
                // finishes without waiting for it.
                window.decorView.post { finish() }
            }

            else -> {
                // Logs the unknown type as an error and then finishes the same way as the other
                // branches.
                AppLogger.e("NotificationJumpActivity", "Unknown Operator Type!")
                window.decorView.post { finish() }
            }
        }
    }

}
