/*
 * Adapts a fixed set of composable screens and widgets to one two-argument function, so a call
 * site can store four arguments, a flags value and a case number and replay the call later. invoke
 * receives the Composer and the incoming changed bits. It casts the four stored arguments to the
 * types the chosen case expects and forwards them along with changedFlags. Most cases hand the
 * work to another composable, while case 10 builds the bookmark list itself: it remembers a list
 * state, callbacks and decorated cards, then emits a LazyColumn. Each stored argument must match
 * the type its case expects, since a mismatch throws at invoke time.
 */
package androidx.compose.foundation.text.contextmenu.provider

import android.content.Context
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.fragment.app.FragmentActivity
import androidx.navigation3.runtime.DecoratedNavEntriesKt
import androidx.navigation3.runtime.NavBackStack
import com.sg.selsadex.zb.audio_player.ui.dialog.LazyListStateProbe
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.core.objbox.table.DecoratedNewsCard
import com.zb.sph.zaobaochina.core.receiver.Consumable
import com.zb.sph.zaobaochina.core.receiver.ReceiverEffectsKt
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderLayoutKt
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailsPageKt
import com.zb.sph.zaobaochina.ui.page.article.news.AuthorNewsListPageKt
import com.zb.sph.zaobaochina.ui.page.home.HomeHotRankPageKt
import com.zb.sph.zaobaochina.ui.page.home.HomeMinePageKt
import com.zb.sph.zaobaochina.ui.page.home.news.WebViewImplViewKt
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkDeduplicateAction
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.HistorySearchComposables
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqFeedbackPageKt
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackDetailViews
import com.zb.sph.zaobaochina.ui.page.search.SearchWordViewKt
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooser
import com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkUiState
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.CustomAdViewKt
import com.zb.sph.zaobaochina.ui.widget.news_card.card.GraphicVideoCardViewKt
import com.zb.sph.zaobaochina.ui.widget.news_card.container.NewsStickerCards
import com.zb.sph.zaobaochina.ui.widget.news_card.event.BookmarkCallbacks
import components.TextActionViewKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function5
import timeformat.ReadTimeFormatter
import uitheme.AppTheme

/**
 * Restartable composable lambda shared by several screens; [caseIndex] selects which content is invoked.
 */
class ComposeLambdaWrapper(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    @JvmField val changedFlags: Int,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the bookmark list variant. backStack, viewModel, uiState and context fill the four
     * argument slots in that order, changedFlags is kept apart and read by case 10 as a display
     * mode, and caseIndex is fixed at 10.
     */
    constructor(
        backStack: NavBackStack<*>,
        viewModel: BookmarkListViewModel,
        changedFlags: Int,
        uiState: State<*>,
        context: Context
    ) : this(backStack, viewModel, uiState, context, changedFlags, 10)

    /**
     * Builds the case 3 variant. The parameter order differs from the stored order: content lands
     * in fourthArg, while onReceive and onContext take the second and third slots, which is the
     * layout case 3 reads back.
     */
    constructor(
        onAction: Function0<*>,
        content: Function2<*, *, *>,
        onReceive: Function1<*, *>,
        onContext: Function1<*, *>,
        changedFlags: Int
    ) : this(onAction, onReceive, onContext, content, changedFlags, 3)

    /**
     * composerArg must be a Composer in every case. changedArg is read as an Int only by cases 0,
     * 1, 2 and 10; the other cases derive their flags from changedFlags alone.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Cases 0 to 2 return whatever their callee returns, and every other case returns Unit.
        // Any caseIndex outside 0 to 19, including a negative one, falls through to the else
        // branch.
        return when (caseIndex) {
            0 -> {
                val modifier = firstArg as Modifier
                val compositionLocal = secondArg as ProvidableCompositionLocal<*>
                val showTextToolbar = thirdArg as Function5<*, *, *, *, *, *>
                val content = fourthArg as Function2<*, *, *>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Both the stored changedFlags and the incoming changed bits are passed on
                // unchanged, so the callee decides for itself whether to skip.
                BasicTextContextMenuProviderKt.a(modifier, compositionLocal, showTextToolbar, content, changedFlags, composer, changed)
            }

            1 -> {
                val lambda = firstArg as ComposableLambdaImpl
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // firstArg must be a ComposableLambdaImpl, while the other three slots are passed
                // through uncast and may hold values of any type, including null.
                ComposableLambdaImpl.l(lambda, secondArg, thirdArg, fourthArg, changedFlags, composer, changed)
            }

            2 -> {
                val entries = firstArg as List<*>
                val otherEntries = secondArg as List<*>
                val entrySet = thirdArg as Set<*>
                val keySet = fourthArg as Set<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The casts check only the outer collection types, because element types are
                // star-projected. A list holding the wrong elements is not rejected here.
                DecoratedNavEntriesKt.c(entries, otherEntries, entrySet, keySet, changedFlags, composer, changed)
            }

            3 -> {
                val onAction = firstArg as Function0<*>
                val content = fourthArg as Function2<*, *, *>
                val onReceive = secondArg as Function1<*, *>
                val onContext = thirdArg as Function1<*, *>
                val composer = composerArg as Composer
                // Setting the lowest bit with or 1 and passing it through updateChangedFlags is
                // the usual Compose restart form, which forces the callee to run instead of
                // skipping. For example, changedFlags 0 becomes 1. The incoming changedArg is not
                // consulted.
                ReceiverEffectsKt.registerAppUpgradeDownloadReceiver(onAction, content, onReceive, onContext, composer, updateChangedFlags(changedFlags or 1))
                // Unit is returned explicitly so this branch yields a value for the Any? result;
                // the later cases do the same.
                Unit
            }

            4 -> {
                val modifier = firstArg as Modifier
                val loadState = secondArg as LoadState
                val alignment = thirdArg as Alignment
                val content = fourthArg as Function1<*, *>
                val composer = composerArg as Composer
                // Uses the same forced flags as case 3. Here content is a one-argument lambda,
                // unlike the two-argument content of cases 0 and 3.
                LoaderLayoutKt.LoaderLayout(modifier, loadState, alignment, content, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            5 -> {
                val backStack = firstArg as NavBackStack<*>
                val articleId = secondArg as String
                val contents = thirdArg as List<*>
                val analyticsParams = fourthArg as HybridAnalyticsParamsInfo
                val composer = composerArg as Composer
                // articleId must be a non-null String and contents a List. A null in either slot
                // makes the cast throw before the page is called.
                ArticleDetailsPageKt.articleDetailsPage(backStack, articleId, contents, analyticsParams, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            6 -> {
                val backStack = firstArg as NavBackStack<*>
                val author = secondArg as NewsAuthorInfo
                val analyticsParams = thirdArg as HybridAnalyticsParamsInfo
                val link = fourthArg as LinkInfo
                val composer = composerArg as Composer
                AuthorNewsListPageKt.AuthorNewsListPage(backStack, author, analyticsParams, link, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            7 -> {
                val modifier = firstArg as Modifier
                val backStack = secondArg as NavBackStack<*>
                val consumable = thirdArg as Consumable
                val onConsume = fourthArg as Function1<*, *>
                val composer = composerArg as Composer
                HomeHotRankPageKt.HomeHotRankPage(modifier, backStack, consumable, onConsume, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            8 -> {
                val modifier = firstArg as Modifier
                val title = secondArg as String
                val backStack = thirdArg as NavBackStack<*>
                val onNavigate = fourthArg as Function1<*, *>
                val composer = composerArg as Composer
                HomeMinePageKt.homeMinePage(modifier, title, backStack, onNavigate, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            9 -> {
                val modifier = firstArg as Modifier
                val viewModel = secondArg as WebContentViewModel
                val onEvent = thirdArg as Function1<*, *>
                val onImageClick = fourthArg as Function1<*, *>
                val composer = composerArg as Composer
                WebViewImplViewKt.WebViewImplView(modifier, viewModel, onEvent, onImageClick, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            10 -> {
                val backStack = firstArg as NavBackStack<*>
                val viewModel = secondArg as BookmarkListViewModel
                val uiState = thirdArg as State<*>
                val context = fourthArg as Context
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // This is the Compose skip check. When the low two bits of changed equal 2, the
                // inputs are reported unchanged. Example: changed 2 passes false and 0, so a
                // skippable composer goes to skipToGroupEnd, while changed 1 or 3 passes true and
                // 1 and forces execution.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Start and end tracing are guarded by the same check, so they stay paired
                    // within one execution.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -551499517, changed, -1,
                            "com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkListPageContentView.<anonymous>.<anonymous>.<anonymous> (BookmarkPageView.kt:259)"
                        )
                    }
                    // The list state starts at item 0 with offset 0 and is remembered, so the
                    // scroll position survives recomposition. It also feeds the derived state, the
                    // callbacks and the row-content check below.
                    val listState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3)
                    // Every rememberedValue and changed call reads the next slot of this group in
                    // turn, so these steps must run in the same order on every pass. Reordering
                    // them, removing one or making one conditional shifts the slots and hands
                    // later steps the wrong stored values.
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var rememberedAction = composer.rememberedValue()
                    // The deduplicate action is rebuilt only when a different viewModel instance
                    // arrives, or on first composition when the slot still holds Composer.Empty.
                    if (viewModelChanged || rememberedAction === Composer.Empty) {
                        rememberedAction = BookmarkDeduplicateAction(viewModel, 2)
                        composer.updateRememberedValue(rememberedAction)
                    }
                    val function = rememberedAction as Function0<*>
                    // viewModel is compared a second time because each changedInstance call uses
                    // its own slot. Reusing the first result would leave the slot sequence out of
                    // step.
                    val viewModelChangedAgain = composer.changedInstance(viewModel)
                    var rememberedHandler = composer.rememberedValue()
                    if (viewModelChangedAgain || rememberedHandler === Composer.Empty) {
                        // The value remembered here is tied to the current viewModel instance in
                        // the same way, and is used as a two-argument function when the callbacks
                        // are built.
                        rememberedHandler = androidx.compose.runtime.snapshots.e(viewModel, 10)
                        composer.updateRememberedValue(rememberedHandler)
                    }
                    // The callbacks come from this call on each execution of the group. Their
                    // instance is compared below, so a new instance rebuilds the row content.
                    val callbacks: BookmarkCallbacks = com.bumptech.glide.e.p(
                        backStack, function, rememberedHandler as Function2<*, *, *>, composer, NavBackStack.`$stable`, 4
                    )
                    var rememberedDerived = composer.rememberedValue()
                    val companion = Composer.Companion
                    // The derived state has no key, so it is created once for this group and keeps
                    // observing the listState it was built with; listState is remembered too, so
                    // it stays the same object.
                    if (rememberedDerived === companion.Empty) {
                        rememberedDerived = derivedStateOf(LazyListStateProbe(listState, 4))
                        composer.updateRememberedValue(rememberedDerived)
                    }
                    val derivedState = rememberedDerived as State<*>
                    // Any mode other than 1 groups the cards under read-time headers
                    val showReadTimeHeaders = changedFlags != 1
                    // The cards are keyed on the bookmarks list and the header mode. Using or
                    // rather than || makes both changed calls run every time, which keeps the slot
                    // sequence stable.
                    val cardsChanged = composer.changed((uiState.value as BookmarkUiState).bookmarks) or
                        composer.changed(showReadTimeHeaders)
                    var rememberedCards = composer.rememberedValue()
                    if (cardsChanged || rememberedCards === companion.Empty) {
                        // Each bookmark becomes a NewsCardInfo of type "Standard" wrapping a
                        // NewsItemInfo. An empty bookmark list yields an empty card list and an
                        // empty LazyColumn.
                        val iterable: Iterable<ArticleDataInfo> = (uiState.value as BookmarkUiState).bookmarks
                        val cards = iterable.map { info ->
                            val itemInfo = NewsItemInfo(articleData = info)
                            NewsCardInfo(cardType = "Standard", item = itemInfo)
                        }
                        // Without headers every card gets a null header, no grouping is done and
                        // context goes unused.
                        if (!showReadTimeHeaders) {
                            rememberedCards = cards.map { info -> DecoratedNewsCard(info, null) }
                        } else {
                            // lastGroupKey carries the key of the most recent card that had one,
                            // across the in-order map, so a header appears only at the first card
                            // of each run of equal keys. Example: keys A, A, B, A give headers on
                            // cards 1, 3 and 4.
                            var lastGroupKey: String? = null
                            rememberedCards = cards.map { info ->
                                var localReadTime: Long? = info.item?.articleData?.localReadTime
                                // Values below 1e11 are in seconds and are converted to milliseconds
                                if (localReadTime != null && localReadTime > 0L) {
                                    // Example: 1,700,000,000 is below the threshold and becomes
                                    // 1,700,000,000,000, while a value already as large as
                                    // 1,700,000,000,000 is left unchanged.
                                    if (localReadTime < 100000000000L) {
                                        localReadTime = localReadTime * 1000L
                                    }
                                } else {
                                    // Zero, negative and missing read times all become null, so
                                    // those cards get no group key and no header.
                                    localReadTime = null
                                }
                                val groupKey = if (localReadTime != null) {
                                    ReadTimeFormatter.groupKey(localReadTime)
                                } else {
                                    null
                                }
                                // An empty group key never produces a header, and a key equal to
                                // the previous one is suppressed. When a header is made,
                                // localReadTime is known to be non-null because groupKey came from
                                // it.
                                val header = if (groupKey != null && groupKey.length != 0 && groupKey != lastGroupKey) {
                                    ReadTimeFormatter.groupTitle(context, localReadTime)
                                } else {
                                    null
                                }
                                // Cards without a key leave lastGroupKey untouched, so keys A,
                                // none, A give a header only on the first card. An empty key is
                                // still stored, and it makes the next non-empty key count as new.
                                if (groupKey != null) {
                                    lastGroupKey = groupKey
                                }
                                // header stays null for every card that does not start a new
                                // group.
                                DecoratedNewsCard(info, header)
                            }
                        }
                        // The result is stored even when it is empty, so later passes reuse it
                        // until the bookmarks or the header mode change.
                        composer.updateRememberedValue(rememberedCards)
                    }
                    val list = rememberedCards as List<*>
                    val modifier = SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null)
                    // Zero padding on all sides, so list content starts at the edges.
                    val values = PaddingKt.PaddingValues_0680j_4(Dp.constructor_impl(0f))
                    // The row content depends on the cards, uiState, changedFlags, listState and
                    // callbacks. All five checks run every time because of or, and any change
                    // rebuilds the item lambda handed to the list.
                    val contentChanged = composer.changedInstance(list) or composer.changed(uiState) or
                        composer.changed(changedFlags) or composer.changed(listState) or composer.changedInstance(callbacks)
                    var rememberedContent = composer.rememberedValue()
                    if (contentChanged || rememberedContent === Composer.Empty) {
                        val content = androidx.compose.foundation.lazy.grid.u_2(
                            changedFlags, 2, list, listState, callbacks, uiState, derivedState
                        )
                        composer.updateRememberedValue(content)
                        rememberedContent = content
                    }
                    // The list fills its parent, scrolls through the remembered listState and
                    // takes its rows from the remembered content lambda; the other arguments are
                    // fixed literals.
                    LazyDslKt.LazyColumn(
                        modifier, listState, values, false, null, null, null, false, null,
                        rememberedContent as Function1<*, *>, composer, 390, 504
                    )
                    // Closes the trace section opened at the start of this branch, under the same
                    // condition.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipping, nothing above runs, so every remembered slot keeps its value
                    // and the previously emitted list stays on screen.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            11 -> {
                val modifier = firstArg as Modifier
                val keyword = secondArg as String
                val suggestions = thirdArg as List<*>
                val onSuggestionClick = fourthArg as Function1<*, *>
                val composer = composerArg as Composer
                // keyword must be a String and suggestions a List; either mismatch throws at the
                // cast rather than inside the callee.
                HistorySearchComposables.HistorySuggestList(modifier, keyword, suggestions, onSuggestionClick, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            12 -> {
                val modifier = firstArg as Modifier
                val feedbackType = secondArg as FeedbackTypeInfo
                val onExpand = thirdArg as Function0<*>
                val onSubmit = fourthArg as Function2<*, *, *>
                val composer = composerArg as Composer
                FaqFeedbackPageKt.ExpandableTextItemView(modifier, feedbackType, onExpand, onSubmit, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            13 -> {
                val modifier = firstArg as Modifier
                val textState = secondArg as TextFieldState
                val onSend = thirdArg as Function0<*>
                val onTextChange = fourthArg as Function1<*, *>
                val composer = composerArg as Composer
                FeedbackDetailViews.messageEditorView(modifier, textState, onSend, onTextChange, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            14 -> {
                val modifier = firstArg as Modifier
                val size = secondArg as IntSize
                val images = thirdArg as List<*>
                val onImageClick = fourthArg as Function1<*, *>
                val composer = composerArg as Composer
                // IntSize is a value class, so the boxed stored argument is unboxed by this cast
                // before the call.
                FeedbackDetailViews.chatImageContent(modifier, size, images, onImageClick, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            15 -> {
                val modifier = firstArg as Modifier
                val hotWords = secondArg as List<*>
                val onClear = thirdArg as Function0<*>
                val onWordClick = fourthArg as Function2<*, *, *>
                val composer = composerArg as Composer
                SearchWordViewKt.HistorySearchView(modifier, hotWords, onClear, onWordClick, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            16 -> {
                val activity = firstArg as FragmentActivity
                val content = secondArg as String
                val shareType = thirdArg as ShareContentType
                val onDismiss = fourthArg as Function0<*>
                val composer = composerArg as Composer
                // firstArg must be a FragmentActivity; any other Context stored there makes the
                // cast throw.
                ShareTypeChooser.ShareTypeChooserContent(activity, content, shareType, onDismiss, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            17 -> {
                val modifier = firstArg as Modifier
                val adInfo = secondArg as CustomAdsDisplayInfo
                val onClick = thirdArg as Function0<*>
                val onClose = fourthArg as Function0<*>
                val composer = composerArg as Composer
                CustomAdViewKt.TextAdView(modifier, adInfo, onClick, onClose, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            18 -> {
                val modifier = firstArg as Modifier
                val theme = secondArg as AppTheme
                val scaleType = thirdArg as TypographyScaleType
                val onRetry = fourthArg as Function0<*>
                val composer = composerArg as Composer
                // theme and scaleType pass straight through, and onRetry must be a no-argument
                // function.
                GraphicVideoCardViewKt.VideoPlayErrorView(modifier, theme, scaleType, onRetry, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            19 -> {
                val modifier = firstArg as Modifier
                val cardItem = secondArg as NewsCardItem
                val cardInfo = thirdArg as NewsCardInfo
                val onClick = fourthArg as Function1<*, *>
                val composer = composerArg as Composer
                // onClick takes one argument here, unlike the no-argument handlers of cases 17 and
                // 18.
                NewsStickerCards.NewsStickerView(modifier, cardItem, cardInfo, onClick, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }

            else -> {
                // This branch handles index 20 and every index not listed above, and both of its
                // first two slots must hold Modifiers.
                val modifier = firstArg as Modifier
                val innerModifier = secondArg as Modifier
                val text = thirdArg as String
                val onClick = fourthArg as Function0<*>
                val composer = composerArg as Composer
                // Uses the same forced flags as the other delegating cases, with changedArg
                // ignored.
                TextActionViewKt.TextActionView(modifier, innerModifier, text, onClick, composer, updateChangedFlags(changedFlags or 1))
                Unit
            }
        }
    }
}
