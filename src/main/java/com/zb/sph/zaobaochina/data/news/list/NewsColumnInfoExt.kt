/*
 * Derives page flags for a column by looking up linkType as a PageLinkType; the hot-rank and mine
 * flags also require an exact link string.
 */
package com.zb.sph.zaobaochina.data.news.list

import com.zb.sph.zaobaochina.data.extra.PageLinkType

val NewsColumnInfo.pageLinkType: PageLinkType
    get() = PageLinkType.valueOf(this.linkType)
/**
 * The parsed type's value must also equal the raw linkType.
 */
val NewsColumnInfo.isHotRankPage: Boolean
    get() = this.link == "HotRank" && this.pageLinkType.value == this.linkType
val NewsColumnInfo.isMinePage: Boolean
    get() = this.link == "Mine" && this.pageLinkType.value == this.linkType
val NewsColumnInfo.isRenderWebView: Boolean
    get() = this.pageLinkType is PageLinkType.InlineWebView
