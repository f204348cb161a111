/*
 * Turns two captured values and an integer selector into one no-argument function. invoke switches
 * on branch, casts first and second to the types that branch expects, and then either forwards
 * them to one call or runs a short inline computation. The fields are read-only, so a given
 * instance runs the same branch on every call. If a branch is paired with the wrong kinds of
 * values, the mistake shows up only when invoke runs, as a cast failure. Branches that end in an
 * explicit Unit discard any result; the others return the forwarded call's result unchanged.
 */
package androidx.compose.animation.core

import android.app.Activity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.material3.vb
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.tooling.PreviewActivity
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator
import androidx.navigation3.runtime.NavBackStack
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable
import androidx.work.impl.utils.StatusRunnable
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.app.audio_player.core.player.audio.Mp3Player
import app.callback.ActionDispatcher
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.cyletor.theme.ui.dialog.AlbumPickerDialogState
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.WebNavigationInfo
import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.list.isRenderWebView
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.ClearFocusAction
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.UiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.iam.IamHomeDialogViewModel
import com.zb.sph.zaobaochina.utils.view.showSnackBarTextInScope
import registry.ClassRegistryEntry
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

/**
 * No-argument function that forwards to one of many captured lambdas, chosen by [branch].
 */
class DispatchingFunction0(
    val first: Any?,
    val second: Any?,
    val branch: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // The cases cover 0 through 28. Any other value, including a negative one or 29 and above,
        // falls through to the final else.
        return when (this.branch) {
            // Each cast follows the callee's parameter order. Swapping what is stored in first and
            // second for a branch makes the cast throw before the call is reached.
            0 -> AnimateAsStateKt.a(
                first as kotlinx.coroutines.channels.e<Any?>,
                second,
            )
            1 -> LazyStaggeredGridItemProviderKt.a(
                first as State<*>,
                second as LazyStaggeredGridState,
            )
            2 -> SelectionManager_androidKt.f(
                first as SelectionManager,
                second as MutableState<*>,
            )
            3 -> TextFieldSelectionManager_androidKt.k(
                first as TextFieldSelectionManager,
                second as MutableState<*>,
            )
            4 -> RetainKt.a(
                first as RetainedValueHolder<*>,
                second as RetainedValuesStore,
            )
            5 -> CompositionErrorContextImpl.a(
                first as CompositionErrorContextImpl,
                second,
            )
            6 -> PreviewActivity.r(
                first as MutableIntState,
                second as Array<Any?>,
            )
            7 -> NavController.NavControllerNavigatorState.a(
                first as NavController.NavControllerNavigatorState,
                second as NavBackStackEntry,
            )
            8 -> DialogHostKt.d(
                first as DialogNavigator,
                second as NavBackStackEntry,
            )
            9 -> CancelWorkRunnable.c(
                first as WorkManagerImpl,
                second as UUID,
            )
            // Here first is a one-argument callback rather than a receiver object. The database
            // comes second.
            10 -> StatusRunnable.e(
                first as (Any?) -> Any?,
                second as WorkDatabase,
            )
            11 -> {
                // The entry and the class are combined into a single Pair argument rather than
                // passed separately.
                val entry = first as ClassRegistryEntry
                val kClass = second as KClass<*>
                CollectionsKt.O(Pair(entry, kClass))
            }
            12 -> coil3.gif.d.b(
                first as coil3.gif.d,
                second as Ref.BooleanRef,
            )
            13 -> Mp3Player.reportProgress(
                first as Mp3Player,
                second as ActionDispatcher,
            )
            // second is cast once. The smart cast lets the next argument read second.player
            // without casting again. The callback gets the duration first and the current position
            // second.
            14 -> {
                (first as (Any?, Any?) -> Any?).invoke(
                    (second as Mp3Player).player.duration,
                    second.player.currentPosition,
                )
                // Whatever the two-argument callback returns is dropped.
                Unit
            }
            15 -> Mp3Player.loadAndPlay(
                first as Mp3Player,
                second as AudioItemInfo,
            )
            16 -> {
                val layoutInfo = (first as LazyListState).layoutInfo
                val items = second as List<*>

                // Counts the visible rows whose index falls inside the captured list. For example,
                // visible indices 0 to 5 against a 4-item list give 4.
                var counter = 0
                val visibleItems = layoutInfo.visibleItemsInfo
                // With no visible items the result is 0, the same value the loop would produce.
                if (visibleItems.isEmpty()) {
                    counter
                } else {
                    for (itemInfo in visibleItems) {
                        val newsIndex = itemInfo.index
                        // Indices at or past items.size are not counted. This keeps the count
                        // within the list even when the layout shows more rows than the list
                        // holds.
                        if (newsIndex < items.size) {
                            counter++
                        }
                    }
                    counter
                }
            }
            17 -> {
                // Both state values must hold Booleans, because a null or non-Boolean value makes
                // the cast fail. The result is true only when both are true.
                val listState = first as State<*>
                val showKeyboard = second as MutableState<*>
                (listState.value as Boolean) && (showKeyboard.value as Boolean)
            }
            18 -> AlbumPickerDialogState.launchTakePicture(
                first as AlbumPickerDialogState,
                second as ManagedActivityResultLauncher<*, *>,
            )
            19 -> AlbumPickerDialogState.showCameraPermissionRequiredToast(
                first as Activity,
                second as AlbumPickerDialogState,
            )
            // showSnackBarTextInScope is called as an extension on the captured scope with the
            // captured text. Its result is not returned.
            20 -> {
                (first as CoroutineScope).showSnackBarTextInScope(second as String)
                Unit
            }
            21 -> WebJSObject.setDarkModeTask(
                first as WebJSObject,
                second as String,
            )
            22 -> WebJSObject.postNativePageChangeTask(
                first as WebJSObject,
                second as Float,
            )
            // Unlike branches 21 and 22, this one expects the WebJSObject in second and the
            // navigation info in first.
            23 -> WebJSObject.analyticsWebNavigationTask(
                first as WebNavigationInfo,
                second as WebJSObject,
            )
            // The view model's UI state is updated first. The media controller timeout on the
            // captured video view is changed afterwards.
            24 -> {
                (first as BrightCovePlayerViewModel).updateUiState(vb(false, 8))
                (second as BrightcoveExoPlayerTextureVideoView).getBrightcoveMediaController().setShowHideTimeout(3000)
                Unit
            }
            25 -> {
                // parentHeight may be null or zero, and both cases give full opacity, 1f.
                val parentHeight = first as MutableState<Int?>
                val videoOffset = second as MutableState<IntOffset>

                val parentHeight1 = parentHeight.value
                // h guards the division. With height 1000 and offset y 200, alpha is 1 -
                // 200/1000*0.3 = 0.94. With y 4000 it is -0.2, raised to 0.2. A negative y gives
                // more than 1, which is clamped to 1.
                val h = parentHeight1 != null && parentHeight.value!! > 0

                // Fade out as the video is dragged down, never below 0.2 alpha.
                if (h) {
                    (1f - videoOffset.value.y.toFloat() / parentHeight.value!!.toFloat() * 0.3f)
                        .coerceIn(0.2f, 1f)
                } else {
                    1f
                }
            }
            26 -> {
                val pagerState = first as PagerState
                val columns = ((second as State<*>).value as UiState).columns
                // The current page index and the column list go to CollectionsKt.G. The branch is
                // true only when that yields a non-null NewsColumnInfo whose isRenderWebView is
                // true.
                val info = CollectionsKt.G(pagerState.currentPage, columns) as NewsColumnInfo?
                info != null && info.isRenderWebView()
            }
            27 -> {
                val webView = (first as WebContentViewModel).webView
                // Reload runs only when the view model currently holds a web view. The error state
                // is reset to None either way.
                if (webView != null) {
                    webView.reload()
                }
                (second as MutableState<WebLoadErrorType>).value = WebLoadErrorType.None
                Unit
            }
            28 -> {
                IamHomeDialogViewModel.showAppOpenInfo(
                    first as IamHomeDialogViewModel,
                    second as NavBackStack,
                )
                // The dialog call's result is discarded, so this branch always returns Unit.
                Unit
            }
            else -> {
                // first is a one-argument callback. It is given a new ClearFocusAction built
                // around the captured FocusManager.
                val invoke = first as (Any?) -> Any?
                invoke.invoke(ClearFocusAction(second as FocusManager, 0))
                Unit
            }
        }
    }

}
