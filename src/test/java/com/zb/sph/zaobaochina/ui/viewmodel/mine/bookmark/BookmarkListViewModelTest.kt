package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark

import analytics.page.PageStatisticsStateManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.util.ConfigStore
import com.google.gson.Gson
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo
import com.zb.sph.zaobaochina.core.objbox.table.BoxStoreModelFactory
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bookmark page's list: collected and read articles show in their tabs; deleting the selection removes them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarkListViewModelTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var objectBox: ObjectBoxManager
    private lateinit var bookmarks: BookmarkQuery

    @Before
    fun openStore() {
        val arch = System.getProperty("os.arch")
        assumeTrue("no ObjectBox JVM library is served for $arch", arch == "amd64" || arch == "x86_64")
        ConfigStore.initialize(app)
        objectBox = ObjectBoxManager(app)
        objectBox.boxStore = BoxStoreModelFactory.builder().directory(tmp.newFolder("objectbox")).build()
        objectBox.initialize()
        val config = AppGlobalConfig(app, CoroutineScope(Dispatchers.Unconfined))
        bookmarks = BookmarkQuery(objectBox, AnalyticsTracker(app), StatisticsTracker(config, PageStatisticsStateManager()))
    }

    @After
    fun closeStore() {
        if (::objectBox.isInitialized) objectBox.boxStore.close()
    }

    @Test
    fun bookmarkedAndReadArticlesShowAndDeletingTheSelectionRemovesThem() = runBlocking {
        for ((id, title) in listOf("c1" to "长江观察", "c2" to "高铁观察")) {
            bookmarks.addOrDeleteCollect(BookmarkInfo(bookmarkId = id, cardItem = Gson().toJson(ArticleDataInfo(documentId = id, headline = title))))
            Thread.sleep(2)
        }
        bookmarks.setRead("r1", ArticleDataInfo(documentId = "r1", headline = "读过的文章"))
        val vm = BookmarkListViewModel(app, bookmarks)

        assertEquals(true, vm.getBookmarkDataList(0))
        assertEquals(listOf("r1"), (vm.uiState.value as BookmarkUiState).newsDataList.map { it.documentId })
        assertEquals(true, vm.getBookmarkDataList(1))
        val shown = (vm.uiState.value as BookmarkUiState).newsDataList.map { it.documentId }
        assertEquals(setOf("c1", "c2"), shown.toSet())

        with(vm) { updateUiState { (it as BookmarkUiState).copy(selectedArticleIds = listOf("c1"), hasNewsData = true) } }
        vm.deleteBookmarks(1)
        assertEquals(listOf("c2"), (vm.uiState.value as BookmarkUiState).newsDataList.map { it.documentId })
        assertFalse(bookmarks.isCollected("c1"))

        with(vm) { updateUiState { (it as BookmarkUiState).copy(selectedArticleIds = listOf("c2")) } }
        vm.deleteBookmarks(1)
        val state = vm.uiState.value as BookmarkUiState
        assertEquals(LoadState.SuccessWithNoData, state.pageState)
        assertFalse(vm.getBookmarkDataList(1))
    }
}
