package com.zb.sph.zaobaochina.utils.io.image

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Watches the media store for new screenshots while the host screen listens, and offers the
 * screenshot to the feedback page (see [handleMediaRowData]). Nothing is read before privacy
 * consent.
 */
class ScreenShotListener(
    val context: Context,
    private val appConfig: AppGlobalConfig,
    private val appCoroutineScope: CoroutineScope,
) {
    companion object {
        private const val TAG = "ScreenShotListener"
        private val KEYWORDS = listOf("screenshot", "screen_shot", "screen-shot", "screencapture", "截屏", "截图")

        /** Only images added this many seconds before the change count as a new screenshot. */
        private const val MAX_AGE_SECONDS = 10L
    }

    var listener: ImageResultCallback? = null
        private set

    private var observer: ContentObserver? = null

    /** Path of the last screenshot handled, so one screenshot is not offered twice. */
    private var lastPath: String? = null

    fun setOnScreenshotListener(listener: ImageResultCallback?) {
        this.listener = listener
    }

    fun isListening(): Boolean = observer != null

    fun startListening() {
        if (observer != null) return
        val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                val changed = uri ?: return
                appCoroutineScope.launch { mediaContentObserverOnChange(this@ScreenShotListener, changed) }
            }
        }
        runCatching {
            context.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver
            )
            observer = contentObserver
        }.onFailure { AppLogger.error(TAG, "[startListening] $it") }
    }

    fun stopListening() {
        observer?.let { runCatching { context.contentResolver.unregisterContentObserver(it) } }
        observer = null
    }

    /** Reads the changed media row and, if it is a fresh screenshot, hands it to the host screen. */
    suspend fun handleContentChange(uri: Uri) {
        if (!appConfig.isPrivacyPolicyGranted || listener == null) return
        val row = withContext(Dispatchers.IO) {
            runCatching {
                context.contentResolver.query(
                    uri,
                    arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED),
                    null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC"
                )?.use { cursor ->
                    if (!cursor.moveToFirst()) return@use null
                    Triple(cursor.getString(0), cursor.getString(1), cursor.getLong(2))
                }
            }.getOrNull()
        } ?: return
        val (path, name, dateAdded) = row
        val text = "${path.orEmpty()} ${name.orEmpty()}".lowercase()
        if (KEYWORDS.none { text.contains(it) }) return
        if (System.currentTimeMillis() / 1000 - dateAdded > MAX_AGE_SECONDS) return
        if (path != null && path == lastPath) return
        lastPath = path
        withContext(Dispatchers.Main) { handleMediaRowData(this@ScreenShotListener, uri, path) }
    }
}
