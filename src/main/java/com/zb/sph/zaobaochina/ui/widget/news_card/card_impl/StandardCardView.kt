/*
 * Wraps one NewsCardInfo as a NewsCardRenderer: render reads display options from the extras map,
 * builds a modifier with a test tag and exposure tracking, and hands drawing to the imported
 * standard card content. Taps, selection toggles and exposure become NewsCardEvent objects sent to
 * the optional onEvent callback. Each event carries this card's data and the NewsCardItem it was
 * rendered for.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.StandardCardView as StandardCardContent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.BookmarkSelectStateChangeEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

/**
 * 标准类型的新闻卡片
 *
 * @property cardItemData 卡片信息
 *
 */
class StandardCardView(
    private val cardItemData: NewsCardInfo,
) : NewsCardRenderer {

    @Composable
    override fun render(
        modifier: Modifier,
        item: NewsCardItem,
        position: Int,
        isScrolling: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?,
    ) {
        // The test tag comes first, then the caller's modifier, then exposure tracking keyed by
        // cardHash. When exposure fires, a CardExposureEvent is emitted.
        val cardModifier = Modifier.applyTestTag(cardItemData.testId).then(modifier).trackExposure(
            cardItemData.cardHash,
        ) { emitCardSelect(onEvent, this@StandardCardView, item) }
        // Only a Boolean true enables selection; a null map, a missing key or a value such as the
        // string "true" leaves it off.
        val allowSelect = if (extras != null) extras["allow_select"] == true else false
        // 仅在允许选择时才有选中状态
        val selected: Boolean? = if (allowSelect) extras?.get("select_state") == true else null
        // 未配置时默认已读置灰
        val isReadGray = if (extras != null && extras.containsKey("is_read_gray")) extras["is_read_gray"] == true else true
        // The safe casts make a value of the wrong type count as absent, so it is read as false or
        // null instead of throwing.
        val allowDelete = (extras?.get("allow_delete") as? Boolean) == true
        val pageName = extras?.get("page_name") as? String
        @Suppress("UNCHECKED_CAST")
        val searchLights = extras?.get("search_keyword_lights") as? List<String>
        // Arguments are positional, so their order must match the content function's parameters.
        // selected stays null outside select mode.
        StandardCardContent(
            cardModifier,
            cardItemData,
            isReadGray,
            allowDelete,
            selected,
            showBorder,
            pageName,
            { emitCardClick(onEvent, this@StandardCardView, item) },
            // In select mode the card hands its current selection; a tap asks for the other one.
            { info, isSelected -> onEvent?.invoke(BookmarkSelectStateChangeEvent(info, !isSelected, item)) },
            searchLights,
        )
    }

    private companion object {
        /**
         * With a null callback the click is dropped. additional is always null here.
         */
        fun emitCardClick(callback: ((NewsCardEvent) -> Unit)?, card: StandardCardView, factory: NewsCardItem) {
            callback?.invoke(
                CardClickEvent(
                    data = card.cardItemData,
                    hierarchy = factory,
                    additional = null,
                )
            )
        }

        fun emitCardSelect(callback: ((NewsCardEvent) -> Unit)?, card: StandardCardView, factory: NewsCardItem) {
            callback?.invoke(
                CardExposureEvent(
                    data = card.cardItemData,
                    hierarchy = factory,
                    additional = null,
                )
            )
        }
    }
}
