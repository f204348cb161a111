/*
 * Packs many small screen callbacks into one function object, with kind picking the branch that
 * casts value and acts on it. Branches set the statistics tracker's page name from a ScreenName,
 * release a WebView, draw a divider, test a nav key, negate an Int or build a content transition;
 * kinds 0, 3, 5 and 19 only cast and return Unit. A value of the wrong type throws
 * ClassCastException at the cast.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.webkit.WebView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.navigation3.runtime.NavKey
import app.analytics3.StatisticsTracker
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.ui.page.mine.other.drawDivider
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.backwardTransition
import com.zb.sph.zaobaochina.ui.router.slideForwardTransition
import com.zb.sph.zaobaochina.utils.view.WebViewLifecycleUtils.release

class FaqScreenCallbacks(val kind: Int): (Any?) -> Any? {
    /**
     * Any kind outside 0 to 28, negative ones included, falls to the vertical slide-in transition.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            value as Int
            Unit
        }
        1 -> {
            // The screen name becomes the page name of the statistics state.
            val tracker = value as StatisticsTracker
            val name = ScreenName.FAQ_FEEDBACK
            tracker.setPageName(name.value)
            Unit
        }
        2 -> {
            val tracker = value as StatisticsTracker
            val name = ScreenName.FEEDBACK
            tracker.setPageName(name.value)
            Unit
        }
        3 -> {
            value as Int
            Unit
        }
        // Releases the WebView through the imported release extension, then returns Unit.
        4 -> {
            (value as WebView).release()
            Unit
        }
        5 -> {
            value as DrawScope
            Unit
        }
        6 -> {
            val tracker = value as StatisticsTracker
            val name = ScreenName.ABOUT_US
            tracker.setPageName(name.value)
            Unit
        }
        in 7..14 -> {
            // The eight kinds 7 through 14 share the same divider drawing.
            drawDivider(value as DrawScope)
            Unit
        }
        15 -> {
            val tracker = value as StatisticsTracker
            val name = ScreenName.DISPLAY_SETTING
            tracker.setPageName(name.value)
            Unit
        }
        16 -> {
            val tracker = value as StatisticsTracker
            val name = ScreenName.READ_SETTING
            tracker.setPageName(name.value)
            Unit
        }
        17 -> {
            val tracker = value as StatisticsTracker
            val name = ScreenName.VIDEO_PLAY_MANAGER
            tracker.setPageName(name.value)
            Unit
        }
        18 -> {
            val tracker = value as StatisticsTracker
            val name = ScreenName.INTERNAL_SEARCH
            tracker.setPageName(name.value)
            Unit
        }
        19 -> {
            value as String
            Unit
        }
        // Returns a Boolean: true only for the alert message dialog key.
        20 -> (value as NavKey) is AppNavRouter.AlertMessageDialog
        // Kinds 21 to 23 return the negated Int, so 40 gives -40.
        21 -> -(value as Int)
        22 -> -(value as Int)
        23 -> -(value as Int)
        // Inverse test: true for every key that is not Home.
        24 -> (value as NavKey) !is AppNavRouter.Home
        25 -> (value as NavKey) is AppNavRouter.AlertMessageDialog
        26 -> (value as AnimatedContentTransitionScope<*>).backwardTransition()
        27 -> {
            value as AnimatedContentTransitionScope<*>
            // No enter or exit animation, so the swap happens at once.
            EnterTransition.None togetherWith ExitTransition.None
        }
        28 -> (value as AnimatedContentTransitionScope<*>).slideForwardTransition()
        else -> {
            val scope = value as AnimatedContentTransitionScope<*>
            with(scope) {
                // The lambda returns the full height as the start offset, so content rises from
                // below over 600 ms while the old content stays until the transitions end.
                slideInVertically(tween(600)) { it } togetherWith ExitTransition.KeepUntilTransitionsFinished
            }
        }
    }
}
