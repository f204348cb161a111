/*
 * Runs an APK download as a foreground service. A start command with a non-empty URL builds a
 * notification, passes it to startForeground and hands the URL to AppVersionManager, which reports
 * back through the DownloadListener callbacks. Each callback rebuilds the notification under one
 * shared id and broadcasts a matching download event, with its data in a Bundle, through
 * AppUpgradeBroadcaster. isForegroundNotificationAlive records whether startForeground was
 * reached, and onDestroy reads it to decide whether to leave the foreground and cancel the
 * notification.
 */
package com.zb.sph.zaobaochina.core.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService
import com.sg.selsadex.zb.network.core.manager.DownloadListener
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.core.receiver.AppUpgradeBroadcaster
import com.zb.sph.zaobaochina.core.receiver.AppUpgradeDownloadReceiver
import com.zb.sph.zaobaochina.ui.activity.PendingIntentActivity
import dagger.hilt.android.AndroidEntryPoint
import com.sg.selsadex.zb.audio_player.service.ServiceCompatStopper
import java.io.File
import javax.inject.Inject
import logging.AppLogger

/**
 * APK下载服务
 */
@AndroidEntryPoint
class ApkDownloadService : Hilt_ApkDownloadService(), DownloadListener {

    /**
     * Injected by Hilt as part of service creation, so it is set before onStartCommand passes the
     * URL to it.
     */
    @Inject
    lateinit var appVersionManager: AppVersionManager

    /** 通知服务 */
    private val notificationMgr by lazy { application.getSystemService<NotificationManager>()!! }

    /** 前台通知是否存在 */
    private var isForegroundNotificationAlive = false

    /**
     * 組件綁定時的回調
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * 組件銷毀時的回調
     */
    override fun onDestroy() {
        // The flag is set only on the path that calls startForeground. After the empty-URL path it
        // stays false, so the failure notification posted by onError is not cancelled here.
        if (isForegroundNotificationAlive) {
            ServiceCompatStopper.stopForegroundCompat(this)
            // 取消掉正在显示的下载通知
            notificationMgr.cancel(DOWNLOAD_NOTIFICATION_ID)
        }
        // 设置前台通知不存活
        isForegroundNotificationAlive = false
        AppLogger.e(TAG, "已经停止APK下载服务")
        super.onDestroy()
    }

    /**
     * 接收下载命令事件
     */
    override fun onStartCommand(
        intent: Intent?, flags: Int, startId: Int
    ): Int {
        // A null intent returns the default result right away, and this is the intent the system
        // sends when it restarts a START_STICKY service. An intent without the event extra is read
        // as a start command.
        val commandEvent = intent?.getIntExtra(ARG_KEY_EVENT, EVENT_START_DOWNLOAD) ?: return super.onStartCommand(intent, flags, startId)
        when (commandEvent) {
            EVENT_START_DOWNLOAD -> {
                val taskUrl = intent.getStringExtra(ARG_KEY_DOWNLOAD_URL)
                when {
                    // A missing or empty URL cancels any download notification. onError then posts
                    // the failed notification and broadcasts EVENT_DOWNLOAD_ERROR with the
                    // unusable-version text, and the service stops itself.
                    taskUrl.isNullOrEmpty() -> {
                        notificationMgr.cancel(DOWNLOAD_NOTIFICATION_ID)
                        val msg = getString(R.string.app_version_upgrade_info_cannot_use)
                        onError(msg)
                        stopSelf()
                    }

                    else -> {
                        // 设置前台通知是否存活
                        isForegroundNotificationAlive = true
                        val notification = showNotification {
                            // Distinct request codes keep the content and cancel PendingIntents
                            // apart, since both target the same activity; each code is also sent
                            // as operator_type (the cancel action's is PendingIntentActivity's
                            // cancel type; 10 is no type there and just closes it).
                            setContentIntent(createPendingIntent(10) {
                                it.putExtra(ARG_KEY_NOTIFICATION_VISIBLE, true)
                            })
                            setContentText(getString(R.string.app_download_ready))
                            addAction(
                                R.drawable.ic_close, getString(R.string.app_cancel), createPendingIntent(PendingIntentActivity.TYPE_CANCEL_APK_DOWNLOADER) {
                                    it.putExtra(ARG_KEY_EVENT, EVENT_STOP_DOWNLOAD)
                                }
                            )
                            setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        }
                        // The same id is used by showNotification, so every later progress,
                        // success, error or cancel update replaces this foreground notification in
                        // place.
                        startForeground(DOWNLOAD_NOTIFICATION_ID, notification)
                        // The service registers itself as the listener, so the download reports to
                        // onProgress, onSuccess, onError and onCancel below.
                        appVersionManager.startDownload(taskUrl, this)
                        // START_STICKY asks the system to recreate the service if it is killed;
                        // the recreated call arrives with a null intent and is handled at the top
                        // of this method.
                        return START_STICKY
                    }
                }
            }
        }
        // Event values other than EVENT_START_DOWNLOAD reach this line and return the default
        // result without touching the notification or the download.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 下载进度更新时的回调
     */
    override fun onProgress(
        total: Long, current: Long
    ) {
        // The bar uses the Long sizes converted to Int, while the broadcast below carries the Long
        // values unchanged. For example, total 4_000_000 and current 1_000_000 show a bar one
        // quarter full.
        showNotification {
            setContentText(getString(R.string.app_downloading))
            setProgress(total.toInt(), current.toInt(), false)
        }
        // 發送廣播
        AppUpgradeBroadcaster.sendDownloadEvent(this, AppUpgradeDownloadReceiver.EVENT_DOWNLOAD_PROCESSING, Bundle().also {
                it.putLong("download_total_size", total)
                it.putLong("download_progress", current)
            }
        )
    }

    /**
     * 下载完成后调用
     */
    override fun onSuccess(file: File) {
        // The completed notification shows the file name as sub text. Receivers get the absolute
        // path in download_file_path to find the APK.
        showNotification {
            setContentText(getString(R.string.app_download_completed))
            setSubText(file.name)
        }
        // 發送廣播
        AppUpgradeBroadcaster.sendDownloadEvent(this, AppUpgradeDownloadReceiver.EVENT_DOWNLOAD_DONE, Bundle().also {
                it.putString("download_file_path", file.absolutePath)
            }
        )
    }

    /**
     * 下载失败回调
     */
    override fun onError(msg: String) {
        showNotification {
            setContentText(getString(R.string.app_download_failed))
        }
        // 發送廣播
        AppUpgradeBroadcaster.sendDownloadEvent(this, AppUpgradeDownloadReceiver.EVENT_DOWNLOAD_ERROR, Bundle().also {
                it.putString("download_error_msg", msg)
            }
        )
    }

    /**
     * 下载取消回调
     */
    override fun onCancel() {
        // Puts back the ready state from the start command, with the same content intent and
        // cancel action, then broadcasts EVENT_DOWNLOAD_START with no extras.
        showNotification {
            setContentIntent(createPendingIntent(10) {
                it.putExtra(ARG_KEY_NOTIFICATION_VISIBLE, true)
            })
            setContentText(getString(R.string.app_download_ready))
            addAction(
                R.drawable.ic_close, getString(R.string.app_cancel), createPendingIntent(PendingIntentActivity.TYPE_CANCEL_APK_DOWNLOADER) {
                    it.putExtra(ARG_KEY_EVENT, EVENT_STOP_DOWNLOAD)
                }
            )
            setCategory(NotificationCompat.CATEGORY_MESSAGE)
        }
        // 發送廣播
        AppUpgradeBroadcaster.sendDownloadEvent(this, AppUpgradeDownloadReceiver.EVENT_DOWNLOAD_START, null)
    }

    /**
     * 创建一个启动activity的[PendingIntent]
     */
    fun createPendingIntent(
        operatorType: Int, unit: (Intent) -> Unit
    ): PendingIntent {
        // unit runs before operator_type is put, so the operator_type extra always equals
        // operatorType, even if unit set one.
        val intent = Intent(this, PendingIntentActivity::class.java)
        unit(intent)
        // From Android 12 the PendingIntent is created mutable. Below that, FLAG_UPDATE_CURRENT
        // replaces the extras of an existing PendingIntent that has the same request code.
        return PendingIntent.getActivity(
            this, operatorType, intent.putExtra("operator_type", operatorType),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 顯示狀態欄通知
     */
    fun showNotification(builderHandler: NotificationCompat.Builder.(NotificationManager) -> Unit): Notification {
        // 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every update. Creating a channel whose id already exists does not
            // change its importance, so only the first call sets it up.
            notificationMgr.createNotificationChannel(
                NotificationChannel("downloader", "downloader", NotificationManager.IMPORTANCE_MIN)
            )
        }
        // The defaults are applied first and builderHandler last, so a caller may override any of
        // them. Only-alert-once, silent, no sound and zero vibration keep frequent progress
        // updates quiet.
        val notification = NotificationCompat.Builder(this, "downloader").setOnlyAlertOnce(true).setSmallIcon(R.mipmap.ic_launcher).setSilent(true).setSound(null).setVibrate(longArrayOf(0L)).setAutoCancel(false).setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE).also {
                builderHandler(it, notificationMgr)
            }.build()
        // 显示通知
        notificationMgr.notify(DOWNLOAD_NOTIFICATION_ID, notification)
        // The notification is returned so onStartCommand can pass the same object to
        // startForeground.
        return notification
    }

    /**
     * DOWNLOAD_NOTIFICATION_ID is shared by startForeground, every notify call and both cancel
     * calls, so all of them act on one notification.
     */
    companion object {
        /** caller需要用到的日志歸類 */
        private const val TAG = "ApkDownloadService"

        /** 下载通知Id */
        private const val DOWNLOAD_NOTIFICATION_ID = 2023

        /** 下载的链接地址key */
        private const val ARG_KEY_DOWNLOAD_URL = "download_url"

        /** 界面是否需要设置到通知界面的key */
        private const val ARG_KEY_NOTIFICATION_VISIBLE = "show_on_notification"

        /**
         * 下载事件的key
         */
        private const val ARG_KEY_EVENT = "command_event"

        /**
         * 開始下載
         */
        const val EVENT_START_DOWNLOAD = 1

        /**
         * 停止下載
         */
        const val EVENT_STOP_DOWNLOAD = 2

    }
}
