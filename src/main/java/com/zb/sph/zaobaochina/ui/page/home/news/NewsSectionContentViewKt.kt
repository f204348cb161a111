package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.theme.LocalColorPallet
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import kotlinx.coroutines.launch

/**
 * 新闻栏目内容页: the page of one home column. A column with sub-columns shows them as tabs over a
 * pager with one news list each; any other column shows its own news list. On the home column
 * (isHome == 1) a search bar sits on top; tapping it calls onSearchBarClick, the button at its end
 * calls onRightButtonClick (absent when null), and the tab row's more button calls
 * onEditButtonClick with the current tab index. A pending deeplink command is marked consumed once
 * the page shows it.
 */
@Composable
fun NewsSectionContentView(
    modifier: Modifier,
    backStack: NavBackStack<NavKey>,
    item: NewsColumnInfo?,
    groupInfo: PageTemplateType,
    deeplinkCmdData: Any? = null,
    markDeeplinkCmdDataConsumed: () -> Unit = {},
    onEditButtonClick: (Any?, Any?, Any?) -> Unit = { _, _, _ -> },
    onSearchBarClick: (NewsSearchKeywordsInfo?) -> Unit = {},
    onRightButtonClick: (() -> Unit)? = null,
) {
    // The command is handled by the page it opens; here it is only marked as taken.
    LaunchedEffect(deeplinkCmdData) {
        if (deeplinkCmdData != null) markDeeplinkCmdDataConsumed()
    }
    Column(modifier = Modifier.then(modifier)) {
        if (item?.isHome == 1) {
            Row(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(vertical = 6.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(LocalColorPallet.current.pageBackground)
                        .clickable { onSearchBarClick(null) }
                        .padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_search_search_bar),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                }
                if (onRightButtonClick != null) {
                    Icon(
                        painter = painterResource(R.drawable.ic_bookmark_chevron_sm),
                        contentDescription = null,
                        tint = LocalColorPallet.current.iconTint,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(24.dp)
                            .clickable(onClick = onRightButtonClick),
                    )
                }
            }
        }
        val children = item?.children
        if (children.isNullOrEmpty()) {
            NewsListContentView(
                modifier = Modifier.fillMaxSize(),
                rootNavBackStack = backStack,
                columnInfo = groupInfo,
            )
        } else {
            val pagerState = rememberPagerState { children.size }
            val scope = rememberCoroutineScope()
            TabMenu(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                currentIndex = pagerState.currentPage,
                newsColumns = children,
                onChangeSelection = { index -> scope.launch { pagerState.scrollToPage(index) } },
                tabItemResetView = { onEditButtonClick(pagerState.currentPage, null, null) },
            )
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                NewsListContentView(
                    modifier = Modifier.fillMaxSize(),
                    rootNavBackStack = backStack,
                    columnInfo = PageTemplateType.Listing(children[page], groupInfo.extraParams),
                )
            }
        }
    }
}

/**
 * TabMenu 更多按钮
 */
@Composable
fun TabItemMoreView(modifier: Modifier = Modifier, resetView: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .then(modifier)
            .clickable(onClick = resetView),
    ) {
        val iconRef = createRef()
        Icon(
            modifier = Modifier
                .constrainAs(iconRef) {
                    centerTo(parent)
                }
                .size(size = dimensionResource(id = R.dimen.dp_4)),
            painter = painterResource(id = R.drawable.ic_bookmark_chevron_sm),
            contentDescription = null,
            tint = LocalColorPallet.current.textPrimary,
        )
    }
}

/**
 * TabMenu Item 显示
 */
@Composable
fun TabItemView(
    modifier: Modifier,
    currentIndex: Int,
    targetIndex: Int,
    itemSize: Int,
    scrollProgress: Float,
    info: NewsColumnInfo,
    isShowSystemAPP: Boolean,
    onTabClick: (Int) -> Unit,
) {
    val selectedTextColor = LocalColorPallet.current.textPrimary
    run {
        val isSelected = currentIndex == targetIndex
        Box(
            modifier = modifier
                .fillMaxHeight()
                .clickable { onTabClick(targetIndex) },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = info.name.orEmpty(),
                color = if (isSelected) selectedTextColor else selectedTextColor.copy(alpha = 0.6F),
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * TabMenu 展示
 */
@Composable
fun TabMenu(
    modifier: Modifier = Modifier,
    // 第一级使用 background
    level: Int = 0,
    isTabMenuOpen: Boolean = true,
    currentIndex: Int,
    newsColumns: List<NewsColumnInfo>,
    backgroundColor: Color = if (level != 0) {
        LocalColorPallet.current.pageBackground
    } else {
        LocalColorPallet.current.background
    },
    onChangeSelection: (Int) -> Unit = {},
    tabItemResetView: (() -> Unit)? = null,
) {
    ConstraintLayout(
        modifier = Modifier
            .then(modifier)
            .background(color = backgroundColor),
    ) {
        val (tabListRef, moreRef) = createRefs()
        LazyRow(
            modifier = Modifier.constrainAs(tabListRef) {
                start.linkTo(parent.start)
                // With a more button the tab row ends at its start, so the last tab is never
                // covered. Without one it spans the full width.
                end.linkTo(if (tabItemResetView != null) moreRef.start else parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
        ) {
            itemsIndexed(newsColumns) { index, columnInfo ->
                TabItemView(
                    modifier = Modifier,
                    currentIndex = currentIndex,
                    targetIndex = index,
                    itemSize = newsColumns.size,
                    scrollProgress = if (index == currentIndex) 1F else 0F,
                    info = columnInfo,
                    isShowSystemAPP = isTabMenuOpen && level == 0,
                    onTabClick = onChangeSelection,
                )
            }
        }
        if (tabItemResetView != null) {
            TabItemMoreView(
                modifier = Modifier.constrainAs(moreRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                resetView = tabItemResetView,
            )
        }
    }
}
