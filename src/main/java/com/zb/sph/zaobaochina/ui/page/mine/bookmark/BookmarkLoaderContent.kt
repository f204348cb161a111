/*
 * Fills the slots of a LoaderContentSlots for the bookmark list: a result view, a shimmer
 * placeholder while loading, and a view for the no-data case. An instance is passed where a
 * (LoaderContentSlots) -> Unit is expected, and each invoke writes all three slots on the given
 * object.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.room.BookmarkLoaderSlotContent
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderContentSlots
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel
import com.zb.sph.zaobaochina.ui.widget.shimmer.ShimmerNewsListView
import eventbus.PageResultEventBus

class BookmarkLoaderContent(
    val backStack: NavBackStack<NavKey>,
    val pageIndex: Int,
    val viewModel: BookmarkListViewModel,
    val actions: PageResultEventBus,
) : (LoaderContentSlots) -> Unit {
    override fun invoke(slots: LoaderContentSlots) {
        with(slots) {
            // The result slot gets the back stack, page index and view model, plus a trailing 1 as
            // it stands.
            setResultContent(
                composableLambdaInstance(
                    1088558050,
                    true,
                    BookmarkLoaderSlotContent(backStack, pageIndex, viewModel, 1)
                )
            )
            // While the list loads, the news list placeholder shimmers.
            loadingContent = { ShimmerNewsListView() }
            // Only the no-data slot receives the event bus, together with the page index and back
            // stack.
            setNoDataContent(
                composableLambdaInstance(
                    724954164,
                    true,
                    BookmarkLoaderSlotContent(pageIndex, backStack, actions)
                )
            )
        }
    }
}
