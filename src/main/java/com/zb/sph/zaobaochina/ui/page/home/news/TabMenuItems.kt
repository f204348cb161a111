/*
 * Emits one TabItemView per news column, in list order; an empty list emits nothing. Reading
 * selectedTabIndex.value here makes the row recompose when the selection changes, and every item
 * gets the same onTabClick.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import dimens.LocalDimens as LocalSpacing

class TempClass(
    private val newsColumns: List<NewsColumnInfo>,
    private val onTabMoreClick: (() -> Unit)?,
    private val lastIndex: Int,
    private val sectionLevel: Int,
    private val onTabClick: (Int) -> Unit,
    private val selectedTabIndex: State<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        for (index in 0 until newsColumns.size) {
            val item = newsColumns[index]
            // Leave room for the "more" button behind the last tab
            val endPadding = when {
                // lastIndex comes from the caller, not from the list size; only the item whose
                // index equals it gets the extra end padding and lastOne set, and the padding is
                // added only when onTabMoreClick is non-null.
                onTabMoreClick != null && index == lastIndex -> LocalSpacing.current.tabMoreButtonWidth
                else -> 0.dp
            }
            val modifier = Modifier
                .padding(
                    end = endPadding
                )
            TabItemView(
                modifier = modifier,
                sectionLevel = sectionLevel,
                selectedTab = selectedTabIndex.value,
                index = index,
                xSpacing = when (sectionLevel) {
                    // Level 0 uses sectionTabSpacing; any other level, such as 1, uses
                    // spacingMedium.
                    0 -> LocalSpacing.current.sectionTabSpacing
                    else -> LocalSpacing.current.spacingMedium
                },
                item = item,
                lastOne = index == lastIndex,
                onTabClick = onTabClick,
            )
        }
    }
}
