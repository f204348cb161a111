/*
 * Holds the release's download open on a raw socket the test controls and fires the notification's
 * cancel action while the download waits. It then answers the request and checks that neither a
 * completion notice nor an install view intent follows. The order matters: the service must have
 * connected before the cancel, and the answer must come after it.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.service.ApkDownloadService
import com.zb.sph.zaobaochina.ui.activity.PendingIntentActivity
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start, "upgrade now" downloads the release; the 取消 of the download's notification stops
 * the download: when the file's server answers afterwards, nothing completes and nothing is installed.
 */
class UpgradeDownloadCancelTest : FromStartTest() {

    @Test
    fun theNotificationsCancelActionStopsTheDownload() {
        // The release's file sits on a server that answers only when the test says, so the download
        // is still running when it is cancelled.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { fileServer ->
            fileServer.soTimeout = 10_000
            AppHost.backend().publishVersion("9.0.0", 3)
            AppHost.backend().publishDownloadUrl("http://${fileServer.inetAddress.hostAddress}:${fileServer.localPort}/release.apk")
            AppHost.toHome().use { scenario ->
                scenario.onActivity { activity ->
                    val app = activity.application
                    AppHost.settle(20)
                    shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
                    assertTrue(AppHost.click(listOf("立即更新")))
                    AppHost.settle(5)
                    Robolectric.buildService(ApkDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
                    // Blocks until the service connects; the request is left unanswered, so the
                    // download is still open when it is cancelled. With no connection in 10
                    // seconds, the socket's timeout throws.
                    val download = fileServer.accept()
                    val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
                    // Exactly one notification with exactly one action titled app_cancel; single
                    // throws otherwise.
                    val cancel = notifications.allNotifications.single().actions.single { it.title == app.getString(R.string.app_cancel) }
                    // Creating PendingIntentActivity with the intent saved in the action's
                    // PendingIntent runs what tapping 取消 would.
                    Robolectric.buildActivity(PendingIntentActivity::class.java, shadowOf(cancel.actionIntent).savedIntent).create()
                    assertEquals(ApkDownloadService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
                    val file = AppHost.backend().releaseFile()
                    // The connection may already be closed by the cancel, so a failed write is
                    // ignored.
                    runCatching {
                        // A minimal HTTP/1.1 response: status line, Content-Length and a blank
                        // line, then the release bytes.
                        download.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: ${file.size}\r\n\r\n".toByteArray() + file)
                    }
                    AppHost.settle(20)
                    val texts = notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
                    assertFalse(texts.contains(app.getString(R.string.app_download_completed)))
                    assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
                    download.close()
                }
            }
        }
    }
}
