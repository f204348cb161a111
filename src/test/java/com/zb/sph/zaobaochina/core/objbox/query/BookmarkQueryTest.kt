/*
 * Drives BookmarkQuery over a per-test store from the TestStore rule. JUnit runs the rule's
 * before() ahead of @Before methods, so the store is open when openStore builds the query. One box
 * serves both lists: getAllBookmarksByType(1) gives collected cards and getAllBookmarksByType(0)
 * gives read history, each newest first. The migration test builds an old SQLite bookmarks table
 * and runs BookmarkMigration twice, first against a closed store and then against the open one. It
 * then checks which rows arrive and whether the old file remains.
 */
package com.zb.sph.zaobaochina.core.objbox.query

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.bookmark2.BookmarkMigration
import app.bookmark2.MigrationListener
import com.sg.selsadex.zb.tracking.tracker.Tracker
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.TestStore
import com.zb.sph.zaobaochina.core.objbox.table.BoxStoreModelFactory
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo
import com.zb.sph.zaobaochina.data.news.bookmark.BookmarkOpType
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Bookmarks and reading history through BookmarkQuery, and the old bookmark database carried over
 * by BookmarkMigration, over the store as the app opens it (see LocalStorageTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarkQueryTest {
    @get:Rule
    val store = TestStore(ApplicationProvider.getApplicationContext())

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var bookmarks: BookmarkQuery

    @Before
    fun openStore() {
        // bookmarkQuery() uses its default appConfig(), which initialises ConfigStore before
        // building the config.
        bookmarks = store.bookmarkQuery()
    }

    /**
     * Builds a minimal card JSON. For example, card("a1", "First") gives
     * {"documentId":"a1","headline":"First"}.
     */
    private fun card(id: String, headline: String) = "{\"documentId\":\"$id\",\"headline\":\"$headline\"}"

    @Test
    fun bookmarkIsAddedListedNewestFirstAndRemoved() = runBlocking {
        // The second value of the returned pair is the operation performed. The first call for an
        // unknown id is Add.
        assertEquals(BookmarkOpType.Add, bookmarks.addOrDeleteCollect(BookmarkInfo(bookmarkId = "a1", cardItem = card("a1", "First"))).second)
        // Keeps a2's time after a1's, so the newest-first list reads a2, a1.
        Thread.sleep(2)
        bookmarks.addOrDeleteCollect(BookmarkInfo(bookmarkId = "a2", cardItem = card("a2", "Second")))
        assertTrue(bookmarks.isCollected("a1"))
        assertEquals(listOf("a2", "a1"), bookmarks.getAllBookmarksByType(1).map { it.documentId })

        // Tapping the bookmark again un-collects it; the row stays for the reading history.
        assertEquals(BookmarkOpType.Delete, bookmarks.addOrDeleteCollect(BookmarkInfo(bookmarkId = "a2", cardItem = null)).second)
        // removeCollect un-collects "a1" directly, without toggling.
        bookmarks.removeCollect("a1")
        assertFalse(bookmarks.isCollected("a1"))
        assertEquals(emptyList<String>(), bookmarks.getAllBookmarksByType(1).map { it.documentId })
        // Both rows are still in the box: neither un-collect path deleted a row.
        assertEquals(2, bookmarks.getBox().count())
    }

    @Test
    fun readArticleShowsInHistoryUntilRemoved() = runBlocking {
        bookmarks.setRead("r1", ArticleDataInfo(documentId = "r1", headline = "Read one"))
        Thread.sleep(2)
        bookmarks.setRead("r2", ArticleDataInfo(documentId = "r2", headline = "Read two"))
        assertTrue(bookmarks.isRead("r1"))
        assertEquals(listOf("r2", "r1"), bookmarks.getAllBookmarksByType(0).map { it.documentId })
        // Reading alone does not collect, so the collected list stays empty.
        assertEquals(emptyList<String>(), bookmarks.getAllBookmarksByType(1).map { it.documentId })

        bookmarks.removeHistory("r2")
        assertEquals(listOf("r1"), bookmarks.getAllBookmarksByType(0).map { it.documentId })
        // Reading it again brings it back.
        bookmarks.setRead("r2", null)
        // documentId still reads "r2" after setRead was given a null article, so the card stored
        // by the first setRead survived removeHistory.
        assertEquals(listOf("r2", "r1"), bookmarks.getAllBookmarksByType(0).map { it.documentId })
    }

    @Test
    fun migrationCarriesOldBookmarksIntoTheStore() = runBlocking {
        // The path sits under the app's databases folder. Its parent is created first so the file
        // can be made there.
        val dbFile = app.getDatabasePath("bt-db")
        dbFile.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(dbFile, null).use { db ->
            db.execSQL("CREATE TABLE bookmarks (articleId TEXT, cardItem TEXT, createdDate INTEGER)")
            // Old rows keep the card nested under "articleData", with the article id and creation
            // time in their own columns.
            db.execSQL(
                "INSERT INTO bookmarks (articleId, cardItem, createdDate) VALUES (?, ?, ?)",
                arrayOf<Any>("old1", "{\"articleData\":${card("old1", "Old headline")}}", 1_000L),
            )
            // A row without a headline is not carried over.
            db.execSQL(
                "INSERT INTO bookmarks (articleId, cardItem, createdDate) VALUES (?, ?, ?)",
                arrayOf<Any>("old2", "{\"articleData\":{\"documentId\":\"old2\"}}", 2_000L),
            )
        }
        // A migration whose store transaction fails (here: the store is closed) keeps them for the next start.
        val closed = ObjectBoxManager(app).apply {
            // The store is built and closed at once, so any transaction the migration starts on it
            // fails.
            boxStore = BoxStoreModelFactory.builder().directory(File(app.cacheDir, "closed-store")).build().also { it.close() }
        }
        BookmarkMigration(app, closed, bookmarks).migrate()
        // The old database file must still exist after the failed run, so the rows can be migrated
        // on a later start.
        assertTrue(dbFile.exists())

        var completed = false
        BookmarkMigration(app, store.objectBox, bookmarks).apply {
            // Only onComplete is recorded; progress reports are ignored.
            setOnMigrationListener(object : MigrationListener {
                override fun onProgress(tbName: String, dataCount: Int, progress: Int) {}
                override fun onComplete() { completed = true }
            })
        }.migrate()

        assertTrue(completed)
        // A completed migration deletes the old database file.
        assertFalse(dbFile.exists())
        assertTrue(bookmarks.isCollected("old1"))
        // "old2" has no headline in its card and is skipped.
        assertFalse(bookmarks.isCollected("old2"))
        // Only the carried-over row is in the collected list, with its headline read from the
        // nested card.
        assertEquals(listOf("Old headline"), bookmarks.getAllBookmarksByType(1).map { it.headline })
    }

    @Test
    fun bookmarkWhoseCardHasANullUrlIsCollectedAgain() = runBlocking {
        // With the tracker on, collecting reports the card's url. Cards are stored with their nulls
        // written out (as the migration stores them).
        Tracker.configure { }
        // The stored card writes "url" out as an explicit null instead of leaving the key out.
        bookmarks.addOrDeleteCollect(BookmarkInfo(bookmarkId = "n1", cardItem = "{\"documentId\":\"n1\",\"headline\":\"No link\",\"url\":null}"))
        bookmarks.removeCollect("n1")
        // The second collect passes a null cardItem for the row that was un-collected before. It
        // must come back as Add, not Delete or an exception.
        assertEquals(BookmarkOpType.Add, bookmarks.addOrDeleteCollect(BookmarkInfo(bookmarkId = "n1", cardItem = null)).second)
        assertTrue(bookmarks.isCollected("n1"))
    }
}
