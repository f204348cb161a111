package androidx.room

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.m0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation3.runtime.NavBackStack
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataHandlePlaceholderView
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BackNavigationAction
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkListPageContentView
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel
import event.PageResultEventBus
import dimens.LocalDimens

/**
 * Shared lambda body selected by [kind]: Room's column match callback (0), the bookmark page's
 * result content (1) and empty content (2), and the display settings page content (other values).
 */
@Suppress("UNCHECKED_CAST")
class a_2 : Function3<Any?, Any?, Any?, Any?> {
    val kind: Int
    val mode: Int
    val source: Any?
    val target: Any?

    public constructor(mode: Int, target: NavBackStack, source: PageResultEventBus) {
        // This constructor always selects the empty-content branch, and its parameters are stored
        // in swapped order: the bus as source, the back stack as target.
        this.kind = 2
        this.mode = mode
        this.source = source
        this.target = target
    }

    /**
     * This constructor always selects the Room column branch (kind 0).
     */
    public constructor(source: Array<String>, target: ArrayList<*>, mode: Int) {
        this.kind = 0
        this.source = source
        this.target = target
        this.mode = mode
    }

    /**
     * Kind 1 expects a NavBackStack source and a BookmarkListViewModel target; any kind other than
     * 0, 1 or 2 expects an Array<String> source and a Function1 target.
     */
    public constructor(source: Any?, mode: Int, target: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.mode = mode
        this.target = target
    }

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Kind is fixed at construction, so an instance always takes the same branch; each branch
        // casts source and target to the types its constructor stored, and a mismatch throws
        // ClassCastException here.
        when (this.kind) {
            0 -> {
                val columns = this.source as Array<String>
                val matches = this.target as ArrayList<*>
                // Room passes the start and end indexes and the matched sublist as the three
                // arguments.
                val startIndex = first as Int
                val endIndex = second as Int
                val sublist = third as List<*>
                return AmbiguousColumnResolver.b(columns, matches, this.mode, startIndex, endIndex, sublist)
            }
            1 -> {
                val backStack = this.source as NavBackStack
                val viewModel = this.target as BookmarkListViewModel
                val content: @Composable BoxScope.() -> Unit = {
                    BookmarkListPageContentView(backStack, mode, viewModel)
                }
                return runComposable(content, first, second, third)
            }
            2 -> {
                val eventBus = this.source as PageResultEventBus
                val backStack = this.target as NavBackStack
                // Mode 0 shows the read-history message; any other mode shows the collection
                // message.
                val content: @Composable BoxScope.() -> Unit = {
                    val modifier = Modifier.fillMaxSize()
                    val iconRes = R.drawable.ic_bookmark_none
                    val placeholderSize = LocalDimens.current.placeholderSize
                    val messageRes = if (mode != 0) R.string.bookmark_page_none_collection_records else R.string.bookmark_page_none_read_history_records
                    val message = AnnotatedString(stringResource(messageRes))
                    val buttonText = stringResource(R.string.bookmark_page_btn_back_home)
                    val spacing = 0.0f
                    val onBackHome = remember(eventBus, backStack) { BackNavigationAction(0, backStack, eventBus) }
                    DataHandlePlaceholderView(modifier, iconRes, message, buttonText, spacing, "H,240:181", 0, placeholderSize, 0, 0, 0, 0.35f, onBackHome, null)
                }
                return runComposable(content, first, second, third)
            }
            else -> {
                val options = this.source as Array<String>
                val onSelected = this.target as Function1<*, *>
                // The list content is remembered per options, mode and callback, so it is rebuilt
                // only when one of them changes.
                val content: @Composable (PaddingValues) -> Unit = { paddingValues ->
                    val listContent = remember(options, mode, onSelected) { m0_2(options, mode, onSelected, 9) } as LazyListScope.() -> Unit
                    LazyColumn(Modifier.padding(paddingValues).fillMaxSize(), content = listContent)
                }
                return runComposable(content, first, second, third)
            }
        }
    }

    // Calls a composable lambda with the receiver, composer and change flags this lambda was given.
    private fun runComposable(content: Any, receiver: Any?, composer: Any?, changed: Any?): Any? =
        (content as Function3<Any?, Any?, Any?, Any?>).invoke(receiver, composer, changed)
}
