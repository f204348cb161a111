package com.zb.sph.zaobaochina.ui.page.article.news

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: a column's author card opens the author's news list with that author's articles. */
class AuthorCardListStartTest : FromStartTest() {

    @Test
    fun anAuthorCardOpensTheAuthorsArticles() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                assertTrue(AppHost.tap(listOf("财经")))
                AppHost.settle()
                assertTrue(AppHost.click(listOf("王特派员")))
                AppHost.settle()
                // The author's articles from every column (newest first), and none by another author.
                assertTrue(AppHost.texts().containsAll(listOf("体育：马拉松观察 8", "财经：黄金观察 5")))
                assertFalse(AppHost.texts().contains("财经：债券观察 4"))
            }
        }
    }
}
