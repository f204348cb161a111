/*
 * Starts and stops ApkDownloadService through intents that carry a command event under
 * "command_event". Starting also passes the download URL and a notification flag. It tries a
 * foreground start first, then a plain start, and only logs if both fail.
 */
package com.zb.sph.zaobaochina.app.manager

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import logging.AppLogger
import app.util.areNotificationsEnabled2
import com.zb.sph.zaobaochina.core.service.ApkDownloadService

object ApkDownloadServiceHelper {

    /**
     * 开启下载服务
     */
    @JvmStatic
    fun startDownloadService(context: Context, downloadUrl: String, showOnNotification: Boolean) {
        // The caller's showOnNotification is kept only when notifications are enabled; otherwise
        // false is sent, so the service is never asked to show on a notification the user has
        // turned off.
        val show = if (context.areNotificationsEnabled2()) {
            showOnNotification
        } else {
            false
        }
        val intent = Intent(context, ApkDownloadService::class.java)
            .putExtra(
                "command_event",
                ApkDownloadService.EVENT_START_DOWNLOAD
            )
            .putExtra(
                "download_url",
                downloadUrl
            )
            .putExtra(
                "show_on_notification",
                show
            )
        try {
            // On any exception the same intent is retried with startService; a second failure is
            // only logged, so the caller never sees an error.
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            AppLogger.log("ServiceCompact","启动前台服务失败，尝试启动普通服务: ${e.message}")
            try {
                context.startService(intent)
            } catch (e: Exception) {
                AppLogger.log("ServiceCompact","启动服务失败: ${e.message}")
            }
        }
    }

    /**
     * 停止下载服务
     */
    @JvmStatic
    fun stopDownloadService(context: Context) {
        val intent = Intent(context, ApkDownloadService::class.java)
            .putExtra(
                "command_event",
                ApkDownloadService.EVENT_STOP_DOWNLOAD
            )
            .putExtra(
                "show_on_notification",
                false
            )
        context.stopService(intent)
    }
}
