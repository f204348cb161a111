/*
 * Runs one of thirty bodies chosen by the integer type, each casting the three captured values
 * first, second and third and the single invoke argument to the types that body expects. Types 0
 * to 28 each have their own body, and any other type value runs the last one. The bodies handle
 * link taps in laid-out text, lazy list item emission, loader slot setup, analytics parameters,
 * article and feedback state updates, delayed launcher actions, news card events, video drawing
 * and Coil painter states. Types 8 and 9 work as a pair: type 8 takes a response and passes a new
 * type-9 instance, built with the three-argument constructor, to the article view model, which
 * applies it to the current ArticleUiState. A value of the wrong type for the chosen body fails
 * with a ClassCastException when invoke runs.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.DeferredAction
import androidx.compose.foundation.text.selection.i_2
import androidx.compose.material3.carousel.AuthorTitleAndFeedbackListContent
import androidx.compose.material3.o9
import androidx.compose.material3.vb
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextLayoutResult
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import coil3.compose.AsyncImagePainter
import coil3.request.NullRequestDataException
import com.hjq.permissions.core.b_2
import com.sg.selsadex.zb.network.core.manager.HeadlineFallback
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderContentSlots
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.feedback.FeedbackPaginationInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.CardBarInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.HistorySuggestItemContent
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.NullItemLookup
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqItemLambdas
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackContentLambda
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackDetailDisposable
import com.zb.sph.zaobaochina.ui.page.search.ListItemGetter
import com.zb.sph.zaobaochina.ui.page.search.SearchNavigationAction
import com.zb.sph.zaobaochina.ui.page.search.SearchSuggestionItem
import com.zb.sph.zaobaochina.ui.page.share.DialogDisposeEffect
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogHelper
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideLauncherAction
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.CardBarPositionInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.CardPositionInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.GraphicVideoCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.HorizontalPageCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.RankCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.RealtimeNewsCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.RealtimeTextCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.StandardCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.StandardTextCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.SubTextLinkCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardBarClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoDisposeEffect
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import com.zb.sph.zaobaochina.utils.view.ToastUtils
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.d0
import textutils.StringDefaults
import app.analytics5.ShareModalEvent
import app.tracking3.AnalyticsParamsBuilder
import trackparams.ShareParamsBuilder

/**
 * Shared function object for several lambdas; [type] selects the body that runs.
 */
class DispatchingLambda(val first: Any?, val type: Int, val second: Any?, val third: Any?) : Function1<Any?, Any?> {

    /**
     * Takes type as the first parameter and forwards it into the primary constructor's second
     * slot, so first and type keep their positions whichever constructor is used; the function
     * argument becomes third.
     */
    constructor(type: Int, first: Any?, second: Any?, function: Function<*>) : this(first, type, second, function)

    // Builds the reducer that stores the loaded article and its recommendations (type 9).
    constructor(articleIdRef: Ref.ObjectRef<*>, articleDetailRef: Ref.ObjectRef<*>, recommendations: List<*>?) :
        this(recommendations, 9, articleIdRef, articleDetailRef)

    /**
     * The meaning of arg, and of the result, depends on type: it may be a tap offset, a list
     * index, a LazyListScope, a response, a state to reduce, a delay, a draw scope or a painter
     * state.
     */
    override fun invoke(arg: Any?): Any? {
        // No check ties the captured values to the type, so callers must pass first, second and
        // third in the order the chosen branch casts them.
        when (type) {
            // Maps a tap position to a character offset in the laid-out text, then finds the link
            // span whose range covers that offset and reports its keyword and tag.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val links = first as List<Any?>
                @Suppress("UNCHECKED_CAST")
                val textLayoutResultState = second as MutableState<TextLayoutResult?>
                @Suppress("UNCHECKED_CAST")
                val onAction = third as (String, String) -> Unit
                val position = arg as Offset
                // Before the first layout the state holds null, so a tap at that point returns
                // Unit and is ignored.
                val offset = textLayoutResultState.value
                    ?.getOffsetForPosition(position)
                    ?: return Unit
                @Suppress("UNCHECKED_CAST")
                val link = links.firstOrNull { link ->
                    link as TextLinkSpan
                    val range = link.range
                    val first = range.first
                    val last = range.last
                    // The range is inclusive at both ends: a span covering 4..9 matches offsets 4
                    // and 9 but not 10.
                    offset in first..last
                } as TextLinkSpan?
                link?.let {
                    val keyword = it.keyword
                    val tag = it.tag
                    onAction(keyword, tag)
                }
            }

            // Opens a bookmarked article from the history search list at the tapped index.
            1 -> {
                val focusManager = first as FocusManager
                val viewModel = second as BookmarkViewModel
                val eventHandler = third as NewsCardEventHandler?
                val position = arg as Int
                // Focus is cleared before the lookup, so it happens even when the index is stale
                // or no event handler exists.
                focusManager.clearFocus()
                // getOrNull turns an index past the end of the current list into null, and the
                // branch then returns without sending an event.
                val article = viewModel.uiState.value.articles.getOrNull(position)
                if (article == null || eventHandler == null) {
                    return Unit
                }
                // Wraps the bare article in a card, so the shared card handler receives the same
                // CardClickEvent shape that feed cards send, with template "HistorySearch" and the
                // tapped index.
                val newsCard = NewsCardInfo(
                    newsItem = NewsItemInfo(newsArticle = article)
                )
                eventHandler.handleEvent(
                    CardClickEvent(newsCard, CardPositionInfo(PageTemplateType("HistorySearch"), position, null), null),
                    null
                )
            }

            // Adds one lazy item per history entry. With key null the list uses default
            // index-based keys, so items are matched by position when entries are removed.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val histories = first as List<Any?>
                @Suppress("UNCHECKED_CAST")
                val onDelete = second as (String) -> Unit
                val publicText = third as String
                val lazyScope = arg as LazyListScope
                lazyScope.items(
                    count = histories.size,
                    key = null,
                    contentType = NullItemLookup(histories),
                    itemContent = HistorySuggestItemContent(histories, onDelete, publicText)
                )
            }

            // Returns the built object instead of Unit, so the caller receives the value built
            // from the coroutine scope, context and view model.
            3 -> {
                val coroutineScope = first as d0
                val context = second as Context
                val viewModel = third as FeedbackDetailViewModel
                return FeedbackDetailDisposable(coroutineScope, context, viewModel)
            }

            // Fills the four loader slots: loading, error, no data and result. The error and
            // result content both get the same uiState and viewModel, so they read one shared
            // state.
            4 -> {
                val uiState = first as State<*>
                val viewModel = second as FeedbackHistoryViewModel
                @Suppress("UNCHECKED_CAST")
                val backStack = third as NavBackStack<NavKey>
                val slots = arg as LoaderContentSlots
                slots.setLoadingContent(FaqItemLambdas.LazyItemLambda)
                slots.setErrorContent(FeedbackContentLambda(uiState, viewModel, 1))
                slots.setNoDataContent(FaqItemLambdas.BoxLambda2)
                slots.setResultContent(AuthorTitleAndFeedbackListContent(backStack, 3, viewModel, uiState))
            }
            // A null list is treated as empty, which emits zero items. Each item also gets the
            // full suggestions list and the history callback.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val list = (first as List<Any?>?).orEmpty()
                @Suppress("UNCHECKED_CAST")
                val searchHistoryCallback = third as (String, String) -> Unit
                @Suppress("UNCHECKED_CAST")
                val suggestions = second as List<Any?>
                val scope = arg as LazyListScope
                scope.items(
                    count = list.size,
                    key = null,
                    contentType = ListItemGetter(list),
                    itemContent = SearchSuggestionItem(list, suggestions, searchHistoryCallback)
                )
            }

            // Forwards an ad click to the search view model together with the context taken from
            // the given view.
            6 -> {
                val viewModel = first as NewsSearchViewModel
                val view = second as View
                @Suppress("UNCHECKED_CAST")
                val backStack = third as NavBackStack<NavKey>
                val ads = arg as CustomAdsDisplayInfo
                viewModel.trackAdClick(view.context, backStack, ads)
            }

            // Records a share modal event, opens the share type menu and dialog, and returns a
            // DialogDisposeEffect for the helper.
            7 -> {
                val helper = first as ShareTypeChooseDialogHelper
                @Suppress("UNCHECKED_CAST")
                val triggerShareTypeMenuMutableState = second as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val showDialogMutableState = third as MutableState<Boolean>
                // The screen name is computed before the tracker lookup and then passed into the
                // share parameters.
                val screenName = helper.shareSource().screenName(true)
                helper.trackerProvider().tracker()?.let { tracker ->
                    tracker.track(
                        ShareModalEvent.eventName(),
                        ShareParamsBuilder().apply {
                            ShareTypeChooseDialogHelper.fillShareParams(screenName, helper, this)
                        },
                    )
                }
                // Both flags are set after the tracking block and outside it, so the dialog still
                // opens when no tracker is available.
                triggerShareTypeMenuMutableState.value = true
                showDialogMutableState.value = true
                return DialogDisposeEffect(helper)
            }

            // Handles an article response by queueing a type-9 reducer on the view model.
            8 -> {
                val viewModel = first as ArticleDetailViewModel
                @Suppress("UNCHECKED_CAST")
                val articleIdRef = second as Ref.ObjectRef<String>
                @Suppress("UNCHECKED_CAST")
                val articleDetailRef = third as Ref.ObjectRef<ArticleDetailInfo?>
                val response = arg as ApiErrorBase
                // The refs themselves are passed on, not their current elements, so the reducer
                // reads whatever article id and detail they hold when it runs. A response that is
                // not a SuccessResult gives null recommendations, and the reducer then stores null
                // in that field.
                viewModel.updateUiState(
                    DispatchingLambda(
                        articleIdRef, articleDetailRef,
                        (response as? SuccessResult)?.data as List<*>?
                    )
                )
            }

            // Stores the article detail and recommendations under the current article id and marks
            // that page as refreshing.
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val articleIdRef = second as Ref.ObjectRef<String>
                @Suppress("UNCHECKED_CAST")
                val articleDetailRef = third as Ref.ObjectRef<ArticleDetailInfo?>
                @Suppress("UNCHECKED_CAST")
                val recommendations = first as List<Any?>?
                val state = arg as ArticleUiState
                // Both maps are copied before they are edited, so the incoming state and its maps
                // stay unchanged. The result is a new state object.
                val pageStates = state.articlePageStates.toMutableMap()
                // A page not yet in the map starts from a default ArticlePageState. For example,
                // with pages {"a"} and id "b", the result holds "a" unchanged plus a new "b"
                // entry.
                val pageState = (pageStates[articleIdRef.element] ?: ArticlePageState())
                    .copy(article = articleDetailRef.element, recommendations = recommendations)
                pageStates[articleIdRef.element] = pageState
                val flags = state.pageRefreshing.toMutableMap()
                flags[articleIdRef.element] = true
                return state.copy(articlePageStates = pageStates, pageRefreshing = flags)
            }

            // Checks for cached recommendations for the article. If there are some, it replays
            // them through the callback; if not, it signals the caller to drop them.
            10 -> {
                val articleId = first as String
                val removeRecommendations = second as Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val callback = third as (ApiErrorBase) -> Unit
                val state = arg as ArticleUiState
                val pageFlags = state.pageRefreshing.toMutableMap()
                val recommendations = state.articlePageStates[articleId]?.recommendations
                // Null and empty lists both take the fallback path below.
                if (!recommendations.isNullOrEmpty()) {
                    val refreshed = state.articlePageStates[articleId]?.recommendations
                    // The callback runs inside the reducer, before the new state is returned, and
                    // receives a SuccessResult with code "200" that carries the cached list.
                    callback(
                        SuccessResult(
                            code = "200",
                            data = refreshed,
                        )
                    )
                    pageFlags[articleId] = true
                    return state.copy(pageRefreshing = pageFlags)
                }
                // With no cached recommendations the page is marked as not refreshing, and the
                // BooleanRef tells the caller, after the update, that recommendations should be
                // removed.
                pageFlags[articleId] = false
                removeRecommendations.element = true
                return state.copy(pageRefreshing = pageFlags)
            }

            // Records a failed load for an article. It always marks the page as refreshing,
            // decides whether the page shows an error, and stores a reason for the failure.
            11 -> {
                val articleId = first as String
                @Suppress("UNCHECKED_CAST")
                val loadResultRef = second as Ref.ObjectRef<DataLoadResult?>
                val error = third as ApiErrorBase
                val state = arg as ArticleUiState
                val pageStates = state.articlePageStates.toMutableMap()
                val pageFlags = state.pageRefreshing.toMutableMap()
                pageFlags[articleId] = true
                val pageState = pageStates[articleId] ?: ArticlePageState()
                // True when the stored article has no documentId or only whitespace. For example,
                // "  " trims to empty and gives true, while "123" gives false.
                val isRespHasDataId = pageState.article?.documentId
                    ?.trim().orEmpty().isEmpty()
                // A reason already placed in the ref takes priority. Only when the ref is null is
                // the reason derived from the error's code and message.
                val reason = when {
                    loadResultRef.element != null -> loadResultRef.element
                    else -> {
                        // A missing or non-numeric code becomes null before it is classified.
                        val code = error.code?.toIntOrNull()
                        if (NetworkUtils.isServerError(4, error.message, code))
                            DataLoadResult.ServerError
                        else
                            DataLoadResult.NetError(error.message)
                    }
                }
                // A page that already holds an article with an id stays in Success and keeps its
                // content, but its loadResult still records the failure reason. Only a page with
                // no usable id switches to Error.
                pageStates[articleId] = pageState.copy(
                    loadState = when {
                        isRespHasDataId -> LoadState.Error
                        else -> LoadState.Success
                    },
                    loadResult = reason
                )
                return state.copy(articlePageStates = pageStates, pageRefreshing = pageFlags)
            }

            // Fills analytics parameters for entering full screen on a Brightcove video. The
            // headline is passed with HeadlineFallback as its default.
            12 -> {
                val brightCoverInfo = first as BrightCoverInfo
                val screenOrientation = second as String
                val previousBrightCoverInfo = third as BrightCoverInfo
                val params = arg as AnalyticsParamsBuilder
                params.put("videoId", brightCoverInfo.videoId)
                params.put(
                    "item_title",
                    StringDefaults.orDefault(brightCoverInfo.articleInfo?.headline, HeadlineFallback(brightCoverInfo, 22))
                )
                params.put("screen_orientation", screenOrientation)
                params.put("fullscreen_status", "enter")
                // trigger_type comes from the third captured info, not from the video being
                // reported.
                params.put("trigger_type", previousBrightCoverInfo.triggerType)
                params.put("videoType", "brightCove")
                params.putDocumentId(brightCoverInfo.articleInfo?.documentId)
            }

            // Runs a launcher action now or after a delay. A delay of zero or less runs the action
            // at once on the calling thread.
            13 -> {
                val viewModel = first as LauncherViewModel
                val guideLauncherAction = second as GuideLauncherAction
                val searchNavigationAction = third as SearchNavigationAction
                val ms = arg as Long
                val runnable = DeferredAction(viewModel, 16, guideLauncherAction, searchNavigationAction)
                if (ms <= 0) {
                    runnable.invoke()
                } else {
                    // A positive delay posts the wrapped action to the main looper, so with ms of
                    // 1500 it runs on the main thread about 1.5 seconds later.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(b_2(runnable, 6), ms)
                }
            }

            // Applies one page of feedback history to the view model. Page index 1 counts as the
            // first page.
            14 -> {
                val pageIndex = first as Ref.IntRef
                val viewModel = second as FeedbackHistoryViewModel
                @Suppress("UNCHECKED_CAST")
                val onComplete = third as () -> Unit
                val response = arg as ApiErrorBase
                val isFirstPage = pageIndex.element == 1
                if (response is SuccessResult) {
                    val list = response.data as FeedbackPaginationInfo?
                    val data = list?.data.orEmpty()
                    if (data.isEmpty()) {
                        viewModel.updateUiState(vb(isFirstPage, 14))
                    } else {
                        // A non-empty page passes the items, the page index ref and the response's
                        // page size to the state update.
                        viewModel.updateUiState(i_2(isFirstPage, data, pageIndex, (response.data as FeedbackPaginationInfo?)?.pageSize))
                    }
                } else {
                    // 获取失败
                    viewModel.updateUiState(o9(isFirstPage, response, 7))
                    // A failure always updates the state, but the toast is shown only on the first
                    // page, so later pages fail without a toast.
                    if (isFirstPage) {
                        ToastUtils.showToast(response.message, viewModel)
                    }
                }
                // onComplete runs last on every path: empty page, filled page and failure.
                onComplete()
            }

            // Passes the submit response to the FAQ feedback view model's handler and returns its
            // result.
            15 -> {
                val baseActivity = first as BaseActivity
                val viewModel = second as FaqFeedbackViewModel
                val view = third as View
                val response = arg as ApiErrorBase
                return FaqFeedbackViewModel.onSubmitResult(baseActivity, viewModel, view, response)
            }

            // Passes the selected keyword to the search view model's autocomplete handler and
            // returns its result.
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val searchBackStack = first as NavBackStack<NavKey>
                val viewModel = second as NewsSearchViewModel
                val autoCompleteInfo = third as NewsSearchAutoCompleteInfo
                val keyword = arg as String
                return NewsSearchViewModel.onAutoCompleteSelected(searchBackStack, viewModel, autoCompleteInfo, keyword)
            }

            // Types 17 to 24 pass the captured card callback, the card view and its item to the
            // static handler of the named card class and return that handler's result. Types 17
            // and 18 also pass arg, as a playback or a bar info; types 19 to 24 ignore arg.
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val onCardEvent = first as (Any) -> Unit
                val self = second as GraphicVideoCardView
                val cardItem = third as NewsCardItem
                val videoPlayback = arg as VideoPlayback
                return GraphicVideoCardView.onVideoPlayback(onCardEvent, self, cardItem, videoPlayback)
            }

            18 -> {
                @Suppress("UNCHECKED_CAST")
                val onCardEvent = first as (Any) -> Unit
                val cardItem = second as NewsCardItem
                val self = third as HorizontalPageCardView
                val cardBarInfo = arg as CardBarInfo
                return HorizontalPageCardView.onCardBarClick(onCardEvent, cardItem, self, cardBarInfo)
            }

            19 -> {
                @Suppress("UNCHECKED_CAST")
                val onCardEvent = first as (Any) -> Unit
                val self = second as RankCardView
                val cardItem = third as NewsCardItem
                return RankCardView.onCardClick(onCardEvent, self, cardItem)
            }

            20 -> {
                @Suppress("UNCHECKED_CAST")
                val onCardEvent = first as (Any) -> Unit
                val self = second as RealtimeNewsCardView
                val cardItem = third as NewsCardItem
                return RealtimeNewsCardView.onCardClick(onCardEvent, self, cardItem)
            }

            21 -> {
                @Suppress("UNCHECKED_CAST")
                val onCardEvent = first as (Any) -> Unit
                val self = second as RealtimeTextCardView
                val cardItem = third as NewsCardItem
                return RealtimeTextCardView.onCardClick(onCardEvent, self, cardItem)
            }

            22 -> {
                @Suppress("UNCHECKED_CAST")
                val onCardEvent = first as (Any) -> Unit
                val self = second as StandardCardView
                val cardItem = third as NewsCardItem
                return StandardCardView.onCardClick(onCardEvent, self, cardItem)
            }

            23 -> {
                @Suppress("UNCHECKED_CAST")
                val onCardEvent = first as (Any) -> Unit
                val self = second as StandardTextCardView
                val cardItem = third as NewsCardItem
                return StandardTextCardView.onCardClick(onCardEvent, self, cardItem)
            }

            24 -> {
                @Suppress("UNCHECKED_CAST")
                val onCardEvent = first as (Any) -> Unit
                val self = second as SubTextLinkCardView
                val cardItem = third as NewsCardItem
                return SubTextLinkCardView.onCardClick(onCardEvent, self, cardItem)
            }

            // Sends a card bar click when a card event callback exists. The callback, the card and
            // the bar info may each be null.
            25 -> {
                @Suppress("UNCHECKED_CAST")
                val onCardEvent = first as ((Any) -> Unit)?
                val newCard = second as NewsCardItem
                val card = third as NewsCardInfo?
                val cardBarInfo = arg as CardBarInfo?

                if (onCardEvent != null) {
                    // The bar index is fixed at -1 and the card's own position is used. The scene
                    // id comes from the card info when present, otherwise from the item, and is
                    // empty if neither has one.
                    val position = CardBarPositionInfo(
                        newCard.pageTemplateType,
                        -1,
                        newCard.position,
                        newCard.channelId.orEmpty(),
                        card?.sceneId ?: newCard.sceneId.orEmpty()
                    )
                    // The card is copied with an empty newsList, so the event carries the card's
                    // fields without its list of news items.
                    onCardEvent(
                        CardBarClickEvent(
                            card?.copy(newsList = ArrayList()), cardBarInfo, position
                        )
                    )
                }
            }

            // Returns a VideoDisposeEffect built from the player state, the view model event
            // function and the wasPlaying flag.
            26 -> {
                val playerState = first as VideoPlayerState
                @Suppress("UNCHECKED_CAST")
                val onViewModelEvent = third as Function1<Any?, Any?>
                @Suppress("UNCHECKED_CAST")
                val wasPlaying = second as MutableState<Boolean>
                return VideoDisposeEffect(playerState, onViewModelEvent, wasPlaying)
            }

            // Draws a backdrop under the video content before the content itself, so the content
            // stays on top.
            27 -> {
                val playerState = first as VideoPlayerState
                @Suppress("UNCHECKED_CAST")
                val playStateState = second as State<VideoPlayState?>
                val progressState = third as MutableLongState
                val contentDrawScope = arg as ContentDrawScope
                // Black is used only when the player is in Play, the video is visible and progress
                // is above 0. For example, Play and visible with progress 0 still draws
                // transparent.
                contentDrawScope.drawRect(
                    color = if (playStateState.value == VideoPlayState.Play && playerState.isVideoVisible() && progressState.longValue > 0) Color.Black else Color.Transparent
                )
                contentDrawScope.drawContent()
            }

            // Replaces the painter in a Loading or Error state with a given placeholder. When that
            // placeholder is null, the state is returned unchanged.
            28 -> {
                val loading = first as Painter?
                val noDataImageSuccess = second as Painter?
                val error = third as Painter?
                val state = arg as AsyncImagePainter.State
                return when (state) {
                    is AsyncImagePainter.State.Loading -> loading?.let { state.copy(painter = it) } ?: state
                    is AsyncImagePainter.State.Error -> {
                        val result = state.result
                        val exception = result.throwable
                        // An error caused by NullRequestDataException, meaning the request had no
                        // data, uses the no-data painter. Any other error uses the error painter.
                        // Success and Empty states pass through unchanged.
                        if (exception is NullRequestDataException) {
                            noDataImageSuccess?.let { state.copy(painter = it) } ?: state
                        } else {
                            error?.let { state.copy(painter = it) } ?: state
                        }
                    }
                    else -> state
                }
            }

            else -> {
                // Sends each painter state to its optional listener. The second value here is the
                // Success listener, and Empty states are ignored.
                @Suppress("UNCHECKED_CAST")
                val loading = first as ((AsyncImagePainter.State.Loading) -> Unit)?
                @Suppress("UNCHECKED_CAST")
                val noDataImageSuccess = second as ((AsyncImagePainter.State.Success) -> Unit)?
                @Suppress("UNCHECKED_CAST")
                val error = third as ((AsyncImagePainter.State.Error) -> Unit)?
                val state = arg as AsyncImagePainter.State
                when (state) {
                    is AsyncImagePainter.State.Loading -> loading?.invoke(state)
                    is AsyncImagePainter.State.Success -> noDataImageSuccess?.invoke(state)
                    is AsyncImagePainter.State.Error -> error?.invoke(state)
                    is AsyncImagePainter.State.Empty -> Unit
                }
            }
        }
        // Branches without their own return reach this line, so they give Unit to the caller.
        return Unit
    }
}
