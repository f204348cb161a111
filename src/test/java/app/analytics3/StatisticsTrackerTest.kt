/*
 * Checks that StatisticsTracker builds a click event's bundle from the page state it keeps in a
 * PageStatisticsStateManager. The test sets the site, chapters and keyword through the tracker,
 * then reads each key back from the returned bundle.
 */
package app.analytics3

import analytics.page.PageStatisticsStateManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.util.ConfigStore
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The statistics (Firebase) events are built from the page state: a click on a page carries the
 * site, chapters, screen path, position and the click itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsTrackerTest {

    @Test
    fun clickEventCarriesPageState() {
        val app: Application = ApplicationProvider.getApplicationContext()
        ConfigStore.initialize(app)
        // Unconfined runs any coroutine the config starts at once on the calling thread, so no
        // dispatcher needs to be driven.
        val config = AppGlobalConfig(app, CoroutineScope(Dispatchers.Unconfined))
        val tracker = StatisticsTracker(config, PageStatisticsStateManager())
        tracker.setSiteName("News")
        tracker.setSection("World")
        tracker.setTopic("Asia")
        // setTopic fills the second chapter level, while setKeyword has only its own key and stays
        // out of the screen path, as the assertions below show.
        tracker.setKeyword("trade")

        val bundle = tracker.trackClick(ClickCategory.BOOKMARK, ClickAction.CLICK, "label-1").bundle
        assertEquals("News", bundle.getString(AnalyticKey.LEVEL2_SITE_NAME.value))
        assertEquals("World", bundle.getString(AnalyticKey.CHAPTER_1.value))
        assertEquals("Asia", bundle.getString(AnalyticKey.CHAPTER_2.value))
        // The screen name joins the site and chapters with "::" and ends at the topic.
        assertEquals("News::World::Asia", bundle.getString(AnalyticKey.SCREEN_NAME.value))
        assertEquals("trade", bundle.getString(AnalyticKey.KEYWORD.value))
        assertEquals(ClickCategory.BOOKMARK.value, bundle.getString(AnalyticKey.CLICK_CATEGORY.value))
        assertEquals("label-1", bundle.getString(AnalyticKey.CLICK_LABEL.value))
        // The device id is compared with the config's own value rather than with a fixed string.
        assertEquals(config.getDeviceId(), bundle.getString(AnalyticKey.DEVICE_ID.value))
    }
}
