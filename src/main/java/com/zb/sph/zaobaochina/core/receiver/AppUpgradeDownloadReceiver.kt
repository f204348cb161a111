/*
 * Maps app-upgrade download broadcasts onto five optional callbacks, one for each event type
 * constant from idle to error. A sender puts ACTION, an EXTRA_EVENT_TYPE int and the extras that
 * event needs. onReceive picks the callback by that int and reads only that event's extras. Each
 * callback stays null until its setter is called, and while it is null its event is a no-op.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * App 升级下载使用的广播接收器
 */
class AppUpgradeDownloadReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Senders and this receiver share these keys and event values, so changing one side alone
         * breaks the other.
         */
        const val ACTION = "ACTION_APP_UPGRADE_DOWNLOAD"
        const val EXTRA_EVENT_TYPE = "event_type"
        const val EXTRA_DOWNLOAD_FILE_PATH = "download_file_path"
        const val EXTRA_DOWNLOAD_PROGRESS = "download_progress"
        const val EXTRA_DOWNLOAD_TOTAL_SIZE = "download_total_size"
        const val EXTRA_DOWNLOAD_ERROR_MSG = "download_error_msg"

        /**
         * 无任何事件 Idle 状态
         */
        const val EVENT_DOWNLOAD_IDLE = 0

        /**
         * 开始下载事件
         */
        const val EVENT_DOWNLOAD_START = 1

        /**
         * 下载中
         */
        const val EVENT_DOWNLOAD_PROCESSING = 2

        /**
         * 下载完成
         */
        const val EVENT_DOWNLOAD_DONE = 3

        /**
         * 下载出错
         */
        const val EVENT_DOWNLOAD_ERROR = 4
    }

    private var onDownloadIdle: (() ->Unit)? = null
    private var onDownloadStart: (() ->Unit)? = null
    /**
     * Receives the total first, then the progress; onReceive always passes both as non-null longs.
     */
    private var onDownloadProgress: ((total: Long?, progress: Long?) -> Unit)? = null
    private var onDownloadDone: ((filePath: String?) -> Unit)? = null
    private var onDownloadError: ((errMsg: String?) -> Unit)? = null

    fun setOnDownloadIdle(onDownloadIdle: (() -> Unit)?) {
        this.onDownloadIdle = onDownloadIdle
    }

    fun setOnDownloadStart(onDownloadStart: (() -> Unit)?) {
        this.onDownloadStart = onDownloadStart
    }

    fun setOnDownloadProgress(onDownloadProgress: ((total: Long?, progress: Long?) -> Unit)?) {
        this.onDownloadProgress = onDownloadProgress
    }

    fun setOnDownloadDone(onDownloadDone: ((filePath: String?) -> Unit)?) {
        this.onDownloadDone = onDownloadDone
    }

    fun setOnDownloadError(onDownloadError: ((errMsg: String?) -> Unit)?) {
        this.onDownloadError = onDownloadError
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ACTION) {
            // A missing event type defaults to EVENT_DOWNLOAD_IDLE, so such an intent fires the
            // idle callback. Unknown types are ignored.
            val eventType = intent.getIntExtra(EXTRA_EVENT_TYPE, EVENT_DOWNLOAD_IDLE)
            when(eventType) {
                EVENT_DOWNLOAD_IDLE -> {
                    onDownloadIdle?.invoke()
                }
                EVENT_DOWNLOAD_START -> {
                    onDownloadStart?.invoke()
                }
                EVENT_DOWNLOAD_PROCESSING -> {
                    // Missing size extras fall back to total 1 and progress 0. For example, an
                    // intent with only the event type gives (1, 0), so dividing progress by total
                    // yields 0 rather than dividing by zero.
                    onDownloadProgress?.invoke(
                        intent.getLongExtra(EXTRA_DOWNLOAD_TOTAL_SIZE, 1),
                        intent.getLongExtra(EXTRA_DOWNLOAD_PROGRESS, 0),
                    )
                }
                EVENT_DOWNLOAD_DONE -> {
                    // The file path is null when the sender omits EXTRA_DOWNLOAD_FILE_PATH.
                    onDownloadDone?.invoke(
                        intent.getStringExtra(EXTRA_DOWNLOAD_FILE_PATH)
                    )
                }
                EVENT_DOWNLOAD_ERROR -> {
                    // In the same way, the error message is null if its extra is absent.
                    onDownloadError?.invoke(intent.getStringExtra(EXTRA_DOWNLOAD_ERROR_MSG))
                }
            }
        }
    }

}
