/*
 * Starts the app on Home, opens the article route for an id the backend has no article for, and
 * passes if any text on screen equals one of three load-error strings.
 */
package com.zb.sph.zaobaochina.ui.page.article

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: an article id the backend stand-in doesn't know shows the article page's error state. */
class UnknownArticleStartTest : FromStartTest() {

    @Test
    fun anArticleTheBackendDoesNotKnowShowsTheLoadErrorState() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.ArticleDetail(articleId = "no-such-article"))
                AppHost.settle()
                println("== article: " + AppHost.texts())
                // The strings are read through the activity's resources, so they match the app's
                // locale; any one of them passes, so the test does not depend on which network
                // state the page reports.
                val errors = listOf(
                    R.string.view_default_load_error_network_wifi,
                    R.string.view_default_load_error_network_cellular,
                    R.string.view_default_load_error_network_none,
                ).map { activity.getString(it) }
                assertTrue(AppHost.texts().any { it in errors })
            }
        }
    }
}
