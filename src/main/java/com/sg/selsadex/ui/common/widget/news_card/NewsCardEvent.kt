/*
 * Namespace for two enums, landing-page anchor types and scroll directions, each mapping an option
 * to the string value it carries.
 */
package com.sg.selsadex.ui.common.widget.news_card

class NewsCardEvent {
    /**
     * 落地页锚点类型
     */
    enum class AnchorLinkType(val value: String) {

        Poll("#poll"),
        Unknown("")

    }

    /**
     * 滑动方向
     */
    enum class ScrollDirection(val value: String) {

        Forward("next"),
        Backward("previous"),

        /**
         * 自动平滑滚动
         */
        Auto("auto")

    }
}
