/*
 * Event type holding what a share uses: the optional card, article id, title and URL, the content
 * and media types, and a nullable dark-theme flag. The hierarchy is also passed up to
 * NewsCardEvent.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

data class UserShare(
    val data: NewsCardInfo?,
    val articleId: String?,
    val shareTitle: String?,
    val shareUrl: String?,
    val shareContentType: ShareContentType,
    val shareMediaType: NewsMediaType,
    val useDarkTheme : Boolean?,
    val hierarchy: NewsCardItem,
) : NewsCardEvent(hierarchy)
