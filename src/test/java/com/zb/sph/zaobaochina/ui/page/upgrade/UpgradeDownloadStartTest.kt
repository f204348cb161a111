package com.zb.sph.zaobaochina.ui.page.upgrade

import android.content.Intent
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.service.ApkDownloadService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A newer release on the backend raises the upgrade dialog at the start; "upgrade now" downloads the
 * file the backend serves and hands it to the system installer.
 */
class UpgradeDownloadStartTest : FromStartTest() {

    @Test
    fun upgradeNowDownloadsTheReleaseAndAsksToInstallIt() {
        AppHost.backend().publishVersion("9.0.0", 3)
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle(20)
                assertTrue(AppHost.texts().contains("V9.0.0"))
                shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
                assertTrue(AppHost.click(listOf("立即更新")))
                AppHost.settle(5)
                // The host runs the service the app starts (Robolectric only records the start).
                val start = shadowOf(activity.application).nextStartedService
                assertEquals(ApkDownloadService::class.java.name, start.component!!.className)
                Robolectric.buildService(ApkDownloadService::class.java, start).create().startCommand(0, 1)
                AppHost.settle(20)
                assertTrue(AppHost.texts().contains("立即安装"))
                val started = generateSequence { shadowOf(activity.application).nextStartedActivity }.toList()
                val install = started.single { it.action == Intent.ACTION_VIEW }
                assertEquals("application/vnd.android.package-archive", install.type)
                // Read as the installer would, through the app's FileProvider (left open: closing it
                // needs java.io opened to Robolectric on this JVM).
                val bytes = activity.contentResolver.openInputStream(install.data!!)!!.readBytes()
                assertArrayEquals(AppHost.backend().releaseFile(), bytes)
            }
        }
    }
}
