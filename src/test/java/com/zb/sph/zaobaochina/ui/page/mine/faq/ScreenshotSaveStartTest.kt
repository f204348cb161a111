/*
 * Stands in for the device's image store with a small content provider, then drives the app from
 * Home. A PNG is written to the app's pictures folder and inserted as an image row, and the
 * provider posts a change notice on it. That should bring up the screenshot page with its three
 * actions. Clicking 保存图片 must leave exactly one file of the same name in either Downloads folder,
 * byte for byte equal to the screenshot, and show 图片已保存. Permissions are granted and the provider
 * is registered before the insert, since the insert goes through the resolver to that provider.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.database.MatrixCursor
import android.os.Environment
import android.provider.MediaStore
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** From the start: a new screenshot opens the screenshot page, and "save" copies the image into Downloads. */
class ScreenshotSaveStartTest : FromStartTest() {

    /** The device's media store as a screenshot tool writes to it (Robolectric has none): rows, and a change notice per insert. */
    class MediaStoreImages : ContentProvider() {
        /**
         * Row ids are 1-based positions in this list: the first insert gets id 1 and sits at index
         * 0.
         */
        private val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows += values!!
            // The id is the list size after the add, so a second insert returns the uri ending in
            // /2; observers of the image store react to the notice on that uri.
            return ContentUris.withAppendedId(uri, rows.size.toLong()).also { context!!.contentResolver.notifyChange(it, null) }
        }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { rows[ContentUris.parseId(uri).toInt() - 1].let { row -> addRow(projection!!.map { row.get(it) }) } }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aNewScreenshotOpensTheScreenshotPageAndSaveWritesItToDownloads() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                shadowOf(activity.application).grantPermissions(
                    "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                Robolectric.setupContentProvider(MediaStoreImages::class.java, MediaStore.AUTHORITY)
                val shot = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screenshot_20261216.png")
                shot.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
                activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                    put(MediaStore.Images.Media.DATA, shot.path)
                    put(MediaStore.Images.Media.DISPLAY_NAME, shot.name)
                    put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                })
                AppHost.settle(30)
                assertTrue(AppHost.texts().containsAll(listOf("保存图片", "分享", "反馈问题")))

                assertTrue(AppHost.click(listOf("保存图片")))
                AppHost.settle(20)
                val saved = listOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).map { File(it, shot.name) }.single { it.exists() }
                // Equal bytes show the file was copied as it was, not encoded again.
                assertArrayEquals(shot.readBytes(), saved.readBytes())
                assertTrue(AppHost.texts().contains("图片已保存"))
            }
        }
    }
}
