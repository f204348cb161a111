/*
 * Gives a lazy list the content type of each row, which is the card type of the news item at that
 * index in the observable list.
 */
package com.sg.selsadex.ui.home.other

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType

class ItemsIndexedContentTypeLambda(
    private val items: SnapshotStateList<NewsCardInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        // 获取Card的类型
        return item.getNewsCardType()
    }
}
