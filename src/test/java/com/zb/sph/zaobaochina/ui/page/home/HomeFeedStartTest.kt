package com.zb.sph.zaobaochina.ui.page.home

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zb.sph.zaobaochina.AppHost
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** From the program's start against the backend stand-in: the first column's list, then an article opened from it. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h720dp")
class HomeFeedStartTest {

    @Test
    fun homeShowsTheFirstColumnsHeadlinesAndOpensAnArticleWithItsHeadline() {
        AppHost.launch().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                assertTrue(AppHost.agreeAndFinishGuide())
                AppHost.settle()
                assertTrue(AppHost.texts().contains("中国：高铁观察 12"))

                assertTrue(AppHost.click(listOf("中国：高铁观察 12")))
                AppHost.settle()
                // The article page's header: the headline, its author and lead image caption, which no list card shows.
                assertTrue(AppHost.texts().containsAll(listOf("中国：高铁观察 12", "林记者", "高铁 配图")))
            }
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppHost.startBackend()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = AppHost.stopBackend()
    }
}
