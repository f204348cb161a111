/*
 * Runs two app-core checks under Robolectric with a plain Application. The first is
 * AppCacheManager's byte total across the internal and external cache directories. The second is
 * the numeric values and the equality of the upgrade notice levels.
 */
package com.zb.sph.zaobaochina.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zb.sph.zaobaochina.app.manager.AppCacheManager
import com.zb.sph.zaobaochina.app.manager.ForceNotice
import com.zb.sph.zaobaochina.app.manager.NoNotice
import com.zb.sph.zaobaochina.app.manager.StrongNotice
import com.zb.sph.zaobaochina.app.manager.WeakNotice
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** App core pieces that run without the Application: the cache size the Mine page shows, upgrade notice levels. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AppCoreTest {

    @Test
    fun cacheSizeCountsEveryCacheDirectory() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val manager = AppCacheManager(context)
        // Measuring first keeps the check independent of files already present. Adding 1000 bytes
        // two folders deep in cacheDir plus 234 bytes in the first external cache dir must raise
        // the total by exactly 1234.
        val before = manager.computeCacheSize()
        context.cacheDir.resolve("a/b").mkdirs()
        context.cacheDir.resolve("a/b/one.bin").writeBytes(ByteArray(1000))
        context.externalCacheDirs.first().resolve("two.bin").writeBytes(ByteArray(234))
        assertEquals(before + 1234, manager.computeCacheSize())
    }

    @Test
    fun noticeLevelsCompareByKind() {
        // The levels in rising order carry the values 0, 3, 5 and 9.
        assertEquals(listOf(0, 3, 5, 9), listOf(NoNotice.INSTANCE, WeakNotice.INSTANCE, StrongNotice.INSTANCE, ForceNotice.INSTANCE).map { it.value })
        // A newly built ForceNotice(1) equals INSTANCE, while ForceNotice and StrongNotice never
        // compare equal, so equality follows the kind.
        assertEquals(ForceNotice.INSTANCE, ForceNotice(1))
        assertFalse(ForceNotice.INSTANCE.equals(StrongNotice.INSTANCE))
    }
}
