/*
 * A transparent activity that reads an operator-type int from its launching intent and runs one
 * action: open article navigation, cancel the APK download, install an APK file, or start an APK
 * download. onCreate dispatches once and then finishes. The one exception is the install branch:
 * on Android O and above, without permission to request package installs, it stays open, and the
 * settings launcher's callback retries and finishes. Both result launchers are registered as
 * properties so they exist before the activity starts, as registerForActivityResult requires.
 */
package com.sg.selsadex.ui.common.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.sg.selsadex.R
import com.sg.selsadex.app.manager.AppVersionManager
import com.sg.selsadex.app.manager.ApkUpgradeInstaller
import com.sg.selsadex.app.manager.TtsPlayerManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import navigation.ArticleNavigator
import logging.AppLogger as Logger2
import toast.ToastHelper

@AndroidEntryPoint
class PendingIntentActivity : Hilt_PendingIntentActivity() {

    @Inject
    lateinit var appVersionManager: AppVersionManager

    @Inject
    lateinit var ttsPlayerManager: TtsPlayerManager

    /**
     * The installer's result is ignored; this launcher only gives the install calls something to
     * launch with.
     */
    private val installApkLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Runs when the user returns from the install-permission settings screen. On O and above with
     * the permission now granted, it retries through installApk, passing installApkLauncher for
     * both launcher arguments; otherwise it shows the no-permission toast. Either way it finishes
     * the activity that onCreate left open.
     */
    private val installApkSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.canRequestPackageInstalls()) {
                appVersionManager.installApk(this, installApkLauncher, installApkLauncher)
            } else {
                ToastHelper.show(R.string.app_version_no_permission_install)
            }
            finish()
        }

    /**
     * Lazy so the intent is read only once onCreate uses it; a missing extra gives TYPE_NONE,
     * which does nothing and finishes.
     */
    private val operatorType: Int by lazy { intent.getIntExtra(ARG_KEY_OPERATOR_TYPE, TYPE_NONE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the window background so this short-lived activity shows no screen of its own.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        when (operatorType) {
            TYPE_NONE -> Unit
            TYPE_CONTROL_TTS_PLAY -> {
                ArticleNavigator.navigate(this@PendingIntentActivity)
            }
            TYPE_CANCEL_APK_DOWNLOADER -> {
                ApkUpgradeInstaller.cancelDownload(this@PendingIntentActivity)
            }
            TYPE_INSTALL_APK_UPGRADE -> {
                // A null or empty path and a path to a missing file both end in the same
                // not-exists toast.
                val filePath = intent.getStringExtra(ARG_KEY_APK_FILE_PATH)
                if (!filePath.isNullOrEmpty()) {
                    val apkFile = File(filePath)
                    if (!apkFile.exists()) {
                        ToastHelper.show(R.string.app_version_apk_file_not_exists)
                    } else {
                        appVersionManager.installApkFile(
                            activity = this@PendingIntentActivity,
                            apkFile = apkFile,
                            installApkLauncher = installApkLauncher,
                            installApkSettingsLauncher = installApkSettingsLauncher
                        )
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
                            // Stays open until the settings screen returns; that callback finishes.
                            return
                        }
                    }
                } else {
                    ToastHelper.show(R.string.app_version_apk_file_not_exists)
                }
            }
            TYPE_DOWNLOAD_APK_UPGRADE -> {
                val downloadUrl = intent.getStringExtra(ARG_KEY_DOWNLOAD_URL)
                if (!downloadUrl.isNullOrEmpty()) {
                    ApkUpgradeInstaller.downloadApk(this@PendingIntentActivity, downloadUrl, true)
                } else {
                    ToastHelper.show(R.string.app_version_apk_download_url_error)
                }
            }
            else -> Logger2.log("NotificationJumpActivity", "Unknown Operator Type!")
        }
        // Reached after every branch, including unknown types, except while waiting for the
        // install-permission settings screen, whose result callback finishes instead.
        finish()
    }

    companion object {
        private const val ARG_KEY_OPERATOR_TYPE = "operator_type"
        const val ARG_KEY_APK_FILE_PATH = "apk_file_path"
        const val ARG_KEY_DOWNLOAD_URL = "download_url"
        /**
         * Any type outside 0 to 4 reaches the else branch, which only logs before finishing.
         */
        const val TYPE_NONE: Int = 0b00
        const val TYPE_CONTROL_TTS_PLAY: Int = 0b01
        const val TYPE_CANCEL_APK_DOWNLOADER: Int = 0b10
        const val TYPE_INSTALL_APK_UPGRADE: Int = 0b11
        const val TYPE_DOWNLOAD_APK_UPGRADE: Int = 0b100
    }
}
