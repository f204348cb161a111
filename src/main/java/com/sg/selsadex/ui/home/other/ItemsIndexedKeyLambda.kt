/*
 * Adapts a two-argument key function to the index-only form a lazy list expects by first looking
 * up the item at that index.
 */
package com.sg.selsadex.ui.home.other

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo

class ItemsIndexedKeyLambda(
    private val key: (Int, NewsCardInfo) -> Any,
    private val items: SnapshotStateList<NewsCardInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
