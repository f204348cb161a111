/*
 * Turns a click on a card bar into a CardBarClickEvent. When invoked with the clicked CardBarInfo,
 * it builds a HorizontalNewsCardItem from the carousel item's template type and index plus the
 * card's scene fields. It then sends that item, the tab info and a copy of the card to onClick.
 * Variant 0 joins the parent name into the scene title and needs a card, while every other variant
 * accepts a null card.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import com.zb.sph.zaobaochina.data.news.list.CardBarInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.CarouselNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.HorizontalNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardBarClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

internal class CardBarClickHandler(
    private val variant: Int,
    private val cardInfo: NewsCardInfo?,
    private val event: CarouselNewsCardItem,
    private val onClick: ((NewsCardEvent) -> Unit)?,
) : (CardBarInfo) -> Unit {
    override fun invoke(tabInfo: CardBarInfo) {
        // With no onClick, nothing is built or sent.
        onClick?.let { onClick ->
            when (variant) {
                0 -> {
                    val tplType = event.getTplType()
                    val index = event.getIndex()
                    // takeIf turns an empty parent name into null. Parent "A" with card title "B"
                    // gives "A::B", and parent "A" with a null title gives "A::". An empty parent
                    // leaves only the card title, or "" if that is null too.
                    val parentName = event.getParentName().takeIf { it.isNotEmpty() }
                    // The !! throws if this variant is invoked while cardInfo is null.
                    val card = cardInfo!!
                    // with a parent name the scene title becomes "parent::title"
                    val sceneTitle = parentName?.let { "$it::${card.sceneTitle ?: ""}" }
                        ?: card.sceneTitle
                        ?: ""
                    val item = HorizontalNewsCardItem(
                        tplType,
                        -1,
                        index,
                        sceneTitle,
                        card.sceneId ?: "",
                    )
                    // The card goes out as a copy with an empty childNodes list, so the event
                    // carries the card's own fields but none of its children.
                    onClick(
                        CardBarClickEvent(
                            card.copy(childNodes = ArrayList()),
                            tabInfo,
                            item,
                        ),
                    )
                }

                else -> {
                    val tplType = event.getTplType()
                    val index = event.getIndex()
                    // Unlike variant 0, the card's title wins over the parent name and no "::"
                    // join is made; a null card falls back to the parent name and an empty scene
                    // id.
                    val item = HorizontalNewsCardItem(
                        tplType,
                        -1,
                        index,
                        cardInfo?.sceneTitle
                            ?: event.getParentName(),
                        cardInfo?.sceneId ?: "",
                    )
                    onClick(
                        CardBarClickEvent(
                            cardInfo?.copy(childNodes = ArrayList()),
                            tabInfo,
                            item,
                        ),
                    )
                }
            }
        }
    }
}
