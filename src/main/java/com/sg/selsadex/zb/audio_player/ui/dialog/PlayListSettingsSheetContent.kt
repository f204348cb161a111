/*
 * Column content of the playlist sheet. It finds the dialog window that hosts the current view and
 * starts two effects: one keyed on that window, and one keyed on playManager that is given
 * selectedIndex. It then renders PlayListSettingsDialogContentView with the items, the selected
 * index and a remembered selection callback. Each remembered lambda is rebuilt only when an
 * instance it captures changes, so recomposition otherwise passes children the same objects.
 * Reading selectedIndex during composition makes an index change recompose this body.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import kotlinx.coroutines.CoroutineScope

class PlayListSettingsSheetContent(
    val listState: LazyListState,
    val selectedIndex: MutableIntState,
    val playManager: AudioPlaybackManager,
    val items: List<*>,
    val onDismiss: () -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: ColumnScope, composer: Composer, changed: Int) {
        // The body runs unless the masked bits of changed equal 16 and the composer allows
        // skipping.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {

            if (isTraceInProgress()) {
                traceEventStart(
                    -5140814,
                    changed,
                    -1,
                    "com.sg.selsadex.zb.audio_player.ui.dialog.PlayListSettingsDialog.<anonymous>.<anonymous> (PlayListSettingsDialog.kt:168)"
                )
            }

            val context = composer.consume(LocalContext)
            // A null parent gives a null dialogWindow. A non-null parent that is not a
            // DialogWindowProvider makes the cast throw.
            val parent = composer.consume(LocalView).parent as DialogWindowProvider?

            val dialogWindow = parent?.window

            // changedInstance compares by identity. A new window instance rebuilds the effect
            // lambda, and because dialogWindow is also the LaunchedEffect key, the effect
            // restarts.
            val windowChanged = composer.changedInstance(dialogWindow)
            var windowEffect = composer.rememberedValue()
            if (windowChanged || windowEffect == Composer.Empty) {
                windowEffect = `PlayListSettingsDialogKt$PlayListSettingsDialog$4$2$1$1`(dialogWindow, null)
                composer.updateRememberedValue(windowEffect)
            }
            LaunchedEffect(dialogWindow, windowEffect as suspend CoroutineScope.() -> Unit, composer, 0)

            val playManagerChanged = composer.changedInstance(playManager)
            var playManagerEffect = composer.rememberedValue()
            if (playManagerChanged || playManagerEffect == Composer.Empty) {
                // A different playManager instance rebuilds this effect and restarts it, since
                // playManager is also its key. The effect is handed selectedIndex alongside the
                // manager.
                playManagerEffect = `PlayListSettingsDialogKt$PlayListSettingsDialog$4$2$2$1`(playManager, selectedIndex, null)
                composer.updateRememberedValue(playManagerEffect)
            }
            LaunchedEffect(
                playManager,
                playManagerEffect as suspend CoroutineScope.() -> Unit,
                composer,
                AudioPlaybackManager.`$stable`
            )
            // Reading intValue here subscribes this composition to the selected index.
            val item = selectedIndex.intValue

            // The non-short-circuit or runs all three checks every time, so the composer records
            // each current value even when an earlier check already reports a change.
            val callbackChanged = composer.changedInstance(playManager) or
                composer.changedInstance(context) or
                composer.changed(onDismiss)
            var switchCallback = composer.rememberedValue()
            if (callbackChanged || switchCallback == Composer.Empty) {
                // The callback captures playManager, context, onDismiss and selectedIndex, and is
                // rebuilt when any of the first three changes.
                switchCallback = androidx.compose.foundation.text.contextmenu.provider.d(
                    playManager,
                    context,
                    onDismiss,
                    selectedIndex,
                    2
                )
                composer.updateRememberedValue(switchCallback)
            }

            // The remembered value is cast to the untyped two-argument function type that the
            // content view takes.
            PlayListSettingsDialogContentView(
                null,
                listState,
                items,
                item,
                switchCallback as Function2<Any?, Any?, Any?>,
                composer,
                0,
                1
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
