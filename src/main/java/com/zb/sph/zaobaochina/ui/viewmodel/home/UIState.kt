/*
 * Immutable home tab state whose findTabIndices maps a feed key to a parent tab and an optional
 * child tab.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

data class UIState(
    val isInitialized: Boolean,
    val currentTabIndex: Int?,
    val childTabIndex: Int?,
    val childTabIndexByParentKey: Map<String, Int>,
    val newsColumnInfos: List<NewsColumnInfo>
) : ViewModelMarker {
    /**
     * Checks each parent's feed before its children, in list order, and the first match wins. A
     * key on child 2 of parent 1 gives 1 to 2, and an unmatched key gives 0 to null.
     */
    fun findTabIndices(tabKey: String?): Pair<Int, Int?> {
        newsColumnInfos.forEachIndexed { parentIndex, parent ->
            if (tabKey == parent.feed) {
                return parentIndex to null
            }

            parent.children?.forEachIndexed { childIndex, child ->
                if (tabKey == child.feed) {
                    return parentIndex to childIndex
                }
            }
        }

        return 0 to null
    }
}
