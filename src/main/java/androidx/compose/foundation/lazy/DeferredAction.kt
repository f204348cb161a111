package androidx.compose.foundation.lazy

import android.app.Activity
import android.content.Context
import android.view.View
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.view.VotePollViewState
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.AnalyticsRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.WebNavigationInfo
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel

/** Shared deferred action; [a] selects which captured body runs. */
@Suppress("UNCHECKED_CAST")
class DeferredAction(
    val b: Any?,
    val a: Int,
    val c: Any?,
    val d: Any?,
) : Function0<Any?> {
    /**
     * Each selector expects fixed types in [b], [c] and [d]; a mismatch throws ClassCastException
     * only on invoke, and any other [a] runs the last body. Selectors 0-9, 26 and above were
     * library code (lazy lists, pager, relocation, slot table, awaiter queue, lifecycle, Room,
     * WorkManager, swipe refresh, OkHttp's certificate pinner), which the libraries hold; 12 and
     * 17-25 are gone: their bodies stand in WebJSObject and in each card view's own click lambda.
     */
    override fun invoke(): Any? =
        when (a) {
            10 -> VotePollViewState(b as Context, c as String, d as VoteDataInfo)
            11 -> (b as NativeCallHandler).handleNavigation(d as WebNavigationInfo)
            13 -> {
                val handler = b as TacticalHandler
                val context = c as Context
                val paramValue = d as String
                // The route is fixed, so the map always has one entry, keyed by this route's own
                // argument name, with [d] as its value.
                val route: AnalyticsRoute = WebRoute.INSTANCE
                handler.handleOpenUrlLogic(context, route, mapOf(Pair(route.argName, paramValue)))
                // The handler's result is discarded, so this branch always yields Unit.
                Unit
            }
            // This branch expects the Activity in [c] and the View in [d].
            14 -> {
                (b as FaqFeedbackViewModel).submitFeedback(c as Activity, d as View)
                Unit
            }
            // The slot order is the reverse of selector 14: the View is in [c] and the Activity is
            // in [d].
            15 -> {
                val viewModel = b as AppUpgradeViewModel
                val view = c as View
                viewModel.onUpgradeClick(d as Activity, view)
                Unit
            }
            else -> (b as LauncherViewModel).routeByFirstRun(c as () -> Unit, d as () -> Unit)
        }
}
