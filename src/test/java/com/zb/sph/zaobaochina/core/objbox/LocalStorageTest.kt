/*
 * Opens a fresh ObjectBox store in a JUnit TemporaryFolder before each test and closes it after.
 * The tests drive it through SearchHistoryDao, ArticleDataCacheQuery, HomeIamQuery and plain
 * boxes, and run ObjectBoxRecovery on a corrupt data file. openStore skips the test through an
 * assumption when the JVM is not x86-64. closeStore only closes a manager that was actually built,
 * so a skipped test leaves nothing to close.
 */
package com.zb.sph.zaobaochina.core.objbox

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.core.objbox.query.HomeIamQuery
import com.zb.sph.zaobaochina.core.objbox.query.SearchHistoryDao
import com.zb.sph.zaobaochina.core.objbox.table.ArticleDataCacheInfo
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo_
import com.zb.sph.zaobaochina.core.objbox.table.BoxStoreModelFactory
import com.zb.sph.zaobaochina.core.objbox.table.HomeIamInfo
import com.zb.sph.zaobaochina.core.objbox.table.HomeIamInfo_
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import database.ObjectBoxRecovery
import io.objectbox.BoxStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ObjectBox store as the app opens it (ObjectBoxManager given the store built from
 * BoxStoreModelFactory, then initialize()), in a temporary directory, used through the app's own
 * query classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalStorageTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var objectBox: ObjectBoxManager

    @Before
    fun openStore() {
        // objectbox-linux (Maven Central) carries only the x86-64 JNI library; no Arm build is served.
        val arch = System.getProperty("os.arch")
        // On a failed assumption JUnit reports the test as skipped, not failed, for example when
        // os.arch is "aarch64".
        assumeTrue("no ObjectBox JVM library is served for $arch", arch == "amd64" || arch == "x86_64")
        objectBox = ObjectBoxManager(context)
        // The store is assigned before initialize(), the order in which the app opens it.
        objectBox.boxStore = BoxStoreModelFactory.builder().directory(tmp.newFolder("objectbox")).build()
        objectBox.initialize()
    }

    @After
    fun closeStore() {
        // When the assumption skipped the test, objectBox was never assigned, and reading the
        // lateinit field would throw.
        if (::objectBox.isInitialized) objectBox.boxStore.close()
    }

    @Test
    fun searchHistoryKeepsSixNewestAndClears() {
        val dao = SearchHistoryDao(objectBox)
        for (keyword in listOf("a", "b", "c", "d", "e", "f", "g")) {
            dao.saveKeyword(keyword)
            // Keeps the save times apart, so the newest-first order does not rest on ties.
            Thread.sleep(2)
        }
        // Seven keywords, a to g, are saved but only the six newest are kept, so "a" is dropped.
        assertEquals(listOf("g", "f", "e", "d", "c", "b"), dao.getRecentKeywords().map { it.keyword })
        // Searching a kept keyword again moves it to the top without adding a row.
        dao.saveKeyword("d")
        // The list is still six long and "a" is still gone. Only "d" changed place.
        assertEquals(listOf("d", "g", "f", "e", "c", "b"), dao.getRecentKeywords().map { it.keyword })
        // The search page's "clear history" empties the box.
        dao.box.removeAll()
        assertEquals(emptyList<String>(), dao.getRecentKeywords().map { it.keyword })
    }

    @Test
    fun articleCacheFindsByArticleId() {
        val cache = ArticleDataCacheQuery(objectBox)
        // Stores one cached article under the id "story-1".
        cache.getBox().put(ArticleDataCacheInfo(articleId = "story-1", articleData = ArticleDetailInfo(headline = "Headline")))
        val found = cache.findByArticleId("story-1")!!
        // Stored as JSON by ArticleDetailInfoConverter and read back.
        assertEquals("Headline", found.articleData!!.headline)
        val updated = ArticleDataCacheInfo.copyWith(found, updateTimeMs = found.updateTimeMs + 1000)
        cache.getBox().put(updated)
        // The count staying at 1 shows that putting the copy replaced the row instead of adding a
        // second one.
        assertEquals(1, cache.getBox().count())
        assertEquals(found.updateTimeMs + 1000, cache.findByArticleId("story-1")!!.updateTimeMs)
        // An id never stored gives null, not an exception.
        assertNull(cache.findByArticleId("story-2"))
    }

    @Test
    fun bookmarkAndMessageRowsRoundTrip() = runBlocking {
        val bookmarks = objectBox.boxFor(BookmarkInfo::class)
        // id = null marks a new row. put returns the id the box assigns.
        val row = BookmarkInfo(id = null, bookmarkId = "story-1", cardItem = "{\"headline\":\"Headline\"}",
            readStatus = 1, collectStatus = 1, createdDate = 1L, readTime = 2L, collectTime = 3L)
        val id = bookmarks.put(row)
        val stored = bookmarks.query(BookmarkInfo_.bookmarkId.equal("story-1")).build().findFirst()!!
        // Comparing against the row with only its id filled in checks that every other field came
        // back unchanged.
        assertEquals(row.copy(id = id), stored)
        // The card is parsed from the stored JSON and carries the row's read time.
        val article = stored.getArticleDataInfo()!!
        assertEquals("Headline", article.headline)
        // The parsed card's localReadTime is 2L, taken from the row's readTime and not from the
        // JSON.
        assertEquals(2L, article.localReadTime)

        val messages = HomeIamQuery(objectBox).getBox()
        val seen = HomeIamInfo(id = null, iamId = 7, republishVersion = 1, showTimes = 1, lastShowTime = 5L)
        messages.put(seen)
        seen.showTimes = 2
        // The same object is put a second time after its showTimes was changed.
        messages.put(seen)
        val found = messages.query(HomeIamInfo_.iamId.equal(7)).build().find()
        // A single row with showTimes 2 shows the second put updated the first row rather than
        // inserting a new one.
        assertEquals(listOf(2), found.map { it.showTimes })
    }

    @Test
    fun unreadableStoreIsRebuiltByRecovery() {
        val dir = tmp.newFolder("broken")
        File(dir, "data.mdb").writeText("not a database")
        val prefs = context.getSharedPreferences("objectbox_recovery", Context.MODE_PRIVATE)
        // The opener takes a directory: null means the broken folder, and a non-null folder lets
        // recovery open a store elsewhere.
        val opener = { d: File? -> BoxStoreModelFactory.builder().directory(d ?: dir).build() }
        // runCatching captures the opening failure so it can be passed to recovery as the error it
        // reacts to.
        val error = runCatching { opener(null) }.exceptionOrNull()
        assertNotNull("a broken data.mdb must not open", error)
        val store: BoxStore = ObjectBoxRecovery.recoverBoxStore(context, dir, opener, prefs, "数据库文件损坏", error!!)
        // use closes the recovered store when the block ends.
        store.use {
            assertFalse(it.isClosed)
            // The recovery prefs must not hold objectbox_recovered_in_memory as true after this
            // recovery.
            assertFalse(prefs.getBoolean("objectbox_recovered_in_memory", false))
        }
    }
}
