package analytics.page

import android.app.Application
import app.analytics3.PageStatisticsState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The page-statistics state that screen and click events are built from: how navigation events
 * fold into the site name and chapter levels, and the screen path made from them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageStatisticsStateManagerTest {

    @Test
    fun eventsFoldIntoSiteAndChapters() {
        val manager = PageStatisticsStateManager()
        manager.dispatch(SetSiteName("News"))
        manager.dispatch(SetChapter(1, "World"))
        manager.dispatch(SetChapter(3, "Asia::China"))
        assertEquals(PageStatisticsState(level2SiteName = "News", chapter1 = "World", chapter2 = "Asia", chapter3 = "China"), manager.state)
        assertEquals("News::World::Asia::China", manager.state.buildScreenName(false))
        assertEquals("News::World", manager.state.buildScreenName(true))

        // Clearing takes off the deepest level only.
        manager.dispatch(ClearChapter)
        assertEquals("News::World::Asia", manager.state.buildFullPath(true))

        // A new site starts with no chapters; binding fills the first empty level, once.
        manager.dispatch(SetSiteName("Life"))
        manager.dispatch(BindChapter("Food"))
        manager.dispatch(BindChapter("Food"))
        manager.dispatch(SetPageMetadata(pageName = "Recipes"))
        assertEquals("Life::Food::Recipes", manager.state.buildFullPath(false))

        manager.dispatch(ResetStatistics)
        assertEquals(PageStatisticsState(), manager.state)
    }
}
