package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCard
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardData
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardTracking
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.create
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler as NewsCardViewState
import com.zb.sph.zaobaochina.utils.view.applyCardStyle
import kotlin.jvm.internal.Ref

/**
 * Renders the row at a given list index: builds card data once per item and refresh, works out
 * vertical spacing from the row above, and hands the result to NewsCard.
 */
class NewsListItemContent(
    private val items: List<NewsCardInfo>,
    private val itemHeaderBuilder: Function3<*, *, *, *>?,
    private val templateType: PageTemplateType,
    private val newsCardViewState: NewsCardViewState,
    private val listState: LazyListState,
    private val uiStateDelegate: State<NewsListUiState>,
    private val viewModel: NewsListViewModel,
    private val pageName: String,
    private val listIsScrollingDelegate: State<Boolean>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        listIndex: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Compose 参数变更标记
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(listIndex)) 32 else 16)
        }
        // The body runs unless the scope and index are both reported unchanged and no forced
        // recomposition is flagged; otherwise the previous output is kept.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996, dirty, -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // Throws if listIndex is outside items, so the lazy list must be sized from this same
            // list.
            val newsCardInfo = items[listIndex]
            composer.startReplaceGroup(1531207934)
            val cardTypeRef = Ref.ObjectRef<NewsCardType>()
            val infoChanged = composer.changed(newsCardInfo)
            var rememberedType = composer.rememberedValue()
            // The type is worked out again only when the item itself changes.
            if (infoChanged || rememberedType === Composer.Empty) {
                rememberedType = newsCardInfo.getNewsCardType()
                composer.updateRememberedValue(rememberedType)
            }
            // This ref is also read by the derived states below, so the HotRank and Search
            // overrides are visible to them.
            cardTypeRef.element = rememberedType as NewsCardType

            // Keying on refreshTime rebuilds the card data after a refresh even when the item
            // compares equal.
            val refreshTime = uiStateDelegate.value.refreshTime
            val cardDataChanged = composer.changed(newsCardInfo) or
                composer.changed(cardTypeRef.element.ordinal) or
                composer.changed(refreshTime)
            var rememberedCardData = composer.rememberedValue()
            // The override runs only while the data is being rebuilt, and fixed types always keep
            // their own type.
            if (cardDataChanged || rememberedCardData === Composer.Empty) {
                // 当页面模版为 HotRank 时，非固定类型都改为 Rank
                if (templateType is PageTemplateType.HotRank && !NewsCardType.isFixedType(cardTypeRef.element)) {
                    cardTypeRef.element = NewsCardType.Rank
                }
                // 当页面模版为 Search 时，非固定类型都改为 Standard
                else if (templateType is PageTemplateType.Search && !NewsCardType.isFixedType(cardTypeRef.element)) {
                    cardTypeRef.element = NewsCardType.Standard
                }

                rememberedCardData = NewsCardData.create(
                    cardTypeRef.element,
                    newsCardInfo,
                )
                composer.updateRememberedValue(rememberedCardData)
            }
            val newsCardData = rememberedCardData as NewsCardData

            // With a header row the lazy index is one higher, e.g. listIndex 3 becomes 4.
            val headerListIndex = listIndex + if (itemHeaderBuilder != null) 1 else 0
            // With a header row this is one lower, e.g. listIndex 3 becomes 2.
            val fakeListIndex = listIndex + if (itemHeaderBuilder != null) -1 else 0
            val newsListBlocks = uiStateDelegate.value.newsList
            // This is above 32 when the index was not already known to be unchanged, so it must be
            // compared. Together with a known change it decides whether neighbours are looked up
            // again.
            val indexDirty = (dirty and 0x70) xor 0x30
            val previousChanged =
                ((indexDirty > 32 && composer.changed(listIndex)) || (dirty and 0x30) == 32) or
                    composer.changed(newsListBlocks)
            var previousNews = composer.rememberedValue()
            if (previousChanged || previousNews === Composer.Empty) {
                val newsList = uiStateDelegate.value.newsList
                // 前一条与前两条卡片
                previousNews = Pair(newsList.getOrNull(listIndex - 1), newsList.getOrNull(listIndex - 2))
                composer.updateRememberedValue(previousNews)
            }

            val previousItem = (previousNews as Pair<*, *>).first as NewsCardInfo?
            val previousCardNewsCardType = previousItem?.getNewsCardType()
            var itemFlag = composer.rememberedValue()
            // Created only on the first composition of this slot, so it keeps the ref and
            // fakeListIndex it was built with.
            if (itemFlag === Composer.Empty) {
                itemFlag = derivedStateOf(NewsItemFlagProvider(cardTypeRef, fakeListIndex))
                composer.updateRememberedValue(itemFlag)
            }
            val itemFlagState = itemFlag as State<Boolean>
            // Only these card types get vertical spacing; every other type gets none.
            val newsCardTypes = listOf(
                NewsCardType.Rotator,
                NewsCardType.NewsSticker,
                NewsCardType.TransientBanner,
                NewsCardType.Poll,
            )

            val paddingChanged =
                ((indexDirty > 32 && composer.changed(listIndex)) || (dirty and 0x30) == 32) or
                    composer.changed(newsCardInfo)
            var padding = composer.rememberedValue()
            if (paddingChanged || padding === Composer.Empty) {
                val currentNewsCardType = cardTypeRef.element
                // Example: a Poll below a Rotator where neither border has a width gets 0 top and
                // the full spacing below. A Poll below a Standard card gets the spacing on both
                // sides.
                padding = when {
                    currentNewsCardType !in newsCardTypes -> 0.dp to 0.dp
                    previousCardNewsCardType in newsCardTypes -> {

                        val borderTopWidth = newsCardInfo.layout?.border?.top?.width
                        val borderBottomWidthOfPreviousItem = previousItem?.layout?.border?.bottom?.width
                        val topLayout_isZero =
                            borderTopWidth == null || borderTopWidth == 0

                        val bottomLayout_isZero =
                            borderBottomWidthOfPreviousItem == null || borderBottomWidthOfPreviousItem == 0
                        // 与上一条同类卡片之间都无边框时，顶部不留间距
                        if (topLayout_isZero && bottomLayout_isZero) {
                            0.dp to currentNewsCardType.verticalMargin.dp
                        } else {
                            currentNewsCardType.verticalMargin.dp to currentNewsCardType.verticalMargin.dp
                        }

                    }

                    else -> currentNewsCardType.verticalMargin.dp to currentNewsCardType.verticalMargin.dp
                }
                composer.updateRememberedValue(padding)
            }
            val (
                paddingTop: Dp,
                paddingBottom: Dp,
            ) = padding as Pair<Dp, Dp>

            var follow = composer.rememberedValue()
            // Built once for the slot, like the flag above, and not rebuilt when its inputs
            // change.
            if (follow === Composer.Empty) {
                follow = derivedStateOf(
                    NewsCardParamsProvider(
                        viewModel,
                        cardTypeRef,
                        newsCardInfo,
                        templateType,
                        headerListIndex,
                        pageName,
                        uiStateDelegate,
                    )
                )
                composer.updateRememberedValue(follow)
            }
            val followState = follow as State<Map<String, Any?>>

            // Tracking uses the raw listIndex, without the header offset.
            val tracking = NewsCardTracking(templateType, listIndex, null)

            val modifier = applyCardStyle(
                Modifier.padding(top = paddingTop, bottom = paddingBottom),
                newsCardInfo.layout,
                composer,
            )
            val isItemFlag = itemFlagState.value
            val followValue = followState.value
            val isListScrolling = listIsScrollingDelegate.value
            // -1 stands for no active item.
            val activeIndex = uiStateDelegate.value.activeIndex ?: -1
            val handlerChanged = composer.changedInstance(newsCardViewState) or composer.changed(listState)
            var eventHandler = composer.rememberedValue()
            // Rebuilt when the view state instance or the list state changes, so events always
            // reach the current list.
            if (handlerChanged || eventHandler === Composer.Empty) {
                eventHandler = NewsCardEventHandler(newsCardViewState, listState)
                composer.updateRememberedValue(eventHandler)
            }

            NewsCard(
                modifier,
                tracking,
                activeIndex,
                isListScrolling,
                isItemFlag,
                followValue,
                eventHandler as (Any?) -> Unit,
                newsCardData,
                composer,
                0,
                0,
            )
            // Closes the group opened at the start of the body and must stay paired with it.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
