/*
 * Turns a news-card click into a no-argument callback that passes one of three payloads to
 * onAction. Which constructor builds it fixes the mode, and invoke only reads that mode, so an
 * instance always sends the same kind of payload. When onAction is null, nothing is sent in any
 * mode.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardBarClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.StickerTitleExposure

/**
 * Click callback of a news card. The constructor used picks the mode: 0 forwards the header of a
 * root item, 1 reports a [StickerTitleExposure], 2 forwards a [CardBarClickEvent] for a linked header.
 */
class CardClickHandler : () -> Unit {
    val mode: Int
    val info: NewsCardInfo?
    val onAction: ((Any?) -> Unit)?
    val source: NewsCardItem

    /**
     * The three constructors take the same arguments and differ only by their order; this order,
     * (info, onAction, source), selects mode 2, so swapping arguments changes the behaviour
     * without a type error.
     */
    constructor(
        info: NewsCardInfo?,
        onAction: ((Any?) -> Unit)?,
        source: NewsCardItem
    ) {
        mode = 2
        this.info = info
        this.onAction = onAction
        this.source = source
    }

    constructor(
        source: NewsCardItem,
        onAction: ((Any?) -> Unit)?,
        info: NewsCardInfo?
    ) {
        mode = 0
        this.source = source
        this.onAction = onAction
        this.info = info
    }

    constructor(
        onAction: ((Any?) -> Unit)?,
        info: NewsCardInfo?,
        source: NewsCardItem
    ) {
        mode = 1
        this.onAction = onAction
        this.info = info
        this.source = source
    }

    override fun invoke() {
        when (mode) {
            // Mode 0 sends only when the source type is "root_item"; in that case info must be
            // non-null, or the !! throws.
            0 -> if (source.type == "root_item") {
                onAction?.invoke(info!!.header)
            }
            1 -> onAction?.invoke(StickerTitleExposure(info, source))
            else -> {
                val info = this.info
                if (info != null) {
                    // Sends only if the header has a link type other than "SwitchIndex"; the event
                    // carries a copy of info with an empty child list, along with the header and
                    // source.
                    info.header?.linkInfo?.type?.takeUnless { it == "SwitchIndex" }?.let {
                        onAction?.invoke(CardBarClickEvent(info.copy(childNodes = ArrayList()), info.header, source))
                    }
                }
            }
        }
    }
}
