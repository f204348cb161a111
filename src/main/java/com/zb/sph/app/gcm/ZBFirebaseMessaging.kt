/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications.
 * onMessageReceived filters the payload, and createNotification builds the notification from the
 * title, message, licon, bicon, url and launchinbrowser keys. The notification is then posted
 * under a time-based id. Image keys go through downloadBitmap, which accepts only http(s) URLs and
 * turns any failure into null, and scaleBitmap then shrinks the large icon. A failed download just
 * leaves that image out. Tapping the notification opens MainActivity with push-related extras.
 */
package com.zb.sph.app.gcm

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.HttpInstrumentation
import com.zb.sph.app.activity.MainActivity
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Instrumented
class ZBFirebaseMessaging : FirebaseMessagingService() {

    /**
     * Downloads a bitmap from an http(s) URL, or returns null
     */
    private fun downloadBitmap(url: String?): Bitmap? {
        // Null, blank or non-http(s) values yield null, so callers treat a bad URL the same as a
        // missing key.
        if (url.isNullOrBlank())
            return null
        val normalizedUrl = url.trim()
        if (!normalizedUrl.startsWith("http://") && !normalizedUrl.startsWith("https://"))
            return null

        return decodeBitmapFromUrl(normalizedUrl)
    }

    /**
     * Decodes a bitmap from the stream at the given URL
     */
    private fun decodeBitmapFromUrl(url: String): Bitmap? {
        // Any failure, including network errors or a stream that cannot be decoded, becomes null,
        // and use closes the stream either way.
        return try {
            HttpInstrumentation.openConnection(URL(url).openConnection()).inputStream.use {
                BitmapFactoryInstrumentation.decodeStream(it)
            }
        } catch (_: Throwable) {
            null
        }
    }

    fun getDefaultIconResId(): Int {
        // getIdentifier looks up the drawable by name at runtime and returns 0 when the app has no
        // such resource, which selects the platform fallback icon.
        val dres = applicationContext.resources.getIdentifier("ic_stat_onesignal_default", "drawable", packageName)
        return if (dres != 0) {
            dres
        } else {
            android.R.drawable.ic_popup_reminder
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // Payloads with no data, or with a "custom" key, produce no notification here.
        if (remoteMessage == null || remoteMessage.data.isEmpty()) {
            return
        }
        if (remoteMessage.data.containsKey("custom"))
            return

        val data = remoteMessage.data

        val notification = createNotification(data)
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        notificationManager.notify(generateNotificationId(), notification)
    }

    private fun createNotification(data: Map<String, String>): Notification {
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            "fcm_fallback_notification_channel"
        )
        val message = data["message"]
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSmallIcon(getDefaultIconResId())
        notificationBuilder.setContentTitle(data["title"])
        val big = NotificationCompat.BigTextStyle()
        big.bigText(message)
        notificationBuilder.setStyle(big)
        notificationBuilder.setContentText(message)
        notificationBuilder.setTicker(message)

        var soundUri: Uri? = null
        // This uses the same lookup as the icon: a raw resource named sound, if the app packages
        // one, becomes an android.resource URI.
        val resId = resources.getIdentifier("sound", "raw", packageName)
        if (resId != 0) {
            soundUri = Uri.parse("android.resource://$packageName/$resId")
        }
        // A custom sound replaces the default one
        if (soundUri != null) {
            notificationBuilder.setSound(soundUri)
            // DEFAULT_ALL includes DEFAULT_SOUND, so when a custom sound is set this path lists
            // only vibration and lights.
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
        } else
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL)

        val largeIconUrl = data["licon"]
        val largeIcon = if (largeIconUrl != null) loadLargeIcon(largeIconUrl) else null
        largeIcon?.let {
            notificationBuilder.setLargeIcon(largeIcon)
        }


        val bigBackgroundUrl = data["bicon"]
        // When this image downloads, BigPictureStyle replaces the BigTextStyle set above, and the
        // message is kept as summary text.
        val bigBackground = if (bigBackgroundUrl != null) downloadBitmap(bigBackgroundUrl) else null
        bigBackground?.let {
            val bigPicStyle = NotificationCompat.BigPictureStyle()
                .bigPicture(bigBackground)
                .setSummaryText(message)
            notificationBuilder.setStyle(bigPicStyle)
        }

        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.putExtra("KEY_IS_PUSH_NOTIFICATION", true)
        val url = data["url"]
        val notificationLaunchInBrowserValue = data["launchinbrowser"]
        // toBoolean gives true only for "true" in any letter case, and an absent key leaves null.
        val launchInBrowser = notificationLaunchInBrowserValue?.toBoolean()

        if (url != null)
            intent.putExtra("url", url)
        intent.putExtra("key_from", "Firebase")
        intent.putExtra("launchinbrowser", launchInBrowser)
        // A service context has no existing task, so the activity must start in a new one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // Each notification uses its own time-based request code, so earlier PendingIntents stay
        // valid; FLAG_CANCEL_CURRENT only replaces one with the same code.
        notificationBuilder.setContentIntent(
            PendingIntent.getActivity(applicationContext, generateNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT)
        )

        return notificationBuilder.build()
    }

    private fun loadLargeIcon(iconUrl: String): Bitmap? {
        val largeIcon = scaleBitmap(downloadBitmap(iconUrl))
        return largeIcon
    }

    private fun scaleBitmap(bitmap: Bitmap?): Bitmap? {
        // A null input returns null, and any error while scaling keeps the unscaled bitmap.
        var result = bitmap ?: return null

        try {
            val resources = applicationContext.resources
            val nTargetHeight = resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()
            val nTargetWidth = resources.getDimension(android.R.dimen.notification_large_icon_width).toInt()
            val nCurrentHeight = result.height
            val nCurrentWidth = result.width
            // Only bitmaps larger than the platform large-icon size are shrunk, and the aspect
            // ratio is kept. With a 64x64 target, a 200x100 image is landscape and becomes 64x32,
            // while a square image takes the full target size.
            if (nCurrentWidth > nTargetWidth || nCurrentHeight > nTargetHeight) {
                var scaledHeight = nTargetHeight
                var scaledWidth = nTargetWidth
                if (nCurrentHeight > nCurrentWidth) {
                    //portrait
                    scaledWidth = (nTargetHeight * (nCurrentWidth.toFloat() / nCurrentHeight)).toInt()
                } else if(nCurrentWidth > nCurrentHeight) {
                    //landscape
                    scaledHeight = (nTargetWidth * (nCurrentHeight.toFloat()/nCurrentWidth)).toInt()
                }
                result = Bitmap.createScaledBitmap(result, scaledWidth, scaledHeight, true)
            }
        } catch (_: Throwable) {
        }
        return result
    }

    fun generateNotificationId(): Int {
        val now = Date()
        // This formats day, hour, minute and second as digits, so the 25th at 14:30:07 gives
        // 25143007. The largest possible value, 31235959, fits in an Int. Values repeat every
        // month, and two calls within the same second return the same id.
        val id = SimpleDateFormat("ddHHmmss", Locale.US)
        return id.format(now).toInt()
    }
}
