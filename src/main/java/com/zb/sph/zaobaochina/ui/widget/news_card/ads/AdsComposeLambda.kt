/*
 * Bundles 29 numbered two-argument bodies plus a fallback into one Function2, and the integer kind
 * picks the body each time invoke runs. The bodies include savers that turn ad or playback state
 * into maps, Compose previews and samples that either run or skip their group, string-resource
 * lookups, a WeChat share exception logger, folds over coroutine context elements, and a same-day
 * Calendar check. Each branch casts its two Any? arguments to the types it expects and returns its
 * own result, often Unit. The composable branches take a Composer and a changed-flags Int, and
 * those that remember values rely on the composer visiting slots in the same order on every
 * composition.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import com.zb.sph.zaobaochina.utils.json.toJson
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.graphics.drawable.toBitmap
import com.sg.selsadex.zb.vote.view.options.`ComposableSingletons$InternalVoteOptionGridItemViewKt`
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.CardFooterInfo
import com.zb.sph.zaobaochina.data.news.list.CardHeaderInfo
import com.zb.sph.zaobaochina.data.news.list.CardSizesInfo
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.StateTransform
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeStateReducer
import com.zb.sph.zaobaochina.ui.widget.news_card.HorizontalNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import com.zb.sph.zaobaochina.ui.widget.news_card.card.CardActionLambda
import com.zb.sph.zaobaochina.ui.widget.news_card.container.HorizontalListComposables
import com.zb.sph.zaobaochina.ui.widget.news_card.container.HorizontalListViewSingletons
import com.zb.sph.zaobaochina.ui.widget.news_card.container.HorizontalPageComposables
import com.zb.sph.zaobaochina.ui.widget.news_card.container.HorizontalPageViewSingletons
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerKt
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import com.zb.sph.zaobaochina.utils.wechat.WeChatUtil
import java.util.Calendar
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState
import dimens.Dimens
import dimens.LocalDimens
import app.ui.LayoutComposables
import app.util.ContextUtils

/**
 * Two-argument lambda bodies shared in one class; [kind] selects which body runs.
 */
class AdsComposeLambda(val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Creating the lambda from a WeChatUtil fixes kind at 14, the share-exception logging body;
     * the WeChatUtil argument is used only to pick this constructor.
     */
    constructor(weChatUtil: WeChatUtil) : this(14)

    /**
     * Any kind not matched below, including negative values and values of 29 or more, falls to the
     * else branch and renders the small grid preview. A wrong argument type for the chosen kind
     * fails with ClassCastException at the cast.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return when (kind) {
            0 -> {
                // Saver body: the state's value goes through toJson under the key "ad_data", and a
                // state holding null saves {"ad_data": null}.
                val s = arg1 as SaverScope
                val s2 = arg2 as MutableState<*>
                val value = s2.value as CustomAdsDisplayInfo?
                mapOf("ad_data" to value?.let { toJson(it) })
            }
            1 -> {
                val s = arg1 as Long
                val l = arg2 as Long
                Unit
            }
            2 -> {
                val s = arg1 as SaverScope
                val s2 = arg2 as MutableState<*>
                val value = s2.value as CustomAdsDisplayInfo?
                mapOf("ad_data" to value?.let { toJson(it) })
            }
            3 -> {
                val s = arg1 as Composer
                val l = (arg2 as Int)
                // Forwards the composer and flags unchanged, so the preview sees the same skip
                // decision the caller would.
                HorizontalListViewSingletons.HorizontalListPreview(s, l)
            }
            4 -> {
                val s = arg1 as Composer
                val l = (arg2 as Int)
                // When the low two bits of l equal 2, the first argument is false and the composer
                // may skip. The else branch then calls skipToGroupEnd so the slot table stays
                // aligned with the previous composition.
                if (s.shouldExecute(l and 3 != 2, l and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(147799131, l, -1, "com.zb.sph.zaobaochina.ui.widget.news_card.container.ComposableSingletons\$HorizontalListViewKt.lambda\$147799131.<anonymous> (HorizontalListView.kt:345)")
                    }
                    val modifier = Modifier.fillMaxWidth()
                    // The sample data is a header, a style and a single Standard-sized card
                    // wrapping one article whose timestamp is taken at composition time, so the
                    // preview shows the current time.
                    val rootItem = RootItem(PageTemplateType.Unknown, 0, null)
                    val fakeHeader = CardHeaderInfo("中国早点", null, null, null, null, 30, null)
                    val fakeStyle = CardStyleInfo(null, "xxx", "yyy", null, null, null, null, null, null, null, null, null, 4089, null)
                    val fakeMeta = ArticleDataInfo(null, null, "hahahah", null, null, null, null, null, null, null, null, System.currentTimeMillis(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 67106811, null)
                    val fakeArticle = NewsItemInfo(null, null, null, null, null, null, null, null, null, null, null, null, null, fakeMeta, null, null, null, null, null, 516095, null)
                    val size = CardSizesInfo(null, NewsCardType.Standard.names.first(), 1, null)
                    val fakeCards = listOf(NewsCardInfo(null, null, null, null, null, null, null, null, size, null, null, null, null, null, null, null, fakeArticle, null, null, null, null, null, 4128511, null))
                    val fakeData = NewsCardInfo(null, null, null, null, null, null, null, null, null, null, null, fakeStyle, fakeHeader, null, fakeCards, null, null, null, null, null, null, null, 4171775, null)
                    // Remembering the click handler creates it only on the first composition (when
                    // the slot holds Composer.Empty). Later recompositions reuse the same instance
                    // instead of passing the list a new callback each time.
                    var onItemClick = s.rememberedValue()
                    if (onItemClick === Composer.Empty) {
                        onItemClick = HomeStateReducer(25)
                        s.updateRememberedValue(onItemClick)
                    }
                    HorizontalListComposables.HorizontalListCardView(
                        modifier,
                        rootItem,
                        null,
                        0,
                        fakeData,
                        null,
                        onItemClick as Function1<*, *>,
                        null,
                        null,
                        s,
                        1575942,
                        420
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    s.skipToGroupEnd()
                }
                Unit
            }
            5 -> HorizontalPageViewSingletons.NewsColumnPagerSample(arg1 as Composer, arg2 as Int)
            6 -> {
                val s = arg1 as Composer
                val l = (arg2 as Int)
                // Uses the same skip rule as the list sample: low bits 2 in l let the composer
                // skip, and skipToGroupEnd keeps the slots in step.
                if (s.shouldExecute(l and 3 != 2, l and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1671011763, l, -1, "com.zb.sph.zaobaochina.ui.widget.news_card.container.ComposableSingletons\$HorizontalPageViewKt.lambda\$1671011763.<anonymous> (HorizontalPageView.kt:392)")
                    }
                    val modifier = Modifier.fillMaxWidth()
                    // Unlike the list sample, this one also builds a footer, and the root item is
                    // a HorizontalNewsCardItem with empty strings.
                    val rootItem = HorizontalNewsCardItem(PageTemplateType.Unknown, 0, 0, "", "")
                    val fakeHeader = CardHeaderInfo("中国早点", null, null, null, null, 30, null)
                    val fakeStyle = CardStyleInfo(null, "xxx", "yyy", null, null, null, null, null, null, null, null, null, 4089, null)
                    val fakeMeta = ArticleDataInfo(null, null, "hahahah", null, null, null, null, null, null, null, null, System.currentTimeMillis(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 67106811, null)
                    val fakeArticle = NewsItemInfo(null, null, null, null, null, null, null, null, null, null, null, null, null, fakeMeta, null, null, null, null, null, 516095, null)
                    val size = CardSizesInfo(null, NewsCardType.Standard.names.first(), 1, null)
                    val fakeCards = listOf(NewsCardInfo(null, null, null, null, null, null, null, null, size, null, null, null, null, null, null, null, fakeArticle, null, null, null, null, null, 4128511, null))
                    val fakeFooter = CardFooterInfo(null, null, null, null, null, 31, null)
                    val columnInfo = NewsCardInfo(null, null, null, null, null, null, null, null, null, null, null, fakeStyle, fakeHeader, fakeFooter, fakeCards, null, null, null, null, null, null, null, 4163583, null)
                    HorizontalPageComposables.horizontalPageListView(modifier, rootItem, columnInfo, null, null, null, s, 6, 56)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    s.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val s = arg1 as NewsColumnInfo?
                val l2 = (arg2 as Int)
                Unit
            }
            8 -> {
                val s = arg1 as NewsCardInfo?
                val b = (arg2 as Boolean)
                Unit
            }
            9 -> {
                val s = arg1 as Composer
                val l = (arg2 as Int)
                // The replace group must be closed by endReplaceGroup on every path. Otherwise
                // later groups in the caller's composition would nest under this one.
                s.startReplaceGroup(426014630)
                if (isTraceInProgress()) {
                    traceEventStart(426014630, l, -1, "com.zb.sph.zaobaochina.ui.widget.textview.ArticleAISummaryView.<anonymous> (ArticleAiSummaryView.kt:153)")
                }
                // The lambda returns the resolved title string instead of Unit, so the caller gets
                // text back rather than emitted UI.
                val r = stringResource(id = R.string.article_details_page_ai_summary_title, s, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                s.endReplaceGroup()
                r
            }
            10 -> {
                val s = arg1 as Composer
                val l = (arg2 as Int)
                s.startReplaceGroup(-1024570997)
                if (isTraceInProgress()) {
                    traceEventStart(-1024570997, l, -1, "com.zb.sph.zaobaochina.ui.widget.textview.ArticleAISummaryView.<anonymous> (ArticleAiSummaryView.kt:157)")
                }
                // Same group bracketing as the title lookup, resolving the disclaimer string for
                // the current configuration.
                val r = stringResource(id = R.string.article_details_page_ai_summary_disclaimer, s, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                s.endReplaceGroup()
                r
            }
            11 -> {
                val s = arg1 as Composer
                val l = (arg2 as Int)
                if (s.shouldExecute(l and 3 != 2, l and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(625094540, l, -1, "com.zb.sph.zaobaochina.ui.widget.videoplayer.ComposableSingletons\$VideoPlayerKt.lambda\$625094540.<anonymous> (VideoPlayer.kt:370)")
                    }
                    // Renders the player with full width and content height, leaving every other
                    // argument null or false.
                    VideoPlayerKt.videoPlayer(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        s,
                        6,
                        254
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    s.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val s = arg1 as Composer
                val l = (arg2 as Int)
                if (s.shouldExecute(l and 3 != 2, l and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-190987480, l, -1, "com.zb.sph.zaobaochina.ui.widget.videoplayer.ComposableSingletons\$VideoPlayerKt.lambda\$-190987480.<anonymous> (VideoPlayer.kt:381)")
                    }
                    // Reads the dark-theme flag and LocalContext during composition, so a theme
                    // change recomposes this body and swaps the mipmap.
                    val dark = isSystemInDarkTheme(s, 0)
                    val context = s.consume(LocalContext)
                    val source = if (dark) R.mipmap.bg_mine_top_night else R.mipmap.bg_mine_top
                    val img = ContextUtils.getDrawableWithBounds(context, source).toBitmap()
                    val dimens = s.consume(LocalDimens.compositionLocal()) as Dimens
                    val modifier = Modifier
                        .clip(RoundedCornerShape(dimens.cornerRadius()))
                        .fillMaxWidth()
                        .aspectRatio(2.1052632f, false)
                    // The draw-behind lambda is rebuilt when img is a different instance from the
                    // previous composition, or on the first run. Otherwise the remembered one is
                    // reused.
                    val imageChanged = s.changedInstance(img)
                    var drawBackground = s.rememberedValue()
                    if (imageChanged || drawBackground === Composer.Empty) {
                        drawBackground = StateTransform(img, 12)
                        s.updateRememberedValue(drawBackground)
                    }
                    Box(modifier = modifier.drawWithContent(drawBackground as ContentDrawScope.() -> Unit)) {
                        // The close callback has no inputs, so it is created once and kept for the
                        // life of this composition slot.
                        var onCloseCurrentVideo = s.rememberedValue()
                        if (onCloseCurrentVideo === Composer.Empty) {
                            onCloseCurrentVideo = CardActionLambda(7)
                            s.updateRememberedValue(onCloseCurrentVideo)
                        }
                        VideoPlayerKt.videoSilentPlayImageView(this, true, onCloseCurrentVideo as Function0<*>, s, 438)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    s.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val s = arg1 as SaverScope
                val s2 = arg2 as VideoPlayerState
                // Saver body: stores the player's current playback under the key "playback" so it
                // can be restored after recreation.
                val playback: VideoPlayback = s2.currentPlayback()
                mapOf("playback" to playback)
            }
            14 -> {
                val s = arg1 as CoroutineContext
                val e = arg2 as Throwable
                // The message is built by string concatenation, so an exception with a null
                // message logs the text "null" after the prefix. The coroutine context argument is
                // not read.
                WeChatUtil.logMessage("微信分享异常: " + e.message)
                Unit
            }
            15 -> {
                val s = arg1 as Composer
                val l = (arg2 as Int)
                if (s.shouldExecute(l and 3 != 2, l and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1783091407, l, -1, "com.sg.selsadex.zb.theme.ui.container.ComposableSingletons\$ActionSheetDialogContainerKt.lambda\$-1783091407.<anonymous> (ActionSheetDialogContainer.kt:88)")
                    }
                    // Draws Material 3's default bottom-sheet drag handle with every optional
                    // argument left at its default.
                    BottomSheetDefaults.DragHandle(null, 0.0f, 0.0f, null, 0L, s, 196608, 31)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    s.skipToGroupEnd()
                }
                Unit
            }
            16 -> LayoutComposables.render(arg1 as Composer, arg2 as Int)
            17 -> {
                // Folding with an empty string joins elements with ", ". For example, "" plus A
                // gives "A", and then "A" plus B gives "A, B".
                val acc = arg1 as String
                val element = arg2 as CoroutineContext.Element
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            18 -> {
                // Adds the element and keeps any continuation interceptor last
                val left = arg1 as CoroutineContext
                val element = arg2 as CoroutineContext.Element
                val minusKey = left.minusKey(element.key)
                if (minusKey === EmptyCoroutineContext) {
                    element
                } else {
                    val key = ContinuationInterceptor.Key
                    val interceptor = minusKey[key] as ContinuationInterceptor?
                    if (interceptor == null) {
                        CombinedContext(minusKey, element)
                    } else {
                        val rest = minusKey.minusKey(key)
                        if (rest === EmptyCoroutineContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(CombinedContext(rest, element), interceptor)
                        }
                    }
                }
            }
            19 -> {
                // Returns the accumulator unchanged whatever the element is, so a fold with this
                // body yields its initial Boolean.
                val b = arg1 as Boolean
                val key = arg2 as CoroutineContext.Element?
                b
            }
            20 -> {
                val left = arg1 as CoroutineContext
                val right = arg2 as CoroutineContext.Element
                // Plain context addition; any element with the same key is replaced by right.
                left.plus(right)
            }
            21 -> {
                val left = arg1 as CoroutineContext
                val right = arg2 as CoroutineContext.Element
                left.plus(right)
            }
            22 -> {
                // Compares with ==, so two nulls are equal and a null against a non-null is not.
                arg1 == arg2
            }
            23 -> {
                val acc = arg1 as Int
                val element = arg2 as CoroutineContext.Element?
                acc + 1
            }
            24 -> {
                // Counts thread context elements; a single one is returned itself
                val prev = arg1
                val element = arg2 as CoroutineContext.Element?
                if (element is ThreadContextElement<*>) {
                    // A non-Int accumulator counts as 1. Traces: prev 0 with a thread element
                    // gives the element itself, prev 2 gives 3, and a non-thread element passes
                    // prev through unchanged.
                    val prevBase = (prev as? Int) ?: 1
                    if (prevBase == 0) element else (prevBase + 1)
                } else {
                    prev
                }
            }
            25 -> {
                // Finds the first thread context element
                val prev = arg1 as ThreadContextElement<*>?
                val element = arg2 as CoroutineContext.Element?
                if (prev == null) element as? ThreadContextElement<*> else prev
            }
            26 -> {
                // Updates every thread context element and records its old state
                val acc = arg1 as ThreadState
                val element = arg2 as CoroutineContext.Element?
                if (element is ThreadContextElement<*>) {
                    // The element and the value returned by updateThreadContext(acc.context) are
                    // passed to acc.a. The fold order fixes the order in which elements are
                    // updated.
                    acc.a(element, element.updateThreadContext(acc.context))
                }
                acc
            }
            27 -> {
                val a = arg1 as Calendar
                val b = arg2 as Calendar
                // Compares only year, month and day in each Calendar's own time zone. For example,
                // 23:59 and 00:01 the next day give false, while 00:01 and 23:59 on the same day
                // give true.
                a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
                        a.get(Calendar.MONTH) == b.get(Calendar.MONTH) &&
                        a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH)
            }
            // Kinds 28 and above, plus negative kinds, land on one of these two vote grid
            // previews.
            28 -> `ComposableSingletons$InternalVoteOptionGridItemViewKt`.renderDefaultGridItemPreview(arg1 as Composer, arg2 as Int)
            else -> `ComposableSingletons$InternalVoteOptionGridItemViewKt`.renderSmallGridItemPreview(arg1 as Composer, arg2 as Int)
        }
    }

}
