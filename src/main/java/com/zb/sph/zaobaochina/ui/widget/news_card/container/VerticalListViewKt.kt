/*
 * Builds a vertical list card and supplies a plain indexed Column helper. VerticalListCardView
 * turns the header menus into column entries and counts which ones are tabs. It draws the top
 * border, then a simpleContainerWrapper holding the header, the footer, the tab count and the list
 * from VerticalListCardContainer, then the bottom border. VerticalListView simply calls
 * itemContent once for each dataSource entry.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastForEachIndexed
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardBarClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import divider.cardDividerView
import components.simpleContainerWrapper
import dimens.LocalDimens

/**
 * 垂直布局卡片视图
 *
 * @param modifier Compose Modifier
 * @param headerData 模板源，用于获取 tplType
 * @param footerData 场景卡片，用于获取 index 和 sceneId
 * @param info 卡片信息
 * @param onItemClick 项点击回调
 */
@Composable
fun VerticalListCardView(
    modifier: Modifier,
    headerData: NewsCardItem,
    footerData: NewsCardItem,
    info: NewsCardInfo?,
    onItemClick: ((NewsCardEvent) -> Unit)?
) {
    val dimens = LocalDimens.current
    // The typed event callback is cast so it can be passed to CardClickHandler and
    // VerticalListCardContainer, which take an (Any?) -> Unit. onTitleClick still uses the
    // original typed onItemClick.
    @Suppress("UNCHECKED_CAST")
    val onAction = onItemClick as ((Any?) -> Unit)?

    // 构建栏目数据
    val maxTabIndex = remember(info) { mutableIntStateOf(0) }
    // This state has no key, so it keeps its value when info changes. maxTabIndex, by contrast, is
    // recreated for each new info.
    val selectedIndex = remember { mutableIntStateOf(0) }

    // Example: menus are [A with null type, B with empty name, C with some other type, D with type
    // "SwitchIndex"]. A gets menuPosition 0 and pagePosition 0. B is dropped. C gets menuPosition
    // 2 and pagePosition null. D gets menuPosition 3 and pagePosition 1. maxTabIndex becomes 2.
    val columnInfo = remember(info) {
        var tabIndex = 0
        val subsection =
            info?.header?.menus?.mapIndexedNotNullTo(ArrayList<NewsColumnInfo>()) { index, columnInfo ->
                if (columnInfo.name.isNullOrEmpty())
                    // Dropped entries still use up their menu index, so menuPosition always
                    // matches the item's place in the original menus list.
                    return@mapIndexedNotNullTo null
                // tabIndex 只在 type 为空或为 "SwitchIndex" 时递增
                val newTabIndex = columnInfo.type.let { type ->
                    if (type.isNullOrEmpty() || type == "SwitchIndex") {
                        // Post-increment followed by minus one gives each tab a zero-based
                        // pagePosition. tabIndex ends as the number of tab entries.
                        tabIndex++
                        tabIndex - 1
                    } else {
                        null
                    }
                }

                // copy keeps every other field of the menu entry and adds the two positions.
                columnInfo.copy(menuPosition = index, pagePosition = newTabIndex)
            } ?: ArrayList()
        // The tab count is written from inside the remember block, so it is only recomputed when
        // info changes. It becomes the tabCount passed to the container wrapper.
        maxTabIndex.intValue = tabIndex
        mutableStateOf(NewsColumnInfo(subsection = subsection))
    }

    // 顶部分割线
    cardDividerView(
        config = info?.layout?.border?.top,
        horizontalPadding = getNewsListHorizontalPadding()
    )

    // The title matches selectedIndex against newTabIndex, the tab position, and falls back to "" when
    // nothing matches.
    simpleContainerWrapper(
        modifier = Modifier.then(modifier),
        header = info?.header,
        footer = info?.footer,
        tabCount = maxTabIndex.intValue,
        adaptHeaderFooterStyle = false,
        headerPadding = PaddingValues(),
        contentPadding = PaddingValues(vertical = dimens.verticalPadding()),
        titleBuilder = remember(columnInfo) {
            { columnInfo.value.subsection?.find { it.pagePosition == selectedIndex.intValue }?.name ?: "" }
        },
        onDropdownClick = remember(info, onAction, headerData) { CardClickHandler(info, onAction, headerData) },
        onTitleClick = remember(onItemClick, headerData, info) {
            { bar -> onItemClick?.invoke(CardBarClickEvent(info, bar, headerData)) }
        }
    ) {
        // 渲染列表内容
        with(VerticalListCardContainer(info, headerData, footerData, onAction)) { invoke() }
    }

    // 底部分割线
    cardDividerView(
        config = info?.layout?.border?.bottom,
        horizontalPadding = getNewsListHorizontalPadding()
    )
}

/**
 * 垂直布局视图基础组件
 * 最简单的垂直列表，不带 Tab
 *
 * @param modifier Compose Modifier
 * @param dataSource 数据源
 * @param vertical 垂直排列方式
 * @param horizontal 水平对齐方式
 * @param itemContent 项内容构建器
 */
@Composable
fun VerticalListView(
    modifier: Modifier = Modifier,
    dataSource: List<NewsCardInfo>,
    vertical: Arrangement.Vertical = Arrangement.Top,
    horizontal: Alignment.Horizontal = Alignment.Start,
    itemContent: @Composable ColumnScope.(i: Int, info: NewsCardInfo) -> Unit
) {
    // Every item is composed at once in a plain Column, with no lazy loading. The arrangement and
    // alignment come from the caller.
    Column(
        modifier = modifier,
        verticalArrangement = vertical,
        horizontalAlignment = horizontal
    ) {
        // i is each entry's index in dataSource and is passed straight to itemContent.
        dataSource.fastForEachIndexed { i, info -> itemContent(i, info) }
    }
}
