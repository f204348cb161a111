/*
 * Wraps a carousel card tap into a no-argument callback that sends a CardBarClickEvent to onAction
 * when the card header has a link type that is not the switch-index type.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import com.zb.sph.zaobaochina.data.extra.PageLinkType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.CarouselNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardBarClickEvent

class CardTapAction(
    val type: Int,
    val cardInfo: NewsCardInfo?,
    val source: CarouselNewsCardItem,
    val onAction: ((Any?) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // Type 0 requires a non-null cardInfo because of the !!. It compares against
        // PageLinkType.SwitchIndex.value, while every other type skips a null cardInfo and
        // compares with the literal "SwitchIndex".
        if (type == 0) {
            val cardInfo = this.cardInfo!!
            (cardInfo.header)?.linkInfo?.type?.takeUnless { it == PageLinkType.SwitchIndex.value }?.let {
                // The event's copy has its child nodes replaced by an empty list, and the header
                // is passed separately.
                onAction?.invoke(CardBarClickEvent(
                    cardInfo.copy(childNodes = ArrayList()),
                    cardInfo.header,
                    source
                ))
            }
        } else {
            val cardInfo1 = this.cardInfo
            if (cardInfo1 != null) {
                (cardInfo1.header)?.linkInfo?.type?.takeUnless { it == "SwitchIndex" }?.let {
                    onAction?.invoke(CardBarClickEvent(
                        cardInfo1.copy(childNodes = ArrayList()),
                        cardInfo1.header,
                        source
                    ))
                }
            }
        }
    }
}
