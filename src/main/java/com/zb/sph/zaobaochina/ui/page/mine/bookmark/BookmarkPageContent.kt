/*
 * Fills the bookmark page scaffold with one column that holds a BookmarkPageView for a single tab.
 * The untyped invoke receives the scaffold's inner padding, Composer and change mask, and through
 * composeWith it calls the typed invoke. The typed invoke applies the padding and chooses the view
 * model by tab.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel
import com.zb.sph.zaobaochina.utils.view.applyTabletDisplayIfNecessary
import com.zb.sph.zaobaochina.core.compose.composeWith
import androidx.compose.runtime.Composer

/**
 * Both view models are kept so that one class can serve either tab; tabIndex alone decides which
 * one is used.
 */
private class BookmarkPageContent(
    private val tabIndex: Int,
    private val primaryViewModel: BookmarkListViewModel,
    private val secondaryViewModel: BookmarkListViewModel,
    private val backStack: NavBackStack<NavKey>
) : Function3<Any?, Any?, Any?, Unit> {

    /** Handed a Composer, this is the compiled page's scaffold content. */
    override fun invoke(innerPaddings: Any?, composer: Any?, changed: Any?) =
        composeWith(composer as Composer) { this(innerPaddings as PaddingValues) }
    @Composable
    operator fun invoke(innerPaddings: PaddingValues) = Column(
        modifier = Modifier
            .padding(innerPaddings)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tab 1 gets primaryViewModel, and every other index, such as 0, gets secondaryViewModel.
        // The test tag includes the index, so tab 0 is tagged list_view_for_page0.
        BookmarkPageView(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .applyTabletDisplayIfNecessary()
                .fillMaxSize()
                .applyTestTag("list_view_for_page$tabIndex"),
            stack = backStack,
            pageIndex = tabIndex,
            viewModel = if (tabIndex == 1) primaryViewModel else secondaryViewModel
        )
    }
}
