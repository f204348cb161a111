/*
 * Adapts a plain single-value callback into news card events: the integer kind fixed at
 * construction decides how the untyped argument is cast and which event wraps it together with the
 * card item. Because the handler is itself a function of Any?, card widgets can take it wherever
 * they expect a value callback. Each call forwards at most one event, and none when callback is
 * null.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.StickerTitleClick
import com.zb.sph.zaobaochina.ui.widget.news_card.event.VideoVolumeSettingChangeFeedback
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CyletorAdClick

/**
 * Forwards a card callback value to [callback] as the news card event selected by [kind].
 */
class CardEventHandler(
    private val callback: ((NewsCardEvent) -> Unit)?,
    private val cardContext: NewsCardItem,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * A cast that does not match the argument's runtime type throws ClassCastException, so callers
     * must pass the type their kind expects.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 uses a non-null cast, so a null argument throws instead of producing an
                // event.
                val cardEvent = p1 as NewsCardInfo
                callback?.invoke(CardClickEvent(cardEvent, cardContext, null))
            }
            1 -> {
                // Kind 1 expects the Boolean mute state of a video.
                val isMuted = p1 as Boolean
                callback?.invoke(VideoVolumeSettingChangeFeedback(isMuted, cardContext))
            }
            2 -> {
                // Kind 2 accepts null, which is passed through as the event's card info.
                val cardEvent = p1 as NewsCardInfo?
                callback?.invoke(CardClickEvent(cardEvent, cardContext, null))
            }
            // Kinds 3 and 4 emit the same CyletorAdClick.
            3 -> {
                val adInfo = p1 as CustomAdsDisplayInfo
                callback?.invoke(CyletorAdClick(adInfo, cardContext))
            }
            4 -> {
                val adInfo = p1 as CustomAdsDisplayInfo
                callback?.invoke(CyletorAdClick(adInfo, cardContext))
            }
            // Kind 5 emits StickerTitleClick and also accepts null.
            5 -> {
                val cardEvent = p1 as NewsCardInfo?
                callback?.invoke(StickerTitleClick(cardEvent, cardContext))
            }
            else -> {
                // Any other kind, such as 6 or -1, behaves exactly like kind 2.
                val cardEvent = p1 as NewsCardInfo?
                callback?.invoke(CardClickEvent(cardEvent, cardContext, null))
            }
        }
    }
}
