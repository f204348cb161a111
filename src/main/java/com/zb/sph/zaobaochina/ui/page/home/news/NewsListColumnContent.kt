/*
 * Hosts a news list in a full-size LazyColumn painted with the palette's background colour. The
 * caller's list state, scroll offsets, template type, view model, section key and loading state
 * all go unchanged to newsListItems, which builds the rows inside the lazy list scope. This
 * composable only sets the layout and the background.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import app.theme.ColorPaletteLocals

@Composable
private fun NewsListColumnContent(
    listState: LazyListState,
    contentBlock: @Composable LazyItemScope.() -> Unit,
    eventHandler: NewsCardEventHandler,
    scrollOffsetState: State<List<Float>>,
    templateType: PageTemplateType,
    homeViewModel: NewsListViewModel,
    sectionKey: String,
    loadingState: State<NewsLoadingState> ,
) {
    // Passing listState here lets the caller read and drive the scroll position, and newsListItems
    // receives the same state.
    LazyColumn(
        state = listState,
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPaletteLocals.localColorPallet.current.backgroundColor()),
        content = {
            newsListItems(
                contentBlock,
                eventHandler,
                listState,
                scrollOffsetState,
                templateType,
                homeViewModel,
                sectionKey,
                loadingState,
            )
        },
    )
}
