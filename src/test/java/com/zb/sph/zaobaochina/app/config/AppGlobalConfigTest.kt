/*
 * Checks AppGlobalConfig over the ConfigStore that setUp initialises with the Robolectric
 * Application before each test. newConfig builds a fresh instance on every call, so a value read
 * back from a second instance shows it came from the store and not from the first instance's
 * fields. Covered are the defaults, the persisted consent and device id, initialize(), the typed
 * BytePlus list, the home column merge with its snapshot fallback, and UiThemeModeController's
 * stored night mode.
 */
package com.zb.sph.zaobaochina.app.config

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.util.ConfigStore
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.data.app.BytePlusSdkConfigInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.video.VideoAutoPlayMgrType
import com.zb.sph.zaobaochina.utils.json.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The central configuration over its store: defaults, values kept across instances, the start-up
 * initialisation, the home column merge, and the stored light/dark mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppGlobalConfigTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // Must run before any AppGlobalConfig is built, since the config sits over this store.
        ConfigStore.initialize(app)
    }

    /**
     * Dispatchers.Unconfined runs work launched in the scope on the calling thread up to its first
     * suspension.
     */
    private fun newConfig() = AppGlobalConfig(app, CoroutineScope(Dispatchers.Unconfined))

    @Test
    fun defaultsAndPersistedValues() {
        val config = newConfig()
        assertFalse(config.isPrivacyPolicyGranted)
        // 15 × 60 × 1000 = 900 000 ms, which is fifteen minutes.
        assertEquals(15 * 60 * 1000L, config.getBackgroundRefreshTime())
        assertEquals(VideoAutoPlayMgrType.WIFI_ONLY, config.videoAutoPlayMgrType)
        // "not set", together with isAdLimitedNoSetValue being true, is the state before any
        // ad-tracking choice is stored.
        assertEquals("not set", config.getAdLimitedTracking())
        assertTrue(config.isAdLimitedNoSetValue)
        assertNull(config.getAppUpgradeVersionInfo())

        config.setPrivacyPolicyGranted(true)
        val deviceId = config.getDeviceId()
        val again = newConfig()
        assertTrue(again.isPrivacyPolicyGranted)
        // The same id from a new instance shows the device id is stored, not generated again per
        // instance.
        assertEquals(deviceId, again.getDeviceId())

        // initialize() on a first start keeps consent and clears the per-start values
        again.initialize()
        assertTrue(again.isPrivacyPolicyGranted)
        // The read gives "" and not the fallback "x", so initialize() leaves an empty value under
        // the upgrade-info key rather than no value.
        assertEquals("", again.config.get("x", "app_upgrade_version_info"))
        // initialize() also writes "PRODUCT" as the cached environment mode.
        assertEquals("PRODUCT", again.config.get("", "app_env_mode_cache"))
    }

    @Test
    fun bytePlusConfigKeptAsTypedList() {
        val config = newConfig()
        assertNull(config.bytePlusConfigInfo)
        config.bytePlusConfigInfo = listOf(
            BytePlusSdkConfigInfo("id-1", "home", true, false, null, null),
            BytePlusSdkConfigInfo("id-2", "old", true, true, 0L, 1L),
        )
        val read = newConfig().bytePlusConfigInfo!!
        assertEquals("id-1", read.first().appId)
        // With both time fields null the entry counts as available. With 0L and 1L the second
        // entry does not.
        assertTrue(read[0].isTimeAvailable)
        assertFalse(read[1].isTimeAvailable)
        // Assigning null clears the stored list, so a fresh instance reads null again.
        config.bytePlusConfigInfo = null
        assertNull(newConfig().bytePlusConfigInfo)
    }

    @Test
    fun homeColumnsMergeAndSnapshot() {
        val config = newConfig()
        val server = arrayListOf(
            NewsColumnInfo(code = "b", fixed = 1, sort = 2),
            NewsColumnInfo(code = "top", fixed = 0, sort = 5),
            NewsColumnInfo(code = "a", fixed = 1, sort = 1),
        )
        // Trace: "top", with fixed 0, comes first despite its highest sort of 5. The fixed columns
        // follow by sort: "a" (1) before "b" (2). The !! throws if the merge returns null.
        val merged = config.useRemoteOrLocalHomeNewsColumnData(server)!!
        assertEquals(listOf("top", "a", "b"), merged.map { it.code })
        // No server data: the last snapshot is shown
        assertEquals(listOf("top", "a", "b"), newConfig().useRemoteOrLocalHomeNewsColumnData(null)!!.map { it.code })
    }

    @Test
    fun savedColumnOrderWithoutSnapshotKeepsEveryColumnOnce() {
        val config = newConfig()
        // A column order saved before snapshots were kept (first start after an upgrade): c before a.
        config.config.write(toJson(listOf(NewsColumnInfo(code = "c", fixed = 1, sort = 0), NewsColumnInfo(code = "a", fixed = 1, sort = 1))), "local_news_columns")
        // An empty snapshot value is what sends the merge down its path without a snapshot.
        config.config.write("", "local_news_columns_snapshot")
        val server = arrayListOf(
            NewsColumnInfo(code = "a", fixed = 1, sort = 1),
            NewsColumnInfo(code = "b", fixed = 1, sort = 2),
            NewsColumnInfo(code = "c", fixed = 1, sort = 3),
        )
        val codes = config.useRemoteOrLocalHomeNewsColumnData(server)!!.map { it.code }
        // Sorting first makes this a check that a, b and c each appear exactly once, regardless of
        // order. The position of "b" is not asserted.
        assertEquals(listOf("a", "b", "c"), codes.sortedBy { it })
        // The saved order still wins for the columns it lists: "c" stays ahead of "a" even though
        // the server sorts "a" first.
        assertTrue(codes.indexOf("c") < codes.indexOf("a"))
    }

    @Test
    fun storedUiModeIsApplied() {
        // Stores NIGHT_NO, then sets the global default to FOLLOW_SYSTEM. The later assertion can
        // then only pass if applyUiMode changed it.
        UiThemeModeController(app).setUiMode(AppCompatDelegate.MODE_NIGHT_NO)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // A new controller must read NIGHT_NO back from storage, not from the first controller.
        val controller = UiThemeModeController(app)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, controller.getUiMode())
        controller.applyUiMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // With NIGHT_NO applied, the dark-theme flag reads false.
        assertFalse(controller.getUseDarkTheme().value)
    }
}
