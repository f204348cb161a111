/*
 * Supplies two composable slot bodies for the bookmark page behind one three-argument function
 * object. The constructors only store mode and two untyped references, source and target. On each
 * call, invoke casts those references according to kind, builds a BoxScope composable and forwards
 * its own three arguments to it through runComposable. Kind 1 shows the bookmark list, and kind 2
 * shows an empty-state placeholder whose button runs a back navigation action. Source and target
 * swap roles between the two kinds.
 */
package androidx.room

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.theme.LocalColorPallet
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataHandlePlaceHolderView
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BackNavigationAction
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkListPageContentView
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel
import eventbus.PageResultEventBus
import com.zb.sph.zaobaochina.core.compose.asComposable

/**
 * Shared lambda body selected by [kind]: the bookmark page's result content (1) and empty
 * content (2). Kind 0 (Room's column match callback) and the other kinds belonged to code merged
 * into this class; none is used here.
 */
@Suppress("UNCHECKED_CAST")
class BookmarkLoaderSlotContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Checked only inside invoke, so a kind other than 1 or 2 is accepted at construction and
     * throws IllegalArgumentException on the first call.
     */
    val kind: Int
    /**
     * Kind 1 hands mode to the list view; kind 2 shows the collection-records message for any
     * nonzero mode and the read-history message for 0.
     */
    val mode: Int
    val source: Any?
    val target: Any?

    public constructor(mode: Int, target: NavBackStack<NavKey>, source: PageResultEventBus) {
        // Here source holds the event bus and target the back stack, the reverse of kind 1, where
        // source holds the back stack.
        this.kind = 2
        this.mode = mode
        this.source = source
        this.target = target
    }

    /**
     * Kind 1 expects a NavBackStack source and a BookmarkListViewModel target.
     */
    public constructor(source: Any?, mode: Int, target: Any?, kind: Int) {
        // No type check happens here; a source or target that does not match the kind fails with
        // ClassCastException when invoke casts it.
        this.kind = kind
        this.source = source
        this.mode = mode
        this.target = target
    }

    /**
     * The three arguments are passed on unchanged as the receiver, composer and change flags of
     * the built composable.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (this.kind) {
            1 -> {
                val backStack = this.source as NavBackStack<NavKey>
                val viewModel = this.target as BookmarkListViewModel
                val content: @Composable BoxScope.() -> Unit = {
                    BookmarkListPageContentView(backStack, mode, viewModel)
                }
                return runComposable(content, first, second, third)
            }
            2 -> {
                val eventBus = this.source as PageResultEventBus
                val backStack = this.target as NavBackStack<NavKey>
                // The remember call is keyed on the event bus and back stack, so
                // BackNavigationAction is rebuilt only when either one changes.
                val content: @Composable BoxScope.() -> Unit = {
                    val modifier = Modifier.fillMaxSize()
                    val iconRes = R.drawable.ic_bookmark_none
                    val messageRes = if (mode != 0) R.string.bookmark_page_none_collection_records else R.string.bookmark_page_none_read_history_records
                    val message = AnnotatedString(stringResource(messageRes))
                    val buttonText = stringResource(R.string.bookmark_page_btn_back_home)
                    val onBackHome = remember(eventBus, backStack) { BackNavigationAction(0, backStack, eventBus) }
                    DataHandlePlaceHolderView(
                        modifier = modifier,
                        imageRes = iconRes,
                        text = message,
                        buttonText = buttonText,
                        ratioSpec = "H,240:181",
                        textColor = LocalColorPallet.current.contentTextColor(),
                        heightFraction = 0.35f,
                        onButtonClick = { onBackHome() },
                    )
                }
                return runComposable(content, first, second, third)
            }
            else -> throw IllegalArgumentException("BookmarkLoaderSlotContent kind $kind")
        }
    }

    // Calls a composable lambda with the receiver, composer and change flags this lambda was given.
    private fun runComposable(content: Any, receiver: Any?, composer: Any?, changed: Any?): Any? =
        asComposable<Function3<Any?, Any?, Any?, Any?>>(content).invoke(receiver, composer, changed)
}
