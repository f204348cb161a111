/*
 * Checks that a media-store change is not turned into a route offer while privacy consent is off.
 * routesAfterChange initialises ConfigStore, registers MediaStoreRows under the media authority
 * and builds AppGlobalConfig with the given consent. It then hands ScreenShotListener a change on
 * an images URI from an IO coroutine while pumping the main looper. Last, it reads every broadcast
 * with OPEN_NEW_ROUTE_ACTION and takes the AppNavRouter stored under NEW_ROUTE_PATH; the test
 * expects none.
 */
package com.zb.sph.zaobaochina.utils.io.image

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import androidx.core.os.BundleCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.util.ConfigStore
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Before privacy consent a screenshot is not offered (the offer after consent: ui/page/mine/faq/ScreenshotSaveStartTest). */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ScreenShotListenerTest {

    /** The media store as the listener reads it: one image row, added just now. */
    class MediaStoreRows : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers every query with one row laid out by the caller's projection; addRow throws
         * IllegalArgumentException unless that projection has exactly three columns. The last
         * value is the current time in seconds.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf<Any>(path, "Screenshot_1.png", System.currentTimeMillis() / 1000)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun routesAfterChange(consent: Boolean): List<AppNavRouter?> {
        // Initialised before AppGlobalConfig and the listener are built.
        ConfigStore.initialize(app)
        Robolectric.setupContentProvider(MediaStoreRows::class.java, "media")
        // Unconfined scopes run launched work at once on the calling thread.
        val config = AppGlobalConfig(app, CoroutineScope(Dispatchers.Unconfined)).apply { setPrivacyPolicyGranted(consent) }
        val listener = ScreenShotListener(app, config, CoroutineScope(Dispatchers.Unconfined))
        // Uses only ImageResultCallback's default methods.
        listener.setOnScreenshotListener(object : ImageResultCallback {})
        val job = CoroutineScope(Dispatchers.IO).launch { listener.handleContentChange(Uri.parse("content://media/external/images/media/7")) }
        // Waits on the test thread with no timeout, idling the main looper so any work the
        // listener posts there can run.
        while (!job.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        // Robolectric records every broadcast sent through the application, so routes sent before
        // this line are all seen.
        return shadowOf(app).broadcastIntents.filter { it.action == "OPEN_NEW_ROUTE_ACTION" }
            .map { BundleCompat.getParcelable(it.extras!!, "NEW_ROUTE_PATH", AppNavRouter::class.java) }
    }

    @Test
    fun noScreenshotIsOfferedBeforeConsent() {
        assertTrue(routesAfterChange(consent = false).isEmpty())
    }

    companion object {
        /**
         * Also the first value of each MediaStoreRows row.
         */
        const val path = "/storage/emulated/0/Pictures/Screenshots/Screenshot_1.png"
    }
}
