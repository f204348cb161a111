package com.zb.sph.zaobaochina.core.objbox

import analytics.page.PageStatisticsStateManager
import android.content.Context
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.util.ConfigStore
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.objbox.table.BoxStoreModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assume.assumeTrue
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * A new store in a temporary folder for each test, opened as the app opens it and closed after.
 * objectbox-linux (Maven Central) carries only the x86-64 JNI library and no Arm build is served,
 * so the test is skipped on Arm (README "Known limit").
 */
class TestStore(private val context: Context) : ExternalResource() {
    private val tmp = TemporaryFolder()
    lateinit var objectBox: ObjectBoxManager
        private set

    override fun apply(base: Statement, description: Description): Statement =
        tmp.apply(super.apply(base, description), description)

    override fun before() {
        val arch = System.getProperty("os.arch")
        assumeTrue("no ObjectBox JVM library is served for $arch", arch == "amd64" || arch == "x86_64")
        objectBox = ObjectBoxManager(context)
        objectBox.boxStore = BoxStoreModelFactory.builder().directory(tmp.newFolder("objectbox")).build()
        objectBox.initialize()
    }

    override fun after() {
        if (::objectBox.isInitialized) objectBox.boxStore.close()
    }

    /** The app's config over its settings store. */
    fun appConfig(): AppGlobalConfig {
        ConfigStore.initialize(context)
        return AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined))
    }

    /** Bookmarks and reading history over this store, with the app's trackers. */
    fun bookmarkQuery(config: AppGlobalConfig = appConfig()) =
        BookmarkQuery(objectBox, AnalyticsTracker(context), StatisticsTracker(config, PageStatisticsStateManager()))
}
