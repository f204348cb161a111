/*
 * Runs a version check as a foreground service, showing a silent notification on a
 * minimum-importance channel while the check runs. onStartCommand starts work only when the
 * ACTION_COMMAND extra equals ACTION_COMMAND_START; any other value, or a null intent, goes to the
 * default handling. On start it registers the channel, posts the notification, becomes foreground
 * with that same notification, and launches AppManager.checkVersion on a new thread. onDestroy
 * always cancels the notification, but stops foreground only if the start branch set
 * isForegroundNotificationAlive.
 */
package com.sg.selsadex.core.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.sg.selsadex.R
import com.sg.selsadex.app.manager.AppManager
import compat.ForegroundCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.AppLogger as Logger2

@AndroidEntryPoint
class HybridDownloadService : Hilt_HybridDownloadService() {
    @Inject
    lateinit var mVersionManager: AppManager

    companion object {
        /**
         * This ID differs from the APK download service's ID, so the two notifications do not
         * replace each other.
         */
        private const val UPGRADE_NOTIFICATION_ID = 2024

        private const val ARG_KEY_ACTION_COMMAND = "ACTION_COMMAND"
        private const val ACTION_COMMAND_START = "START_SERVICE"
        private const val ACTION_COMMAND_ENDED = "ENDED_SERVICE"
    }

    private val notificationMgr by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    private var isForegroundNotificationAlive = false

    override fun onDestroy() {
        if (isForegroundNotificationAlive) {
            ForegroundCompat.stop(this)
        }
        isForegroundNotificationAlive = false
        notificationMgr.cancel(UPGRADE_NOTIFICATION_ID)
        Logger2.log("HybridDownloadService", "已经停止Hybrid下载服务")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.getStringExtra(ARG_KEY_ACTION_COMMAND)) {
            ACTION_COMMAND_START -> {
                // The flag is set before startForeground so that onDestroy knows foreground has to
                // be stopped.
                isForegroundNotificationAlive = true
                // On API 26 and later the channel must exist before the notification below is
                // posted. IMPORTANCE_MIN keeps it unobtrusive.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationMgr.createNotificationChannel(
                        NotificationChannel(
                            "version_checker",
                            "version_checker",
                            NotificationManager.IMPORTANCE_MIN
                        )
                    )
                }//if

                val notification =
                    NotificationCompat.Builder(this@HybridDownloadService, "version_checker")
                        .setOnlyAlertOnce(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setSound(null)
                        .setVibrate(longArrayOf(0L))
                        .setSilent(true)
                        .setAutoCancel(false)
                        .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                        .apply {
                            setContentTitle(getString(R.string.app_version_check_processing))
                        }
                        .build()

                notificationMgr.notify(UPGRADE_NOTIFICATION_ID, notification)
                // Uses the same ID and notification object as the notify above, so only one entry
                // is shown.
                startForeground(UPGRADE_NOTIFICATION_ID, notification)
                // onStartCommand runs on the main thread, so the check is moved to a separate
                // thread. Its result callback is left empty.
                Thread(Runnable {
                    mVersionManager.checkVersion { }
                }).start()
                // Sticky: a restart after being killed brings a null intent, which matches no
                // command.
                return START_STICKY
            }//case
        }
        return super.onStartCommand(intent, flags, startId)
    }//onStartCommand

    override fun onBind(intent: Intent?): IBinder? = null
}//HybridDownloadService
