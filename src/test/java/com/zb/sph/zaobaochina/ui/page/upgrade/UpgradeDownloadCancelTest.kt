package com.zb.sph.zaobaochina.ui.page.upgrade

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.ApkDownloadServiceHelper
import com.zb.sph.zaobaochina.core.service.ApkDownloadService
import com.zb.sph.zaobaochina.ui.activity.PendingIntentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The upgrade download's notification carries a cancel action; tapping it stops the download service. */
class UpgradeDownloadCancelTest : FromStartTest() {

    @Test
    fun theNotificationsCancelActionStopsTheDownload() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ApkDownloadServiceHelper.startDownloadService(app, AppHost.baseUrl() + "release.apk", true)
        Robolectric.buildService(ApkDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val cancel = notification.actions.single { it.title == app.getString(R.string.app_cancel) }
        Robolectric.buildActivity(PendingIntentActivity::class.java, shadowOf(cancel.actionIntent).savedIntent).create()
        assertEquals(ApkDownloadService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    }
}
