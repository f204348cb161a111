package com.zb.sph.zaobaochina.ui.router

import android.app.Application
import androidx.core.content.IntentCompat
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ApplicationProvider
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType
import com.zb.sph.zaobaochina.data.web.WebContentType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A link opened from a page: a keyword link opens the app's keyword list, any other link a web page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class OpenWebPageTest {

    @Test
    fun keywordLinkOpensNewsListAndOtherLinkOpensWebPage() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val stack = NavBackStack<NavKey>()

        stack.openWebPage(context, AppNavRouter.WebPage(WebContentType.Url("https://www.newsportal.example/keywords/trade?from=app"), sceneId = "home"))
        val intent = shadowOf(context).broadcastIntents.single()
        val route = IntentCompat.getParcelableExtra(intent, "NEW_ROUTE_PATH", AppNavRouter::class.java) as AppNavRouter.NewsArticleList
        assertEquals("trade", route.linkInfo?.targetUrl)
        assertEquals(LinkInfoType.Keyword.value, route.linkInfo?.type)
        assertEquals("home", route.sceneId)
        assertEquals(0, stack.size)

        stack.openWebPage(context, AppNavRouter.WebPage(WebContentType.Url("https://example.org/about")))
        assertEquals("https://example.org/about", ((stack.single() as AppNavRouter.WebPage).webContentType as WebContentType.Url).content)
    }
}
