/*
 * Forwards one untyped argument to whatever the held State currently contains, choosing the casts
 * by the integer kind. Most kinds read callbackState.value at call time, so a lambda swapped into
 * the State takes effect on the next call without a new forwarder. Kinds 2 and 13 return a value
 * (a FrameLayout or a copied NewsListUiState), and the other kinds return Unit. If the argument or
 * the State value does not match what the kind expects, the cast throws ClassCastException.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import android.content.Context
import android.graphics.RectF
import android.widget.FrameLayout
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntSize
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import com.zb.sph.zaobaochina.utils.view.removeFromParent
import java.io.File

class CallbackForwarder(
    val kind: Int,
    val callbackState: State<*>,
) : Function1<Any, Any> {

    /**
     * Builds a kind-2 forwarder. Only callbackState is kept; viewModel is not read.
     */
    constructor(viewModel: ArticleDetailViewModel, callbackState: State<*>) : this(2, callbackState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any {
        when (kind) {
            // Kind 0 expects LayoutCoordinates and passes on only their size in pixels, not their
            // position.
            0 -> { (callbackState.value as (IntSize) -> Unit).invoke((p1 as LayoutCoordinates).size) }
            // The single File is wrapped in a one-element list to fit the list-taking callback.
            1 -> { (callbackState.value as (List<File>) -> Unit).invoke(listOf(p1 as File)) }
            2 -> {
                // Kind 2 expects the Context to build the container with, and reads the current
                // ArticleUiState for the view to host.
                val context = p1 as Context
                val customView = (callbackState.value as ArticleUiState).webCustomView
                val c = FrameLayout(context).apply {
                    // Detaching first is required: Android throws IllegalStateException when
                    // adding a view that still has a parent. LayoutParams(-1, -1) is MATCH_PARENT
                    // in both directions. When webCustomView is null, an empty FrameLayout is
                    // returned.
                    customView?.removeFromParent()
                    customView?.let { addView(it, FrameLayout.LayoutParams(-1, -1)) }
                }
                return c
            }
            3 -> {
                (callbackState.value as (Boolean) -> Unit).invoke(p1 as Boolean)
            }

            // With the nullable cast and ?., a null State value makes this kind a no-op. Kinds 0,
            // 1, 3, 8 and 9 cast to a non-null type and throw on null.
            4 -> { (callbackState.value as ((Float) -> Unit)?)?.invoke(p1 as Float) }
            5 -> { (callbackState.value as ((UserIntentScrollDirection) -> Unit)?)?.invoke(p1 as UserIntentScrollDirection) }

            6 -> { (callbackState.value as ((Float) -> Unit)?)?.invoke(p1 as Float) }
            7 -> { (callbackState.value as ((UserIntentScrollDirection) -> Unit)?)?.invoke(p1 as UserIntentScrollDirection) }
            8 -> { (callbackState.value as (Boolean) -> Unit).invoke(p1 as Boolean) }
            9 -> { (callbackState.value as (Boolean) -> Unit).invoke(p1 as Boolean) }
            10 -> { (callbackState.value as ((Float) -> Unit)?)?.invoke(p1 as Float) }
            11 -> { (callbackState.value as ((UserIntentScrollDirection) -> Unit)?)?.invoke(p1 as UserIntentScrollDirection) }
            12 -> {
                val c = p1 as LayoutCoordinates
                // The callback is skipped when no lambda is set or the node is detached. Example:
                // a node at window position (10, 20) with size 100x50 gives RectF(10, 20, 110,
                // 70).
                if ((callbackState.value as ((RectF) -> Unit)?) != null && c.isAttached) {
                    val off = c.positionInWindow()
                    val size = c.size
                    (callbackState.value as ((RectF) -> Unit)?)?.invoke(
                        RectF(off.x, off.y, off.x + size.width, off.y + size.height)
                    )
                }
            }
            13 -> {
                // A null State value clears targetPlayIndex in the returned copy; the incoming
                // state is left unchanged.
                return (p1 as NewsListUiState).copy(
                    targetPlayIndex = callbackState.value as Int?
                )
            }
            14 -> { (callbackState.value as ((Float) -> Unit)?)?.invoke(p1 as Float) }
            15 -> { (callbackState.value as ((UserIntentScrollDirection) -> Unit)?)?.invoke(p1 as UserIntentScrollDirection) }
            16 -> { (callbackState.value as ((Float) -> Unit)?)?.invoke(p1 as Float) }
            17 -> { (callbackState.value as ((UserIntentScrollDirection) -> Unit)?)?.invoke(p1 as UserIntentScrollDirection) }
            18 -> { (callbackState.value as ((Float) -> Unit)?)?.invoke(p1 as Float) }
            else -> { (callbackState.value as ((UserIntentScrollDirection) -> Unit)?)?.invoke(p1 as UserIntentScrollDirection) }
        }
        return Unit
    }
}
