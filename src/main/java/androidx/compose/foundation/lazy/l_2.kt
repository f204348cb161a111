package androidx.compose.foundation.lazy

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.room.BaseRoomConnectionManager
import androidx.work.Data
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.view.createVotePollViewState
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.AnalyticsRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.WebNavigationInfo
import com.zb.sph.zaobaochina.ui.page.search.SearchNavigationAction
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideLauncherAction
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.AuthorCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.AuthorProfileCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.GraphicNoVideoCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.GraphicVideoCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.RealtimeTextCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.StandardCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.StandardTextCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.SubTextLinkCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.TitleOnlyCardView
import java.security.cert.Certificate
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.d0
import okhttp3.a_2
import okhttp3.l0_2
import okhttp3.n_2

/** Shared deferred action; [a] selects which captured body runs. */
@Suppress("UNCHECKED_CAST")
class l_2(
    val b: Any?,
    val a: Int,
    val c: Any?,
    val d: Any?,
) : Function0<Any?> {
    /**
     * Each selector expects fixed types in [b], [c] and [d]; a mismatch throws ClassCastException
     * only on invoke, and any [a] above 26 runs the last body.
     */
    override fun invoke(): Any? =
        when (a) {
            0 -> androidx.compose.foundation.lazy.b(b as State<Any?>, c as LazyListState, d as LazyItemScopeImpl)
            1 -> androidx.compose.foundation.pager.e(b as State<Any?>, c as State<Any?>, d as () -> Any?)
            2 -> BringIntoViewResponderNode.a(b as BringIntoViewResponderNode, c as LayoutCoordinates, d as () -> Any?)
            3 -> androidx.compose.runtime.composer.gapbuffer.changelist.a(b as GapAnchor, c as SlotWriter, d as OperationErrorContext)
            4 -> AwaiterQueue.a(b as AwaiterQueue.Awaiter, c as AwaiterQueue, d as Ref.IntRef)
            5 -> androidx.lifecycle.compose.a(b as LifecycleOwner, c as Lifecycle.State, d as () -> Unit)
            6 -> BaseRoomConnectionManager.DriverWrapper.a(b as BaseRoomConnectionManager, c as BaseRoomConnectionManager.DriverWrapper, d as String)
            7 -> {
                val workManager = b as WorkManagerImpl
                val name = c as String
                // The request is taken from [d] but passed first, ahead of the manager from [b]
                // and the name from [c].
                WorkerUpdater.a(d as WorkRequest, workManager, name)
            }
            8 -> WorkProgressUpdater.a(b as WorkProgressUpdater, c as UUID, d as Data)
            9 -> com.king.ultraswiperefresh.i(b as d0, c as UltraSwipeRefreshState, d as () -> Unit)
            10 -> createVotePollViewState(b as Context, c as String, d as VoteDataInfo)
            11 -> NativeCallHandler.handleNavigation(b as NativeCallHandler, c as String, d as WebNavigationInfo)
            12 -> WebJSObject.postCallback(b as WebJSObject, c as String, d as String)
            13 -> {
                val handler = b as TacticalHandler
                val context = c as Context
                val paramValue = d as String
                // The route is fixed, so the map always has one entry, keyed by this route's own
                // key, with [d] as its value.
                val route: AnalyticsRoute = WebRoute
                val key = route.key()
                handler.handleRoute(context, route, mapOf(Pair(key, paramValue)))
                // The handler's result is discarded, so this branch always yields Unit.
                Unit
            }
            // This branch expects the Activity in [c] and the View in [d].
            14 -> {
                (b as FaqFeedbackViewModel).onFeedbackClick(c as Activity, d as View)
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
            16 -> LauncherViewModel.handleLaunchAction(b as LauncherViewModel, c as GuideLauncherAction, d as SearchNavigationAction)
            // Selectors 17 through 25 share one layout: a one-argument callback in [b], the card
            // view in [c] and the item in [d].
            17 -> AuthorCardView.onAuthorClick(b as Function1<Any?, Unit>, c as AuthorCardView, d as NewsCardItem)
            18 -> AuthorProfileCardView.onProfileClick(b as Function1<Any?, Unit>, c as AuthorProfileCardView, d as NewsCardItem)
            19 -> GraphicNoVideoCardView.onCardClick(b as Function1<Any?, Unit>, c as GraphicNoVideoCardView, d as NewsCardItem)
            20 -> GraphicVideoCardView.dispatchVideoStart(b as Function1<Any?, Unit>, c as GraphicVideoCardView, d as NewsCardItem)
            21 -> RealtimeTextCardView.onCardLongClick(b as Function1<Any?, Unit>, c as RealtimeTextCardView, d as NewsCardItem)
            22 -> StandardCardView.emitCardSelect(b as Function1<Any?, Unit>, c as StandardCardView, d as NewsCardItem)
            23 -> StandardTextCardView.onCardRead(b as Function1<Any?, Unit>, c as StandardTextCardView, d as NewsCardItem)
            24 -> SubTextLinkCardView.onCardRead(b as Function1<Any?, Unit>, c as SubTextLinkCardView, d as NewsCardItem)
            25 -> TitleOnlyCardView.onCardRead(b as Function1<Any?, Unit>, c as TitleOnlyCardView, d as NewsCardItem)
            26 -> n_2.a(b as n_2, c as List<Certificate>, d as String)
            else -> {
                val owner = b as n_2
                val peer = c as l0_2
                val target = d as a_2
                // Throws NullPointerException if owner.c() returns null, before the certificates
                // are read from [c].
                val checker = owner.c()!!
                val certificates = peer.c()
                checker.a(target.l().f(), certificates)
            }
        }
}
