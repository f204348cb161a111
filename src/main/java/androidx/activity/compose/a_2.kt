/*
 * Holds five captured values in b, c, d, e_2 and f plus a selector a, and on each invoke casts
 * those captures and the single argument to the types that branch a expects, then runs that
 * branch. Branches 0 to 4 and 6 forward all six values to other functions. Branch 5 wires an
 * ExoPlayer into a PlayerView and starts playback, and branch 7 pauses a video and reports a seek.
 * Branches 8 and 9 fill vote link click records, and any other selector handles a column tab
 * selection. A selector that does not match the captured values fails with ClassCastException at
 * the first cast.
 */
package androidx.activity.compose

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldCursorKt
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.material3.g3_2
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import androidx.navigation3.runtime.DecoratedNavEntriesKt
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import app.tracking3.VoteExtendLinkClickRecord
import app.tracking3.VoteTitleLinkClickRecord
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.data.beans.VoteQuestionInfo
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.data.news.list.CardHeaderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.web.WebShareParamsInfo
import com.zb.sph.zaobaochina.ui.page.article.video.PlayerEventListener
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardEventRouter
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VotePollExtLinkClick
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VotePollTitleClick
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Ref

// Dispatches to one of several one-argument lambda bodies, selected by [a].
class a_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e_2: Any?,
    @JvmField val f: Any?,
    @JvmField val a: Int
) : Function1<Any?, Any?> {

    /**
     * Stores pageUrl in d and the event in e_2, which are the slots that branches 8 and 9 read
     * back, while kind is stored unchanged as the selector.
     */
    constructor(
        question: VoteQuestionInfo,
        data: VoteDataInfo,
        event: NewsCardEvent,
        pageUrl: String?,
        cardEventRouter: CardEventRouter,
        kind: Int
    ) : this(question, data, pageUrl, event, cardEventRouter, kind)

    /**
     * Always selects branch 4 and stores arg4 in e_2 and arg3 in f. Because branch 4 passes f
     * before e_2, the call receives target, arg1, arg2, arg4 and arg3 in the order this
     * constructor declares them.
     */
    constructor(
        target: Any?,
        arg1: Set<*>,
        arg2: Set<*>,
        arg4: State<*>,
        arg3: State<*>
    ) : this(target, arg1, arg2, arg3, arg4, 4)

    /**
     * Casts to generic types are not checked at runtime, so a wrongly typed list, set or state
     * only fails later, when its contents are used.
     */
    override fun invoke(arg: Any?): Any? {
        return when (a) {
            // Passes the five captures in field order, followed by the argument cast to
            // DisposableEffectScope.
            0 -> ActivityResultRegistryKt.b(
                b as ActivityResultLauncherHolder,
                c as ActivityResultRegistry,
                d as String,
                e_2 as ActivityResultContract<*, *>,
                f as State<ActivityResultCallback<Any?>>,
                arg as DisposableEffectScope
            )
            1 -> TextFieldCursorKt.a(
                b as CursorAnimationState,
                c as OffsetMapping,
                d as TextFieldValue,
                e_2 as LegacyTextFieldState,
                f as Brush,
                arg as ContentDrawScope
            )
            2 -> AndroidLegacyPlatformTextInputServiceAdapter.a(
                b as TextFieldValue,
                c as AndroidLegacyPlatformTextInputServiceAdapter,
                d as ImeOptions,
                e_2 as Function1<Any?, Unit>,
                f as Function1<Any?, Unit>,
                arg as LegacyTextInputMethodRequest
            )
            3 -> NavControllerImpl.i(
                b as Ref.BooleanRef,
                c as List<NavBackStackEntry>,
                d as Ref.IntRef,
                e_2 as NavControllerImpl,
                f as Bundle,
                arg as NavBackStackEntry
            )
            4 -> DecoratedNavEntriesKt.a(
                b, c as Set<*>, d as Set<*>, f as State<Function1<Any?, *>>, e_2 as State<Function1<Any?, *>>, arg as DisposableEffectScope
            )
            5 -> {
                val playerView = b as PlayerView
                val exoPlayer = c as ExoPlayer
                val controlsVisible = d as MutableState<Boolean>
                val playerEventListener = e_2 as PlayerEventListener
                val mediaItem = f as MediaItem

                // The Context argument is only cast, and nothing in this branch reads it.
                arg as Context

                // The view keeps the screen on, shows its controls automatically and hides them on
                // touch, and its visibility listener is built around controlsVisible.
                playerView.setKeepScreenOn(true)
                playerView.setPlayer(exoPlayer)
                playerView.setControllerAutoShow(true)
                playerView.setControllerHideOnTouch(true)
                playerView.setControllerVisibilityListener(
                    com.google.firebase.inappmessaging.internal.k(controlsVisible, 6)
                )

                // After setPlayer, getPlayer yields exoPlayer, so the listener, media item,
                // prepare and play all apply to it, and the safe call skips them if no player is
                // set. The view itself is returned as the branch result.
                playerView.getPlayer()?.apply {
                    addListener(playerEventListener)
                    setMediaItem(mediaItem)
                    prepare()
                    play()
                }
                playerView
            }
            6 -> WebPageViewModel.onShareParamsLoaded(
                b as WebPageViewModel,
                c as Ref.ObjectRef<String?>,
                d as String,
                e_2 as String,
                f as WebView,
                arg as WebShareParamsInfo
            )
            7 -> {
                val currentNewsItem = b as NewsCardInfo?
                val onVideoSeek = c as Function4<NewsCardInfo, Any?, Long, Int, Unit>
                val playerState = d as VideoPlayerState
                val playerState2 = e_2 as MutableState<VideoPlayState>
                val show2 = f as MutableState<Boolean>
                val now2 = arg as Int
                // A null current item makes the branch do nothing. Otherwise Play becomes Paused
                // while any other state is left as it is, then onVideoSeek receives the item, the
                // media info, the current position and the new int argument, and finally show2
                // becomes true.
                currentNewsItem?.let {
                    if (playerState2.value == VideoPlayState.Play) {
                        playerState2.value = VideoPlayState.Paused
                    }
                    onVideoSeek(currentNewsItem, playerState.mediaInfo(), playerState.positionState().longValue, now2)
                    show2.value = true
                }
                Unit
            }
            8 -> {
                val question = b as VoteQuestionInfo
                val data = c as VoteDataInfo
                val pageUrl = d as String?
                val event = e_2 as VotePollExtLinkClick
                val cardEventRouter = f as CardEventRouter

                (arg as VoteExtendLinkClickRecord).let {
                    it.put("page_url", null)
                    it.put("vote_id", question.voteId)
                    it.put("vote_category", data.eventCategory)
                    it.put("vote_page_type", event.data.item?.pageType)
                    it.put("vote_title", data.title)
                    it.put("target_title", data.linkText)
                    it.put("target_url", data.linkUrl)
                    it.put("page_url", pageUrl)

                    it.setScreenName(cardEventRouter.pageStatistics.getCachedScreenName(true))
                }
                Unit
            }
            9 -> {
                val question = b as VoteQuestionInfo
                val data = c as VoteDataInfo
                val pageUrl = d as String?
                val event = e_2 as VotePollTitleClick
                val cardEventRouter = f as CardEventRouter

                (arg as VoteTitleLinkClickRecord).let {
                    it.put("page_url", null)
                    it.put("vote_id", question.voteId)
                    it.put("vote_category", data.eventCategory)
                    it.put("vote_page_type", event.data.item?.pageType)
                    it.put("vote_title", data.title)
                    it.put("target_url", question.link)
                    it.put("page_url", pageUrl)

                    it.setScreenName(cardEventRouter.pageStatistics.getCachedScreenName(true))
                }
                Unit
            }
            else -> {
                // Runs for every selector outside 0 to 9.
                val columns = b as List<NewsColumnInfo?>
                val context = c as Context
                val overrideInfo = d as CardHeaderInfo?
                val onColumnSelected = e_2 as ((NewsColumnInfo?, Int) -> Unit)?
                val selectedCategoryState = f as MutableState<Int>

                val now = arg as Int
                // getOrNull returns null for an index out of range. With three columns, index 5
                // yields a null column, yet the click is still tracked, the callback still
                // receives (null, 5) and the state becomes 5.
                val column = now.let {
                    columns.getOrNull(it)
                }

                val statisticsTracker = StatisticsTrackerImpl.getStatisticsTracker(context)
                val analyticsOptions = StatisticsTracker.fromContext(context)

                // The header title, given a "::" suffix when it is present, and the column name
                // are passed to g3_2.n, and either one may be null.
                val statisticsEvent = analyticsOptions.trackClick(
                    ClickCategory.HOME,
                    ClickAction.CLICK,
                    g3_2.n(overrideInfo?.title?.plus("::"), column?.name)
                )
                // Tracking runs before onColumnSelected and before the state update, so the event
                // is sent even when no callback is supplied.
                statisticsTracker.trackEvent(AnalyticType.CUSTOM_APP_EVENT, statisticsEvent)

                onColumnSelected?.invoke(column, now)
                selectedCategoryState.value = now
                Unit
            }
        }
    }
}
