/*
 * Copies settings from the legacy "BTSharedPref" SharedPreferences into the new app configuration,
 * then deletes the old XML file. Runner.handleMigration builds the file's path and works only if
 * that file exists. It transfers each known key through runIfKeyExists, which skips keys the old
 * preferences never stored. After a successful run the file is gone, so later calls do nothing. A
 * thrown exception stops the remaining steps and is logged.
 */
package com.sg.selsadex.app.migration

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import com.sg.brisarex.app.LogUtils
import com.sg.selsadex.app.AppGlobalConfig
import com.sg.selsadex.utils.view.UIDisplayModeController
import fontsize.FontSizeOptions
import java.io.File
import kotlin.jvm.JvmStatic

class SPrefsMigration(
    val context: Context,
) {
    /**
     * 旧的app配置文件
     */
    val originalPrefs: SharedPreferences by lazy {
        // Loaded on the first runIfKeyExists call.
        context.getSharedPreferences("BTSharedPref", Context.MODE_PRIVATE)
    }

    /**
     * 当若SharedPreference有存该配置，则执行[block]作为补充新配置的处理
     *
     * @param key SP key名
     * @param block 当SP拥有该key时执行的函数体
     */
    fun runIfKeyExists(
        key: String,
        block: () -> Unit,
    ) {
        // Only the presence of the key counts, so an absent key leaves the new setting at its
        // current value.
        if (!originalPrefs.contains(key)) return
        block()
    }

    object Runner {
        @JvmStatic
        fun handleMigration(
            context: Context,
        ) {
            val migration = SPrefsMigration(context)
            try {
                // The path is the parent of filesDir plus "/shared_prefs/BTSharedPref.xml"; a null
                // filesDir yields null, and the migration is skipped.
                val oldFileCfg = context.filesDir?.parentFile?.absolutePath?.let { "$it/shared_prefs/BTSharedPref.xml" }
                if (!oldFileCfg.isNullOrEmpty() && File(oldFileCfg).exists()) {
                    migration.runIfKeyExists("device_id") {
                        // A null stored string is written as an empty string.
                        AppGlobalConfig.config.putString(migration.originalPrefs.getString("device_id", "") ?: "", "app_device_id")
                    }
                    migration.runIfKeyExists("carbon_pixel_aaid_key") {
                    }
                    migration.runIfKeyExists("play_services_aaid_key") {
                    }
                    migration.runIfKeyExists("is_tnc_accepted") {
                        AppGlobalConfig.isPrivacyPolicyGranted = migration.originalPrefs.getBoolean("is_tnc_accepted", false)
                    }
                    migration.runIfKeyExists("notification_settings") {
                        AppGlobalConfig.isPushNotificationEnabled = migration.originalPrefs.getBoolean("notification_settings", false)
                    }
                    migration.runIfKeyExists("article_tutorial") {
                        AppGlobalConfig.config.putBoolean(migration.originalPrefs.getBoolean("article_tutorial", false), "app_article_detail_guide_shown")
                    }
                    migration.runIfKeyExists("display_model") {
                        // Example: 1.0 maps to following the system and 2.0 to always night; 0.0
                        // or any other value maps to day mode.
                        UIDisplayModeController.uiMode = when (migration.originalPrefs.getFloat("display_model", 0.0f)) {
                            1.0f -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                            2.0f -> AppCompatDelegate.MODE_NIGHT_YES
                            else -> AppCompatDelegate.MODE_NIGHT_NO
                        }
                    }
                    migration.runIfKeyExists("appearance_size") {
                        // The stored float is truncated to an index, so 2.7 selects option 2; an
                        // index outside the options list gives 122.
                        AppGlobalConfig.articleFontSizeScale = FontSizeOptions
                            .options()
                            .getOrNull(
                                migration.originalPrefs.getFloat(
                                    "appearance_size",
                                    0.0f,
                                ).toInt(),
                            ) ?: 122
                    }

                    //region 删除旧配置文件
                    File(oldFileCfg).delete()
                    //endregion
                }
            } catch (e: Exception) {
                // Any exception thrown before the delete leaves the old file in place, so the next
                // call runs the migration again.
                LogUtils.logError(tag = "SPrefsMigration", msg = "删除配置文件：BTSharedPref失败, ${e.message}")
            } finally {
                // Logged on every path, whether the migration ran, was skipped or failed.
                LogUtils.logInfo(tag = "SPrefsMigration", msg = "SharedPreferences迁移完成！")
            }
        }
    }
}
