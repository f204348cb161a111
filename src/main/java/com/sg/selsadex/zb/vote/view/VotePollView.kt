package com.sg.selsadex.zb.vote.view

import android.content.res.Configuration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.vote.VotePollSdk
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.data.extras.DisplayLocation
import com.sg.selsadex.zb.vote.data.view.BorderInfo
import com.sg.selsadex.zb.vote.data.view.LocalVoteCardViewConfig
import com.sg.selsadex.zb.vote.utils.ObserveAppLocale
import com.sg.selsadex.zb.vote.utils.isTraditionalChineseCompat
import com.sg.selsadex.zb.vote.utils.toJsonString
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandler
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandlerImpl
import com.sg.selsadex.zb.vote.view.preview.DefaultPreview
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.compose.preview.AppMaterialTheme

/**
 * A Composable that displays a vote poll.
 *
 * The poll is only shown once its data is complete, the poll has started and it has not ended yet.
 *
 * @param modifier The modifier to apply to this layout.
 * @param uniqueKey A key identifying the poll content. Changing it reloads the poll options and recreates the
 *   poll content.
 * @param refreshDataAfterUniqueKeyChanged Passed to the state when loading the poll options.
 * @param darkTheme Whether the poll uses the dark theme.
 * @param pollCardViewBorder The border of the poll card. If `null`, the border of the current
 *   [LocalVoteCardViewConfig] is used.
 * @param pollBgRadius The corner radius of the poll card.
 * @param pageType The page type of the poll, also used as part of the saveable state key.
 * @param initialContentData Initial data for the poll. If provided, the UI will show this data immediately.
 * @param displayLocation The [DisplayLocation] of the poll.
 * @param state The state object for the view, which can be constructed with `rememberVotePollViewSaveableState` to
 *   persist state across configuration changes (e.g., screen rotation).
 * @param handler An object that handles callbacks from the view.
 */
@Composable
fun VotePollView(
    modifier: Modifier = Modifier,
    uniqueKey: String? = null,
    refreshDataAfterUniqueKeyChanged: Boolean = false,
    darkTheme: Boolean = isSystemInDarkTheme(),
    pollCardViewBorder: BorderInfo? = null,
    pollBgRadius: Dp = 20.dp,
    pageType: String? = null,
    initialContentData: VoteDataInfo? = null,
    displayLocation: DisplayLocation = DisplayLocation.NewsList,
    state: VotePollViewState = rememberVotePollViewSaveableState(pageType, initialContentData),
    handler: VotePollViewEventHandler? = null,
) {
    val coroutineScope = rememberCoroutineScope()
    val latestEventHandler = rememberUpdatedState(handler)
    // Rebuilt whenever the caller passes a different handler, so the wrapper never forwards to a
    // stale one. The same handler across recompositions keeps the same wrapper.
    val eventHandler = remember(coroutineScope, state, latestEventHandler.value) {
        VotePollViewEventHandlerImpl(coroutineScope, state, latestEventHandler.value)
    }

    val contentData = state.voteData.collectAsStateWithLifecycle()
    val customUserId = VotePollSdk.customUserId
    val contentId = contentData.value?.id
    // Re-subscribes only when the user id or poll id changes. Both are read again inside, which
    // matches the keys at the time the block runs.
    val voteRecord = remember(customUserId, contentId) {
        VotePollSdk.observeVoteRecord(VotePollSdk.customUserId, contentData.value?.id)
    }.collectAsStateWithLifecycle(null)

    val latestUseSimpleCN = remember { mutableStateOf(VotePollSdk.useSimpleCN) }

    // derivedStateOf makes this composable recompose only when the boolean flips, not on every
    // voteData emission.
    val shouldShowVotePoll by remember { derivedStateOf { contentData.shouldShowVotePoll() } }
    // Runs on every record change, including the initial null before the store emits, so the state
    // always reflects the latest local record.
    LaunchedEffect(voteRecord.value) {
        state.applyLocalVoteRecord(voteRecord.value)
    }
    // Changing the key, the state or the refresh flag disposes the previous load, cancelling its
    // job, before a new one starts. Only one load runs per composition.
    DisposableEffect(uniqueKey, state, refreshDataAfterUniqueKeyChanged) {
        launchJobDisposableEffect(coroutineScope, state, refreshDataAfterUniqueKeyChanged, latestEventHandler)
    }
    // A resume always starts a fresh count sync, and pausing cancels it, so no sync runs while the
    // screen is in the background.
    LifecycleResumeEffect(state) {
        launchJobOnResumeEffect(coroutineScope, state)
    }

    if (shouldShowVotePoll) {
        // The remembered lambda keeps the same identity across recompositions, so the locale
        // observer is not re-registered each time.
        ObserveAppLocale(remember { onLocaleChanged(latestUseSimpleCN) })
        AppMaterialTheme(darkTheme, VotePollSdk.fontFamily) {
            val localConfig = LocalVoteCardViewConfig.current
            // Inspection mode follows the system theme instead of the configured one
            val useDarkTheme = if (LocalInspectionMode.current) {
                isSystemInDarkTheme()
            } else {
                localConfig.useDarkTheme
            }
            val typographyScaleType = LocalTypographyScaleType.current
            // Every input that feeds the copy is a key, so a change to any of them yields a new
            // config for the subtree.
            val config = remember(
                localConfig,
                latestUseSimpleCN.value,
                useDarkTheme,
                typographyScaleType,
                pollCardViewBorder,
                pollBgRadius,
            ) {
                localConfig.copy(
                    useDarkTheme,
                    typographyScaleType,
                    pollCardViewBorder ?: localConfig.pollCardViewBorder,
                    pollBgRadius,
                    latestUseSimpleCN.value,
                )
            }
            // key() drops all remembered state inside InternalVotePollView when uniqueKey changes,
            // so the new poll starts from a fresh subtree.
            val movableKey = remember(uniqueKey) { mutableStateOf(uniqueKey) }
            CompositionLocalProvider(LocalVoteCardViewConfig provides config) {
                key(movableKey.value) {
                    InternalVotePollView(
                        Modifier.then(modifier),
                        pageType,
                        contentData.value,
                        displayLocation,
                        eventHandler,
                    )
                }
            }
        }
    }
}

/**
 * Creates a saveable state holder for the [VotePollView].
 *
 * The state is keyed by [pageType] and a `voteId` derived from [initialContentData]. If any of these change, a new
 * state is created.
 *
 * @param pageType The page type of the poll.
 * @param initialContentData Initial data for the poll. If provided, the UI will show this data immediately.
 */
@Composable
fun rememberVotePollViewSaveableState(
    pageType: String? = null,
    initialContentData: VoteDataInfo? = null,
): VotePollViewState {
    // The top-level id wins; item.voteId is only the fallback. The value is null when there is no
    // initial data.
    val initialVoteId = initialContentData?.id ?: initialContentData?.item?.voteId
    val context = LocalContext.current
    // Only pageType and voteData, as JSON, are saved, and both are Bundle-storable strings. Any
    // other state is rebuilt empty after restore.
    val saver = Saver<VotePollViewState, Map<String, Any?>>(
        save = { state ->
            mapOf(
                VotePollViewState::pageType.name to state.pageType,
                VotePollViewState::voteData.name to state.voteData.value?.toJsonString(),
            )
        },
        restore = { map ->
            val savedPageType = map[VotePollViewState::pageType.name] as String?
            val voteData = map[VotePollViewState::voteData.name] as String?
            val data = voteData?.let {
                // A malformed or incompatible saved JSON restores as null data instead of
                // crashing, so the poll stays hidden until a reload fills it.
                try {
                    Gson().fromJson<VoteDataInfo>(it, object : TypeToken<VoteDataInfo>() {}.type)
                } catch (e: Exception) {
                    null
                }
            }
            VotePollViewState(context, savedPageType, data)
        },
    )
    // New initial data with the same page type and vote id keeps the existing state, and its
    // contents are ignored.
    return rememberSaveable(pageType, initialVoteId, saver = saver) {
        VotePollViewState(context, pageType, initialContentData)
    }
}

/**
 * A null value means no data yet, which always hides the poll.
 */
private fun State<VoteDataInfo?>.shouldShowVotePoll() = value?.let { data ->
    data.hasFullData && data.isVotePollStarted && !data.isVotePollEnded
} ?: false

/**
 * Any locale that is not Traditional Chinese, including non-Chinese ones, selects Simplified
 * Chinese.
 */
private fun onLocaleChanged(
    useSimpleCN: MutableState<Boolean>,
) = { newLocale: Locale ->
    val shouldUseSimpleCN = !newLocale.isTraditionalChineseCompat
    if (useSimpleCN.value != shouldUseSimpleCN || VotePollSdk.useSimpleCN != shouldUseSimpleCN) {
        // The SDK flag is global and the local state drives the config key. Both are written only
        // on a real change to avoid needless recompositions.
        VotePollSdk.useSimpleCN = shouldUseSimpleCN
        useSimpleCN.value = shouldUseSimpleCN
    }
}

private fun DisposableEffectScope.launchJobDisposableEffect(
    coroutineScope: CoroutineScope,
    state: VotePollViewState,
    refreshDataAfterUniqueKeyChanged: Boolean,
    latestEventHandler: State<VotePollViewEventHandler?>,
): DisposableEffectResult {
    val job = coroutineScope.launch {
        val ok = state.getPollOptions(refreshDataAfterUniqueKeyChanged)
        // The handler is read after the load finishes, so a handler swapped during the request
        // still receives the callback.
        val eventHandler = latestEventHandler.value
        if (ok) {
            eventHandler?.onVoteOptionsLoaded(
                state.pageType,
                state.voteData.value,
            )
        } else {
            eventHandler?.onVoteOptionsLoadError(
                state.voteId,
                state.pageType,
            )
        }
    }
    // Cancelling here stops a superseded load from firing callbacks for the previous key.
    return onDispose {
        job.cancel()
    }
}

private fun LifecycleResumePauseEffectScope.launchJobOnResumeEffect(
    coroutineScope: CoroutineScope,
    state: VotePollViewState,
): LifecyclePauseOrDisposeEffectResult {
    // Triggered when the screen is resumed
    val job = coroutineScope.launch {
        state.syncUserVoteCount()
    }
    return onPauseOrDispose {
        job.cancel()
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewVotePollView() {
    DefaultPreview {
        val json = remember { """{"id":"640717c454f6faf2f5213744","item":{"article_id":"640717c454f6","voteId":"640716c52024f3f5f47fd59f","voting":[{"id":"0","percentage":"88.9","n_voters":"7"},{"id":"6479f979f5c075ea63506487","percentage":"11.1","n_voters":"1"},{"id":"6479f97e1b92669771f04dba","percentage":"0.0","n_voters":"0"}],"num_voters":"8","article_id_alt":"0","uniqueKey":"640717c454f6faf2f5213744","sku":"PG","question":"Which one is the best?","articleId":"640717c454f6faf2f5213744","channelSlug":"pg_channel","type":"vote","authors":"sample_author:sample_author:","activationDate":"2023-03-10T15:46:49.000+00:00","publishDate":"2023-03-10T15:46:49.553+00:00","certCode":"","repost":"false","vi":"0","status":"published","numCompletions":"0","source":"NRS","live_vote":"false","store_user_vote":"true","displayDate":"2023-03-10T15:46:49.000+00:00","numShares":"0","sendScorestoFuelly":"false","altTitle":"This is a test news","publish_category":"publish_category","default_option":"64a789e6493e2b226f52e8e8","vote_type":"MULTIPLE_CHOICE","multi_vote":"false","brand_names":[""],"setNum":"1","optionType":"Bar","id":"640717c454f6faf2f5213744","start_time":"2023-03-10T15:46:49.000+00:00","end_time":"2023-03-10T15:46:49.000+00:00","options":[{"id":"0","optionNumber":"1","optionText":"Second poll on space","optionImage":"https://images.example/300x300/sample_option.png","alt":"A stack of gold bars and coins with Ethereum and Bitcoin symbols on a teal reflective surface."}],"primary_color":"64415A","question_header":"VOTE","presentation_style":"objective","promoImg":"Promo","analytics":{"BrandName":"default_brand"}}""" }
        val initialContentData = Gson().fromJson(json, VoteDataInfo::class.java)
        VotePollView(
            initialContentData = initialContentData,
        )
    }
}
