package com.zb.sph.zaobaochina.ui.viewmodel.mine

import analytics.page.PageStatisticsStateManager
import android.Manifest
import android.app.Application
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.util.ConfigStore
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageShareViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The screenshot page's "save": the screenshot is copied into Downloads under its own name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaqImageShareViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun saveCopiesTheScreenshotToDownloads() {
        ConfigStore.initialize(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        val shot = File(app.cacheDir, "Screenshot_1.png").apply { writeBytes(ByteArray(20000) { it.toByte() }) }
        val config = AppGlobalConfig(app, CoroutineScope(Dispatchers.Unconfined))
        val vm = FaqImageShareViewModel(app, AnalyticsTracker(app), StatisticsTracker(config, PageStatisticsStateManager()))
        with(vm) { updateUiState { FaqImageState(shot.absolutePath) } }

        var saved = false
        FaqImageShareViewModel.saveImageToDownloads(vm) { saved = true }

        assertTrue(saved)
        val downloads = if (Environment.isExternalStorageEmulated()) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else {
            app.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS).first()
        }
        assertArrayEquals(shot.readBytes(), File(downloads, shot.name).readBytes())
    }
}
