package com.zb.sph.zaobaochina.ui.page.article.news

import android.content.Intent
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** From the program's start: a column's author card opens the author's page: the author's card (e-mail starts a mail to the author) above that author's articles. */
class AuthorCardListStartTest : FromStartTest() {

    @Test
    fun anAuthorCardOpensTheAuthorsArticles() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                assertTrue(AppHost.tap(listOf("财经")))
                AppHost.settle()
                assertTrue(AppHost.click(listOf("王特派员")))
                AppHost.settle()
                // The author's articles from every column (newest first), and none by another author.
                assertTrue(AppHost.texts().containsAll(listOf("体育：马拉松观察 8", "财经：黄金观察 5")))
                assertFalse(AppHost.texts().contains("财经：债券观察 4"))
                // Above the list, the author's card: name, designation and e-mail, which starts a mail to that address.
                assertTrue(AppHost.texts().containsAll(listOf("王特派员", "财经特派员", "wang@site.local")))
                assertTrue(AppHost.click(listOf("wang@site.local")))
                AppHost.settle(10)
                val mail = generateSequence { shadowOf(activity).nextStartedActivity }.last()
                assertEquals(Intent.ACTION_SENDTO, mail.action)
                assertArrayEquals(arrayOf("wang@site.local"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
            }
        }
    }
}
