/*
 * The argument is cast according to kind, so callers must pass a HomeUiState when kind is 0 and an
 * ArticleDataInfo otherwise, or a ClassCastException is thrown. The result is typed Any? and must
 * be cast back.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

/**
 * kind 为 0 时用 items 更新首页栏目的子栏目及缓存；否则判断文章的 documentId 是否在 items 中。
 */
class ColumnOrArticleFilter(
    val items: ArrayList<Any>,
    val kind: Int
) : Function1<Any, Any?> {
    override fun invoke(it: Any): Any? {
        when (kind) {
            0 -> {
                // Edits a copied list, so the bottom navigation list in the incoming state is left
                // as it was.
                val cur = (it as HomeUiState).bottomNavColumnInfos.toMutableList()
                // 先查找isHome为1的项的索引，如果存在，则更新。
                val homeItemIndex = cur.indexOfFirst { item -> item.isHome == 1 }
                // If no column has isHome == 1, the bottom navigation stays unchanged, but the
                // home columns and the timestamp are still replaced.
                if (homeItemIndex != -1) {
                    val homeItem: NewsColumnInfo = cur[homeItemIndex]
                    // Non-NewsColumnInfo entries are dropped. For example, items holding two
                    // columns and one string give a subsection of two.
                    val updatedHomeItem = homeItem.copy(
                        subsection = ArrayList(items.filterIsInstance<NewsColumnInfo>()),
                    )
                    cur[homeItemIndex] = updatedHomeItem
                }
                return it.copy(
                    bottomNavColumnInfos = cur,
                    homeIndexNewsColumnInfos = items.filterIsInstance<NewsColumnInfo>(),
                    homeIndexColumnsUpdateTimestamp = System.currentTimeMillis()
                )
            }

            else -> {
                val info = it as ArticleDataInfo
                // Matching uses equals, so a documentId only matches an entry of the same type. A
                // String id never matches an Int entry.
                return (items as List<Any?>).contains(info.documentId)
            }
        }
    }
}
