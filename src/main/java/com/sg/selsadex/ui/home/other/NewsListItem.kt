/*
 * Renders one home-list row. It builds a card renderer for the item and loads the card states that
 * renderer lists from the view model. It hands both to NewsCardItem with font, scroll, click and
 * dislike settings. The renderer and states are rebuilt only when the item or uiState.updateTime
 * changes, and the callback for the resume effect is rebuilt with them.
 */
package com.sg.selsadex.ui.home.other

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import cardaction.NewsCardNoOpAction
import cardtype.NewsCardTypeResolver
import com.sg.selsadex.ui.common.widget.news_card.NewsCardClickLambda
import com.sg.selsadex.ui.common.widget.news_card.NewsCardItem
import com.sg.selsadex.ui.common.widget.news_card.NewsCardRenderer
import com.sg.selsadex.ui.common.widget.news_card.create
import com.sg.selsadex.ui.theme.LocalAppDimens
import com.sg.selsadex.vm.home.main.HomeMainUiState
import com.sg.elrenix.model.NewsCardInfo
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.NewsListItem(
    items: List<NewsCardInfo>,
    uiState: HomeMainUiState,
    fragment: HomeListFragment,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    newsListFontSizeScale: MutableFloatState,
    listIsScrolling: State<Boolean>,
    index: Int,
) {
    // index must lie within items, or this lookup throws.
    val item = items[index]
    // Keyed on updateTime as well as the item, so a refresh that changes updateTime recreates the
    // renderer even for an equal item.
    val renderer = remember(item, uiState.updateTime) {
        // 根据卡片类型获取组件
        NewsCardRenderer.create(
            NewsCardTypeResolver.getNewsCardType(item),
            item,
        )
    }
    val mutableStateList = remember(item, uiState.updateTime) {
        // Only the keys named by this renderer are fetched, so the states stay matched to the
        // renderer built above.
        mutableStateOf(fragment.viewModel.getCardStates(renderer.stateKeys, item))
    }
    val callback = remember(
        mutableStateList,
        fragment,
        renderer,
        item,
    ) {
        HomeMineUserGuideCompanion(
            fragment = fragment,
            renderer = renderer,
            item = item,
            serviceButtons = mutableStateList,
        )
    }
    LifecycleResumeEffect(
        item,
        effects = callback
    )

    // Every row gets top padding. The bottom uses itemSpacing except on the row at
    // uiState.newsList's last index, which gets itemVerticalPadding. That test reads
    // uiState.newsList, not items.
    val modifier = Modifier
        // 上下间距
        .padding(
            start = 0.dp,
            top = LocalAppDimens.current.itemVerticalPadding,
            end = 0.dp,
            bottom = if (index != uiState.newsList.lastIndex) LocalAppDimens.current.itemSpacing else LocalAppDimens.current.itemVerticalPadding,
        )
    val onClick = NewsCardClickLambda(
        NewsCardNoOpAction,
        index
    )
    // uAppFontFlowIndex falls back to -1 when uiState.fontFlowIndex is null.
    NewsCardItem(
        modifier = modifier,
        onClick = onClick,
        fontScale = newsListFontSizeScale.floatValue,
        uAppFontFlowIndex = uiState.fontFlowIndex ?: -1,
        listIsScrolling = listIsScrolling.value,
        cardStates = mutableStateList.value,
        onDislike = remember(
            coroutineScope,
            fragment,
            listState
        ) {
            AboutUsActivityEntryPoint(
                coroutineScope,
                fragment,
                listState
            )
        },
        renderer = renderer,
    )
}
