/*
 * Composes the small expand icon used by article text views in three variants chosen by kind, each
 * tied to a Boolean MutableState that a tap flips. Kind 0 gives the icon the inverse of the state
 * and rebuilds its toggle whenever the state object changes. Kind 1 and any other kind always pass
 * expanded = true and keep the toggle created on first composition. The text argument is never
 * read, and iconSize is wrapped into a Dp on every draw.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import com.zb.sph.zaobaochina.ui.widget.textview.SmallExpandedIconView

@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
class ArticleTextSlotLambda(val iconSize: Float, val expandState: MutableState<Boolean>, val kind: Int) : Function3<String, Composer, Int, Unit> {
    /**
     * Runs [content] in this composer's composition. A composable lambda compiles to a function of
     * (Composer, Int), which is how the runtime itself invokes one; 1 forces it to run.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Composer.compose(content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(this, 1)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: String, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The body runs when the changed bits under 0x11 differ from 16 or the low bit is
                // set. For example, changed = 16 may be skipped, while changed = 1 runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            661228717, changed, -1,
                            "com.zb.sph.zaobaochina.ui.page.article.detail.HeaderView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArticleFragmentPage.kt:1358)",
                        )
                    }
                    val state = expandState
                    // The icon receives the negation of the state: true draws with expanded =
                    // false, and false draws with expanded = true.
                    val collapsed = !state.value
                    // Keying on the state object means a new MutableState gets a new toggle that
                    // writes to it rather than to the old one.
                    val invalid = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // Reads and writes the state at tap time, so each tap flips the latest
                        // value even before recomposition.
                        onClick = { state.value = !state.value }
                        composer.updateRememberedValue(onClick)
                    }
                    composer.compose { SmallExpandedIconView(expanded = collapsed, size = Dp(iconSize), onClick = onClick as () -> Unit) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            192198607, changed, -1,
                            "com.zb.sph.zaobaochina.ui.widget.textview.AuthorProfileWithEmailTextView.<anonymous>.<anonymous> (AuthorProfileTextView.kt:192)",
                        )
                    }
                    // No key is checked, so the toggle is created once and reused, capturing
                    // expandState as it was at first composition.
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = { expandState.value = !expandState.value }
                        composer.updateRememberedValue(onClick)
                    }
                    // The expanded flag here is the constant true, independent of expandState, and
                    // a tap only flips the state.
                    composer.compose { SmallExpandedIconView(expanded = true, size = Dp(iconSize), onClick = onClick as () -> Unit) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Runs the same body as kind 1 and differs only in its trace key and label.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1863165870, changed, -1,
                            "com.zb.sph.zaobaochina.ui.widget.textview.CustomBylineTextView.<anonymous>.<anonymous> (CustomBylineTextView.kt:108)",
                        )
                    }
                    var onClick = composer.rememberedValue()
                    // As in kind 1, the toggle is built only when the slot is empty, so it stays
                    // bound to the first expandState it saw.
                    if (onClick === Composer.Empty) {
                        onClick = { expandState.value = !expandState.value }
                        composer.updateRememberedValue(onClick)
                    }
                    composer.compose { SmallExpandedIconView(expanded = true, size = Dp(iconSize), onClick = onClick as () -> Unit) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the drawn icon and its remembered toggle are kept.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
