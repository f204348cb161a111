package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.utils.view.safeScrollToPage

/** 滚动至指定页。 */
suspend fun scrollToIndex(
    index: Int,
    pagerState: PagerState,
    displayList: List<Any>,
    scrollable: Boolean,
) {
    // ===无限循环===
    // <每条数据(那些small呀)都要+1(因为我们在首位添加了一条数据)>

    // 限制在 [1, size-1] 范围内，跳过起始位(复制的尾条)
    pagerState.safeScrollToPage(
        if (
            scrollable &&
            displayList.size > 2
        ) (index + 1).coerceIn(1, displayList.size - 1)
        else index,
        "TransientBannerView<T>::2",
    )
}
