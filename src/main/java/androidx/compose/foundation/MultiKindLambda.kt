/*
 * Implements one single-argument function object that picks its body from an integer tag and runs
 * it on three captured objects, a captured long and the incoming argument, casting each to the
 * types that body needs. Tags 0 to 2 pass drawing or paragraph values to helper functions. Tag 3
 * registers a network change listener. Tag 4 applies the result of sending feedback to a view
 * model's UI state. Any other tag fills an analytics builder for video playback. Whoever builds an
 * instance must supply captured values of the types the chosen tag casts to, or the call throws
 * ClassCastException.
 */
package androidx.compose.foundation

import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import app.api.response.SuccessResult
import app.tracking3.AnalyticsParamsBuilder
import com.zb.sph.zaobaochina.core.ui.widget.holder.NetworkDisposableEffect
import com.zb.sph.zaobaochina.core.ui.widget.holder.NetworkRecoveryCallback
import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackUiState
import com.zb.sph.zaobaochina.ui.widget.news_card.event.LaunchBrightCovePlay
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import com.zb.sph.zaobaochina.utils.view.showSnackBarTextByViewModel
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Ref

/**
 * Shared body of several single-argument lambdas; [kind] selects which one runs.
 */
class MultiKindLambda : Function1<Any?, Any?> {
    /**
     * Tags 0 to 4 have their own branches; every other value, negative ones included, runs the
     * analytics branch.
     */
    @JvmField val kind: Int
    /**
     * What this holds depends on the tag: it goes straight to the helper for tags 0 to 2, into
     * NetworkRecoveryCallback for tag 3, is the feedback id for tag 4 and the play position
     * otherwise.
     */
    @JvmField val longValue: Long
    @JvmField val captured1: Any?
    @JvmField val captured2: Any?
    @JvmField val captured3: Any?

    constructor(longValue: Long, captured1: Any?, captured2: Any?, captured3: Any?, kind: Int) {
        this.kind = kind
        this.longValue = longValue
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
    }

    /**
     * Assigns the same fields as the first constructor; the three constructors differ only in
     * where the long sits in the parameter list.
     */
    constructor(captured1: Any?, captured2: Any?, longValue: Long, captured3: Any?, kind: Int) {
        this.kind = kind
        this.captured1 = captured1
        this.captured2 = captured2
        this.longValue = longValue
        this.captured3 = captured3
    }

    constructor(captured1: Any?, captured2: Any?, captured3: Any?, longValue: Long, kind: Int) {
        this.kind = kind
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
        this.longValue = longValue
    }

    /**
     * Returns the helper's result for tags 0 to 3 and Unit for the rest. A captured value or
     * argument of the wrong type fails at its cast.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            BorderModifierNode.c(
                this.captured1 as Rect,
                this.captured2 as Ref.ObjectRef<*>,
                this.longValue,
                this.captured3 as ColorFilter,
                p as ContentDrawScope
            )
        }

        1 -> {
            PullToRefreshKt.f(
                this.captured1 as FloatProducer,
                this.captured2 as State<*>,
                this.longValue,
                this.captured3 as Path,
                p as DrawScope
            )
        }

        2 -> {
            MultiParagraph.b(
                this.longValue,
                this.captured1 as FloatArray,
                this.captured2 as Ref.IntRef,
                this.captured3 as Ref.FloatRef,
                p as ParagraphInfo
            )
        }

        // This branch never reads the argument p.
        3 -> {
            val callback = NetworkRecoveryCallback(
                longValue,
                this.captured1 as Function0<*>,
                this.captured2 as MutableState<Boolean>,
                this.captured3 as MutableLongState
            )
            // Each call builds and registers a new callback from the captured function and states.
            NetworkUtils.setOnNetworkChangeListener(callback)
            NetworkDisposableEffect(0)
        }

        4 -> {
            val viewModel = this.captured1 as FeedbackDetailViewModel
            val stateRef = this.captured2 as Ref.ObjectRef<Any?>
            val onUpdated = this.captured3 as Function0<*>
            // Any result that is not an ErrorResult is cast to SuccessResult, so a third subtype
            // of ApiErrorBase would throw here.
            when (val result = p as ApiErrorBase) {
                is ErrorResult -> {
                    showSnackBarTextByViewModel(result.errorMessage, viewModel)
                    val feedbackId = this.longValue
                    // The error state records this feedback id; the feedback list is left as it
                    // was.
                    val newState = viewModel.updateUiState {
                        copy(sendLoadingState = FeedbackUiState.SendLoadingState.Error(feedbackId))
                    }
                    // Stores the returned state in the shared reference before the emit and
                    // callback, so both run after the caller's copy is up to date.
                    stateRef.element = newState
                    // Emitted from the freshly updated list, with 300L as the second argument.
                    viewModel.emitFirstUnreadItemIndex(CollectionsKt.F(newState.feedbackList), 300L)
                    onUpdated.invoke()
                    Unit
                }

                else -> {
                    val info = (result as SuccessResult).dataResult as FeedbackReplyInfo?
                    if (info == null) {
                        Unit
                    } else {
                        val feedbackId = this.longValue
                        val newState = viewModel.updateUiState {
                            copy(
                                feedbackList = feedbackList.map {
                                    // Only entries whose id matches get the reply. For ids [5, 7]
                                    // and feedbackId 7, only the second entry changes. If none
                                    // match, the list stays the same, but loading still goes back
                                    // to Idle.
                                    if (it.id == feedbackId) {
                                        it.copy(replyInfo = info)
                                    } else {
                                        it
                                    }
                                },
                                sendLoadingState = FeedbackUiState.SendLoadingState.Idle,
                                showNewWrapView = false
                            )
                        }
                        stateRef.element = newState
                        viewModel.emitFirstUnreadItemIndex(CollectionsKt.F(newState.feedbackList), 300L)
                        onUpdated.invoke()
                        Unit
                    }
                }
            }
        }

        else -> {
            (p as AnalyticsParamsBuilder).apply {
                // The analytics branch always sets the document id and url, then adds the other
                // fields.
                val data = this@MultiKindLambda.captured1 as ArticleDataInfo
                this.setDocumentId(data.documentId)
                this.setUrl(data.url)

                val launchEvent = this@MultiKindLambda.captured2 as LaunchBrightCovePlay
                val sceneId = launchEvent.data.sceneId
                // The scene id is set only when it is non-null and non-empty; otherwise the
                // builder keeps whatever scene id it had.
                if (!sceneId.isNullOrEmpty()) {
                    this.setSceneId(launchEvent.data.sceneId)
                }

                val cardHandler = (this@MultiKindLambda.captured3 as NewsCardEventHandler)
                // The same page statistics feed two fields: plain params here, and tactical params
                // built with true below.
                val pageStatistics = cardHandler.pageStatistics.toParams()
                this.setPageStatistics(pageStatistics)
                val tacticalParams = cardHandler.pageStatistics.toTacticalParams(true)
                this.setTacticalParams(tacticalParams)
                this.setPlayPosition(this@MultiKindLambda.longValue)
            }
            // Returns Unit, not the builder, so callers get no value back from this branch.
            Unit
        }
    }
}
