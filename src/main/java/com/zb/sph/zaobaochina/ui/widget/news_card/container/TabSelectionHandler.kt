/*
 * Forwards a tab selection to onTabClick with the card header, skipping columns whose type is
 * missing or "SwitchIndex".
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import com.zb.sph.zaobaochina.data.news.list.CardBarInfo
import com.zb.sph.zaobaochina.data.news.list.CardHeaderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

class TabSelectionHandler(
    private val onTabClick: ((CardBarInfo, Int) -> Unit)?,
    private val header: CardHeaderInfo,
) : (NewsColumnInfo?, Int) -> Unit {
    override fun invoke(nonNull: NewsColumnInfo?, tabIndex: Int) {
        // A null column, a null or empty type, or type "SwitchIndex" returns early. Otherwise a
        // null onTabClick still makes the call do nothing.
        if (nonNull?.type.isNullOrEmpty() || nonNull?.type == "SwitchIndex") return
        onTabClick?.invoke(header, tabIndex)
    }
}
