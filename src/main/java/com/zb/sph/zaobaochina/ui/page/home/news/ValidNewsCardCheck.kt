/*
 * Accepts a card only when it is not at list index 0 and its type is not Unknown.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType

class ValidNewsCardCheck(
    private val newsCardType: NewsCardType,
    private val itemOfNewsListIndex: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return itemOfNewsListIndex != 0
                && newsCardType != NewsCardType.Unknown
    }
}
