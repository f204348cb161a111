package com.zb.sph.zaobaochina.app

import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.sg.selsadex.zb.tracking.crash.CrashHandler
import com.sg.selsadex.zb.tracking.provider.ContextProvider
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusSdk
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusSdkWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The manifest's Application starts as the host starts it, and its onCreate sets the app up. */
class SphApplicationStartTest : FromStartTest() {
    @Test
    fun onCreateSetsUpTheAppAndKeepsThirdPartySdksBehindConsent() {
        val app = ApplicationProvider.getApplicationContext<SphApplication>()
        // WorkManager takes the app's configuration; the store is open; the stored theme mode applied.
        assertEquals(Log.INFO, app.workManagerConfiguration.minimumLoggingLevel)
        assertFalse(app.objectBox.boxStore.isClosed)
        assertEquals(UiThemeModeController.getUiThemeModeController(app).getUiMode(), AppCompatDelegate.getDefaultNightMode())
        // No consent yet: the SDKs (crash reporting among them) were not started.
        assertFalse(app.appConfig.isPrivacyPolicyGranted)
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        // After consent the app starts them (the tracking module's context comes from its
        // provider, which Robolectric does not start).
        ContextProvider.setContext(app)
        app.appConfig.setPrivacyPolicyGranted(true)
        app.initializeThirdSdk()
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
    }

    @Test
    fun bytePlusWorkerRunsOnceAndStartsTheSdkFromTheRemoteConfig() {
        val app = ApplicationProvider.getApplicationContext<SphApplication>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        assertNull(BytePlusSdk.getInstance())
        BytePlusSdkWorker.scheduleWorker(app)
        BytePlusSdkWorker.scheduleWorker(app)
        val workManager = WorkManager.getInstance(app)
        // Scheduling again cancels the pending request: one runs.
        val pending = workManager.getWorkInfosByTag(BytePlusSdkWorker.TAG).get().filter { it.state == WorkInfo.State.ENQUEUED }
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(pending.single().id)
        val deadline = System.currentTimeMillis() + 10_000
        while (workManager.getWorkInfoById(pending.single().id).get()!!.state != WorkInfo.State.SUCCEEDED
            && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // The worker fetched the stand-in's remote config, whose BytePlus entry turns tracking on.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(pending.single().id).get()!!.state)
        assertEquals("bp-1", app.appConfig.bytePlusConfigInfo!!.single().appId)
        assertTrue(BytePlusSdk.getInstance()!!.isStarted)
    }
}
