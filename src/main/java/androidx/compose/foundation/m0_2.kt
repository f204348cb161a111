/*
 * Bundles one-argument callbacks that each close over an integer index plus two captured values,
 * with a branch code picking the body invoke runs. Branches 0 to 6 and 10 forward the index and
 * captures to a static function in that function's parameter order. Branches 7, 8, 9 and the final
 * else run their bodies inline. The first constructor fixes branch 11; the other two accept any
 * branch and differ only in whether index comes before or after the second value.
 */
package androidx.compose.foundation

import android.content.ContentValues

import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.`LazyListState$prefetchScope$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt
import androidx.compose.foundation.text.modifiers.TextStyleProviderNodeKt
import androidx.compose.runtime.Composition
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntSize
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

import com.sg.selsadex.zb.vote.view.InternalVotePollViewKt
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo
import com.zb.sph.zaobaochina.ui.page.mine.settings.DisplayItemsRenderer
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel

import kotlin.jvm.internal.Ref

import analytics.ClickEventBuilder
import info.VirtualInfo
import trackinginfo.PageTrackingInfo

/**
 * Shared single-argument lambda capturing an [index]; [branch] selects which
 * captured body runs with the captured [first] and [second] values.
 */
class m0_2 : Function1<Any?, Any?> {
    /**
     * Fixed at construction; any value outside 0 to 10 runs the final else body.
     */
    val branch: Int
    /**
     * Passed to every branch. Branch 7 and the final body compare it against a stored index held
     * in a MutableIntState.
     */
    val index: Int
    val first: Any?
    val second: Any?

    constructor(index: Int, first: MutableIntState?, second: MutableFloatState?) {
        // This constructor always selects the final else body, which expects exactly a
        // MutableIntState and a MutableFloatState.
        branch = 11
        this.index = index
        this.first = first
        this.second = second
    }

    override fun invoke(input: Any?): Any? {
        when (branch) {
            0 -> {
                return ScrollNode.a(
                    first as ScrollNode,
                    index,
                    second as Placeable,
                    input as Placeable.PlacementScope
                )
            }

            1 -> {
                return `LazyListState$prefetchScope$1`.a(
                    first as Function1<Any?, Any?>,
                    index,
                    second as LazyListMeasureResult,
                    input as LazyLayoutPrefetchState.PrefetchResultScope
                )
            }

            2 -> {
                return ImeEditCommand_androidKt.c(
                    first as String,
                    second as List<*>,
                    index,
                    input as TextFieldBuffer
                )
            }

            3 -> {
                return TextStyleProviderNodeKt.a(
                    first as Ref.ObjectRef<String>,
                    index,
                    second as TextStyle,
                    input as TraversableNode
                )
            }

            4 -> {
                return RecomposeScopeImpl.a(
                    first as RecomposeScopeImpl,
                    index,
                    second as MutableObjectIntMap<Any?>,
                    input as Composition
                )
            }

            5 -> {
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c(
                    first as String,
                    index,
                    second as ContentValues,
                    input as SupportSQLiteDatabase
                )
            }

            6 -> {
                return InternalVotePollViewKt.o(
                    first as SnapshotStateMap<Boolean, Boolean>,
                    index,
                    second as Ref.IntRef,
                    input as IntSize
                )
            }

            7 -> {
                // Writes the new state under index, then clears the marker. For example, index 4
                // with intValue 4 and input false sets intValue to -1. Input true, or intValue 2,
                // leaves the marker unchanged.
                val newState = input as Boolean
                (first as SnapshotStateMap<Int, Boolean>)[index] = newState
                val currentExpanded = second as MutableIntState
                if (!newState && currentExpanded.intValue == index) {
                    // -1 marks that no index is stored. It is set only when the item being turned
                    // off was the marked one.
                    currentExpanded.intValue = -1
                }
                return Unit
            }

            8 -> {
                val articleDetailInfo = first as ArticleDetailInfo?
                val virtualInfo = second as VirtualInfo
                val trackingData = input as PageTrackingInfo
                // The title is set only when both the detail info and its headline are non-null.
                // Position is the decimal index, so 2 becomes "2".
                articleDetailInfo?.headline?.let { trackingData.setTitle(it) }
                trackingData.setPosition(index.toString())
                trackingData.setSource(virtualInfo.getSource())
                return Unit
            }

            9 -> {
                val options = first as Array<String>
                val onLanguageChange = second as Function1<String, Unit>
                val listScope = input as LazyListScope
                // Emits options.size lazy items. The shared composable renderer receives the whole
                // options array, the captured index and the change callback.
                LazyListScope.o(
                    listScope,
                    options.size,
                    null,
                    null,
                    ComposableLambdaKt.composableLambdaInstance(
                        600927973,
                        true,
                        DisplayItemsRenderer(options, index, onLanguageChange)
                    ),
                    6,
                    null
                )
                return Unit
            }

            10 -> {
                val suggestionInfo = first as NewsSearchAutoCompleteInfo
                val getString = second as NewsSearchViewModel
                val trackingData = input as ClickEventBuilder
                // Delegates with the captured index placed between the view model and the builder,
                // and returns whatever that call returns.
                return NewsSearchViewModel.applySuggestionClick(
                    suggestionInfo,
                    getString,
                    index,
                    trackingData
                )
            }

            else -> {
                val lastCenterIndex = first as MutableIntState
                val centerX = second as MutableFloatState
                val coordinates = input as LayoutCoordinates
                // Only the item whose index equals the stored one writes. The value written is the
                // layout height as a float, so a 120 px tall child stores 120.0.
                if (index == lastCenterIndex.intValue) {
                    val childHeight = coordinates.size.height.toFloat()
                    centerX.floatValue = childHeight
                }
                return Unit
            }
        }
    }

    /**
     * Parameter order here puts index before second; field assignment is otherwise identical to
     * the next constructor.
     */
    constructor(first: Any?, index: Int, second: Any?, branch: Int) {
        this.branch = branch
        this.first = first
        this.index = index
        this.second = second
    }

    /**
     * Parameter order here puts index after second; the same four fields are set, with the branch
     * taken as given.
     */
    constructor(first: Any?, second: Any?, index: Int, branch: Int) {
        this.branch = branch
        this.first = first
        this.second = second
        this.index = index
    }
}
