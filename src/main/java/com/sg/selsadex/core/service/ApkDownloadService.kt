/*
 * Downloads an APK from a URL passed in the start intent as a foreground service, and reports
 * progress both in one notification and on the EventBus. onStartCommand reads the command and URL,
 * makes the service foreground with a bare notification, then passes the URL to
 * AppVersionManager.downloadApk with this service as the DownloadCallback. Each callback rebuilds
 * the notification through buildNotification and posts a matching DownloadEvent. On completion or
 * failure the notification becomes tappable through createPendingIntent.
 * isForegroundNotificationAlive is set only when startForeground ran, and onDestroy reads it to
 * decide whether to stop foreground and cancel the notification.
 */
package com.sg.selsadex.core.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.CheckResult
import androidx.core.app.NotificationCompat
import com.sg.ixtero.core.manager.DownloadCallback
import com.sg.selsadex.R
import com.sg.selsadex.app.manager.AppVersionManager
import com.sg.selsadex.app.manager.CanvasPathUtils
import com.sg.selsadex.ui.common.activity.PendingIntentActivity
import compat.ForegroundCompat
import dagger.hilt.android.AndroidEntryPoint
import events.DownloadEvent
import java.io.File
import javax.inject.Inject
import logger.Logger2
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class ApkDownloadService : Hilt_ApkDownloadService(), DownloadCallback {
    @Inject
    lateinit var appVersionManager: AppVersionManager

    companion object {
        /**
         * Also the default for a missing command extra, so an intent without ARG_KEY_EVENT is
         * treated as a start request.
         */
        const val EVENT_START_DOWNLOAD = 1
        const val EVENT_STOP_DOWNLOAD = 2
        private const val ARG_KEY_EVENT = "command_event"
        private const val ARG_KEY_DOWNLOAD_URL = "download_url"
        private const val ARG_KEY_NOTIFICATION_VISIBLE = "show_on_notification"
        /**
         * Every post, the foreground call and the cancels use this one ID, so each
         * buildNotification call replaces the previous notification instead of adding another.
         */
        private const val DOWNLOAD_NOTIFICATION_ID = 2023
    }

    /**
     * operatorType is both the request code and the operator_type extra. The done intent (1) and
     * the error intent (2) therefore stay separate PendingIntents, while a repeat with the same
     * code updates the extras of the existing one under FLAG_UPDATE_CURRENT.
     */
    @CheckResult
    @Suppress("SameParameterValue")
    fun createPendingIntent(
        operatorType: Int,
        blockIntent: Intent.() -> Unit
    ): PendingIntent {
        // From Android 12 on, FLAG_IMMUTABLE is combined with FLAG_UPDATE_CURRENT.
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        val intent = Intent(this, PendingIntentActivity::class.java)
        // The caller's block runs before operator_type is added, so any operator_type the block
        // sets is overwritten.
        intent.blockIntent()
        return PendingIntent.getActivity(
            this,
            operatorType,
            intent.putExtra("operator_type", operatorType),
            flags
        )
    }//createPendingIntent

    @Suppress("SameParameterValue")
    fun buildNotification(block: (NotificationCompat.Builder, NotificationManager) -> Unit): Notification {
        // Channels exist only from API 26, and the channel has to be registered before a
        // notification is posted to it. This runs on every rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            androidx.media.a_2.u()
            notificationMgr.createNotificationChannel(CanvasPathUtils.createDownloaderChannel())
        }//if

        val builder =
            NotificationCompat.Builder(this@ApkDownloadService, "downloader")
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSilent(true)
                .setSound(null)
                .setVibrate(longArrayOf(0L))
                .setAutoCancel(false)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        block(builder, notificationMgr)
        val notification = builder.build()
        notificationMgr.notify(DOWNLOAD_NOTIFICATION_ID, notification)
        return notification
    }//buildNotification

    private var isForegroundNotificationAlive = false

    /**
     * Lazy, so getSystemService runs once the service has a context rather than at construction.
     */
    private val notificationMgr by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onDestroy() {
        if (isForegroundNotificationAlive) {
            ForegroundCompat.stop(this)
            notificationMgr.cancel(DOWNLOAD_NOTIFICATION_ID)
        }
        isForegroundNotificationAlive = false
        Logger2.log("ApkDownloadService", "已经停止APK下载服务")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent makes this expression null, which matches no branch and falls through to
        // the default result.
        when (intent?.getIntExtra(ARG_KEY_EVENT, EVENT_START_DOWNLOAD)) {
            EVENT_START_DOWNLOAD -> {
                val downloadUrl = intent?.getStringExtra(ARG_KEY_DOWNLOAD_URL)
                // The empty-URL path reports through onDownloadError, which posts an error
                // notification after the cancel. onDestroy leaves that notification in place,
                // because the foreground flag was never set here.
                if (downloadUrl.isNullOrEmpty()) {
                    notificationMgr.cancel(DOWNLOAD_NOTIFICATION_ID)
                    onDownloadError(getString(R.string.app_version_upgrade_info_cannot_use))
                    stopSelf()
                } else {
                    isForegroundNotificationAlive = true
                    // Foreground is entered before the download starts. The empty block posts the
                    // base notification unchanged.
                    startForeground(
                        DOWNLOAD_NOTIFICATION_ID,
                        buildNotification { _, nm -> })
                    appVersionManager.downloadApk(
                        downloadUrl = downloadUrl,
                        callback = this@ApkDownloadService
                    )
                    // Sticky, so after being killed the service may be restarted with a null
                    // intent, which takes the fall-through path.
                    return START_STICKY
                }//if
            }//case
        }
        return super.onStartCommand(intent, flags, startId)
    }//onStartCommand

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDownloadStart() {
        buildNotification { builder, nm ->
        }//建立通知显示下载进度

        EventBus.getDefault().post(DownloadEvent.start())
    }//onDownloadStart

    /**
     * Both Longs are narrowed with toInt, so sizes above Int.MAX_VALUE wrap. For example, received
     * 512000 of total 1024000 shows a half-full bar and the title "512000".
     */
    override fun onDownloadProgress(received: Long, total: Long) {
        buildNotification { builder, notificationMgr ->
            builder.setProgress(total.toInt(), received.toInt(), false)
            builder.setContentTitle(received.toString())
        }

        EventBus.getDefault().post(DownloadEvent.processing(received, total))
    }//onDownloadProgress

    /**
     * The tap target, request code 1, carries the file's absolute path. Auto-cancel removes the
     * notification once it is tapped.
     */
    override fun onDownloadDone(file: File) {
        buildNotification { builder, _ ->
            builder.setContentTitle(getString(R.string.app_version_download_completed_trigger_install))
            builder.setAutoCancel(true)
            builder.setContentIntent(
                createPendingIntent(1) {
                    putExtra("file_path", file.absolutePath)
                    setClass(this@ApkDownloadService, PendingIntentActivity::class.java)
                }//createPendingIntent
            )
        }//打开PendingIntent

        EventBus.getDefault().post(DownloadEvent.done(file))
    }//onDownloadDone

    /**
     * The tap target, request code 2, carries EVENT_START_DOWNLOAD and opens
     * PendingIntentActivity, not this service.
     */
    override fun onDownloadError(error: String) {
        buildNotification { builder, _ ->
            //可以点击重新下载
            builder.setContentTitle(getString(R.string.app_version_download_failed_click_to_download_again))
            builder.setAutoCancel(true)
            builder.setContentIntent(
                createPendingIntent(2) {
                    putExtra(ARG_KEY_EVENT, EVENT_START_DOWNLOAD)
                }//createPendingIntent
            )
        }//打开PendingIntent

        EventBus.getDefault().post(DownloadEvent.error(error))
    }//onDownloadError
}//ApkDownloadService
