/*
 * Pairs a news card with an optional header text, which may be null.
 */
package com.zb.sph.zaobaochina.core.objbox.table

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo

data class DecoratedNewsCard(
    val card: NewsCardInfo,
    val headerText: String?
)
