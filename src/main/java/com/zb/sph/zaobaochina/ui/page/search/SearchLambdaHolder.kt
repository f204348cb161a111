/*
 * Implements a family of one-argument callbacks that share a single MutableState, with kind
 * choosing the branch that runs. Each branch casts its argument to its own type. Most branches
 * write a measurement into the state: a width, the largest height seen so far, or the first line
 * count. Other branches read the state back as a View, clear a flag, post a runnable, or hand the
 * state to the vote-option positioning helpers.
 */
package com.zb.sph.zaobaochina.ui.page.search

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize
import com.sg.selsadex.zb.vote.view.options.onGridOptionItemPositioned
import com.sg.selsadex.zb.vote.view.options.onListOptionItemPositioned
import com.zb.sph.zaobaochina.ui.page.mine.other.SwitchedRunnable
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoBitmapRecycleEffect

class SearchLambdaHolder(val state: MutableState<Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> { arg as IntSize; state.value = arg.width.toFloat(); Unit }
            1 -> { arg as ActivityResult; state.value = false; Unit }
            // Ignores the Context and returns the View held in the state; the !! throws
            // NullPointerException while no View has been stored.
            2 -> { arg as Context; (state.value as View?)!! }
            3 -> { arg as Context; (state.value as View?)!! }
            // Keeps the largest measured height.
            4 -> { arg as LayoutCoordinates; when { state.value as Int? == null -> state.value = arg.size.height; (state.value as Int) < arg.size.height -> state.value = arg.size.height }; Unit }
            5 -> { arg as LayoutCoordinates; when { state.value as Int? == null -> state.value = arg.size.height; (state.value as Int) < arg.size.height -> state.value = arg.size.height }; Unit }
            6 -> { arg as TextView; arg.post(SwitchedRunnable(arg, state, 1)); Unit }
            // Records the line count only once, because a non-null value is never replaced: a
            // first layout of 3 lines followed by one of 2 keeps 3.
            7 -> { arg as TextLayoutResult; when { state.value as Int? == null -> state.value = arg.lineCount }; Unit }
            8 -> { arg as TextLayoutResult; when { state.value as Int? == null -> state.value = arg.lineCount }; Unit }
            // Ties recycling of the video bitmap to this disposable effect's lifetime through the
            // shared state.
            9 -> { arg as DisposableEffectScope; VideoBitmapRecycleEffect(state) }
            10 -> onGridOptionItemPositioned(state, arg as LayoutCoordinates)
            else -> onListOptionItemPositioned(state, arg as LayoutCoordinates)
        }
    }
}
