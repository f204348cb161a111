package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.text.contextmenu.provider.c_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zb.sph.zaobaochina.ui.widget.textview.SmallExpandedIconView

/**
 * Slot that draws the small expand icon after a text. Only kind 0 reads expandState to pick the
 * icon. The other kinds always draw it in the collapsed form.
 */
class ArticleTextSlotLambda(val iconSize: Float, val expandState: MutableState<Boolean>, val kind: Int) : Function3<String, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: String, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            661228717, changed, -1,
                            "com.zb.sph.zaobaochina.ui.page.article.detail.HeaderView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArticleFragmentPage.kt:1358)",
                        )
                    }
                    val state = expandState
                    // The icon shows as collapsed while the state holds false.
                    val collapsed = !state.value
                    // The click callback is rebuilt when a different state object is passed in, so
                    // it always acts on the current state.
                    val invalid = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = c_2(state, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    SmallExpandedIconView(null, collapsed, iconSize, onClick as Function0<Unit>, composer, 0)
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
                    // The callback is created on the first composition only and reused on every
                    // later pass.
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = c_2(expandState, 15)
                        composer.updateRememberedValue(onClick)
                    }
                    // The collapsed flag is fixed to true here, whatever expandState holds.
                    SmallExpandedIconView(null, true, iconSize, onClick as Function0<Unit>, composer, 3120)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1863165870, changed, -1,
                            "com.zb.sph.zaobaochina.ui.widget.textview.CustomBylineTextView.<anonymous>.<anonymous> (CustomBylineTextView.kt:108)",
                        )
                    }
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = c_2(expandState, 17)
                        composer.updateRememberedValue(onClick)
                    }
                    // As in kind 1, the icon is always drawn collapsed and the callback is created
                    // once.
                    SmallExpandedIconView(null, true, iconSize, onClick as Function0<Unit>, composer, 3120)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
