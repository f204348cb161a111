/*
 * Defines a closed set of page link kinds, each a singleton carrying its string in value. valueOf
 * turns a string into one of these kinds, so callers can branch with an exhaustive when.
 */
package com.zb.sph.zaobaochina.data.extra

@Suppress("TooManyFunctions")
sealed class PageLinkType(val value: String) {

    data object Default : PageLinkType("Default")
    data object ExternalWebView : PageLinkType("ExternalWebview")
    data object InlineWebView : PageLinkType("InlineWebview")
    data object Layout : PageLinkType("Layout")
    data object BlankWebView : PageLinkType("BlankWebView")
    data object SwitchSection : PageLinkType("SwitchSection")
    data object OpenNativePage : PageLinkType("OpenNativePage")
    /**
     * valueOf returns Unknown from its else branch, for null, an empty string or any string that
     * matches no case.
     */
    data object Unknown : PageLinkType("")
    data object SwitchIndex : PageLinkType("SwitchIndex")
    data object SwitchTab : PageLinkType("SwitchTab")

    companion object {
        // "Default" is treated the same as "Layout"
        @JvmStatic
        fun valueOf(value: String?) = when (value) {
            // Matching is exact and case-sensitive, so "layout" yields Unknown. Because of this
            // mapping, valueOf never returns Default.
            Default.value -> Layout
            ExternalWebView.value -> ExternalWebView
            InlineWebView.value -> InlineWebView
            Layout.value -> Layout
            SwitchSection.value -> SwitchSection
            BlankWebView.value -> BlankWebView
            SwitchIndex.value -> SwitchIndex
            SwitchTab.value -> SwitchTab
            OpenNativePage.value -> OpenNativePage
            else -> Unknown
        }
    }
}
