package com.zb.sph.zaobaochina.ui.widget.news_card.event

/**
 * 滚动方向
 */
enum class ScrollDirection(private val value: String) {
    // Scroll direction: automatic
    Auto("auto"),
    // Scroll direction: forward
    Forward("next"),
    // Scroll direction: backward
    Backward("previous"),
}
