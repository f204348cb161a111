/*
 * Copies the settings left in a legacy SharedPreferences file, named by ORIGINAL_CONFIG_NAME, into
 * the app's current config stores, then clears and deletes that file. migrate first checks the XML
 * file on disk and returns early when the path can't be built, the file is missing, or it is
 * empty. It copies each known key only when it is present, inside its own runCatching, so one bad
 * key doesn't stop the rest. Theme and font-size values are converted into the new mode and scale
 * types. The completion message is logged on every path.
 */
package app.bookmark2

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import logging.AppLogger
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import java.io.File
import kotlin.math.roundToInt

/**
 * SharedPreferences 迁移
 */
class SharedPrefsMigration(private val context: Context) {

    /**
     * Lazy, so the early-return paths in migrate never build the global config.
     */
    val appConfig by lazy { AppGlobalConfig.getAppGlobalConfig(context) }
    /**
     * Opened only after the file checks pass, so a missing file doesn't create an empty prefs
     * instance first.
     */
    val originalPrefs by lazy { context.getSharedPreferences(ORIGINAL_CONFIG_NAME, Context.MODE_PRIVATE) }

    /**
     * 从原有的SharedPreferences文件中迁移所有的配置项
     * 只在老用户发版升级的时候会需要，新用户安装的时候不需要！！！
     */
    fun migrate() {
        try {
            // 文件路径如：/data/data/<包名>/shared_prefs/xxx.xml
            val prefsFilePath = context.filesDir
                ?.run { parentFile }
                ?.run { absolutePath }
                ?.plus("/shared_prefs/$ORIGINAL_CONFIG_NAME.xml")
                .orEmpty()

            // The path is empty only when filesDir or its parent is null, because orEmpty turns
            // that null chain into "".
            if (prefsFilePath.isEmpty()) {
                return
            }

            val f = File(prefsFilePath)
            if (!f.exists()) {
                // 文件不存在
                return
            }

            // A zero-length file holds no keys, so it is deleted and nothing is read or cleared.
            if (f.length() == 0L) {
                // 文件内容为空
                f.delete()
                return
            }

            // 以下是配置项迁移到新的配置存储
            if (originalPrefs.contains("device_id")) {
                runCatching {
                    // A stored null string is written as "" under the new key app_device_id.
                    appConfig.config.write(originalPrefs.getString("device_id", null).orEmpty(), "app_device_id")
                }
            }
            if (originalPrefs.contains("carbon_pixel_aaid_key")) {
                runCatching {
                }
            }
            if (originalPrefs.contains("play_services_aaid_key")) {
                runCatching {
                }
            }
            if (originalPrefs.contains("is_tnc_accepted")) {
                runCatching {
                    // contains was checked, so the false default matters only if getString-style
                    // types clash; getBoolean then throws ClassCastException, which runCatching
                    // absorbs.
                    appConfig.setPrivacyPolicyGranted(originalPrefs.getBoolean("is_tnc_accepted", false))
                }
            }
            if (originalPrefs.contains("notification_settings")) {
                runCatching {
                    appConfig.setPushNotificationEnabled(originalPrefs.getBoolean("notification_settings", false))
                }
            }
            if (originalPrefs.contains("article_tutorial")) {
                runCatching {
                    val config = appConfig
                    val guideShown = originalPrefs.getBoolean("article_tutorial", false)
                    config.config.write(guideShown, "app_article_detail_guide_shown")
                }
            }
            if (originalPrefs.contains("display_model")) {
                runCatching {
                    UiThemeModeController.getUiThemeModeController(context).let { uiThemeModeController ->
                        val theme = originalPrefs.getFloat("display_model", 0f).roundToInt()
                        uiThemeModeController.setUiMode(
                            when(theme) {
                                1 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM // 跟随系统
                                2 -> AppCompatDelegate.MODE_NIGHT_YES // 深色
                                else -> AppCompatDelegate.MODE_NIGHT_NO // 浅色
                            }
                        )
                    }
                }
            }
            if (originalPrefs.contains("appearance_size")) {
                runCatching {
                    with(AppGlobalConfig.getAppGlobalConfig(context)) {
                        // The float is truncated, not rounded: 122.7f becomes 122 before
                        // scaleFromCode maps it.
                        val scaleType = TypographyScaleLocal.scaleFromCode(originalPrefs.getFloat("appearance_size", 122f).toInt())
                        typographyScaleManagerValue.setTypographyScaleType(scaleType)
                    }
                }
            }
            // Runs only after every key has been read, and commits synchronously so the cached
            // prefs instance is empty before the file is removed.
            originalPrefs.edit(commit = true) { clear() }
            // 删除SharedPreferences文件
            File(prefsFilePath).delete()
        } catch (e: Exception) {
            // Despite the wording, this catches any exception thrown in the try block, not only a
            // failed delete.
            AppLogger.warn("SPrefsMigration", "删除配置文件：${ORIGINAL_CONFIG_NAME}失败, ${e.message}")
        } finally {
            // Runs after early returns and failures too, so "complete" does not imply anything was
            // migrated.
            AppLogger.info("SPrefsMigration", "SharedPreferences迁移完成！")
        }
    }

    companion object {
        /** 原有的SharedPreferences文件名称（老用户在升级的时候会有历史遗留配置项需要迁移） */
        private const val ORIGINAL_CONFIG_NAME = "BTSharedPref"
    }
}
