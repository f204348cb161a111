package com.zb.sph.zaobaochina.ui.page.article

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** From the program's start: an article id the backend stand-in doesn't know shows the article page's error state. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h720dp")
class UnknownArticleStartTest {

    @Test
    fun anArticleTheBackendDoesNotKnowShowsTheLoadErrorState() {
        AppHost.launch().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                assertTrue(AppHost.agreeAndFinishGuide())
                AppHost.settle()
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.ArticleDetail(articleId = "no-such-article"))
                AppHost.settle()
                println("== article: " + AppHost.texts())
                val errors = listOf(
                    R.string.view_default_load_error_network_wifi,
                    R.string.view_default_load_error_network_cellular,
                    R.string.view_default_load_error_network_none,
                ).map { activity.getString(it) }
                assertTrue(AppHost.texts().any { it in errors })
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
